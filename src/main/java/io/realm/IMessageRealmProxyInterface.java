/*
 * Declares accessor signatures for a Realm proxy. The getters return String, Long, Date, double,
 * int or boolean, and the setters take String, Date, double, boolean or int. Many getters share a
 * name with a String setter, so one name can cover two different value types.
 */
package io.realm;

import java.util.Date;

public interface IMessageRealmProxyInterface {
    public void A(String value);
    public void B(String value);
    public void C(String value);
    /**
     * D() returns Long, P() returns Date and U() returns double, yet each one's same-named setter
     * takes a String, so a caller cannot assume a getter and setter pair round-trips the same
     * type.
     */
    public Long D();
    public void D(String value);
    public String E();
    public void E(String value);
    public String F();
    public void F(String value);
    public String G();
    public void G(String value);
    public String H();
    public void H(String value);
    public String I();
    public void I(String value);
    public String J();
    public void J(String value);
    public String K();
    public void K(String value);
    public String L();
    public void L(String value);
    public String M();
    public void M(String value);
    public String N();
    public void N(String value);
    public String O();
    public void O(String value);
    public Date P();
    public void P(String value);
    public String Q();
    public void Q(String value);
    public String R();
    public void R(String value);
    public String S();
    public void S(String value);
    public String T();
    public void T(String value);
    public double U();
    public void U(String value);
    public double V();
    public String W();
    public int X();
    public int Y();
    public String Z();
    public String aa();
    public String ab();
    public String ac();
    public Date ad();
    public String ae();
    public int af();
    public String ag();
    public boolean ah();
    public int ai();
    public String aj();
    public int ak();
    public String al();
    /**
     * c has three overloads that differ only by parameter type (Date, double, boolean), so the
     * argument's static type picks which one runs.
     */
    public void b(Date value);
    public void c(double value);
    public void c(Date value);
    public void c(boolean value);
    public void d(double value);
    public void f(int value);
    public void g(int value);
    public void h(int value);
    public void i(int value);
    public void j(int value);
    public void x(String value);
    public void y(String value);
    public void z(String value);
}
