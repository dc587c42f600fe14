/*
 * Declares the accessor contract for a user-info Realm proxy: no-argument getters that return
 * String, int or boolean, and one-argument setters that take String, boolean or int, all under
 * single-letter names. Several names are overloaded as a getter and setter pair, and some pairs
 * differ in type, such as int B() beside B(String) and int t() beside t(String).
 */
package io.realm;

public interface UserInfoRealmProxyInterface {
    public String A();
    public void A(String value);
    public int B();
    public void B(String value);
    public String C();
    public int D();
    public String E();
    public int F();
    public String G();
    public String H();
    public String I();
    public String J();
    public boolean K();
    public void b(boolean value);
    public void c(int value);
    public void d(int value);
    public void e(int value);
    public void f(int value);
    public void g(int value);
    public void o(String value);
    public void p(String value);
    public int q();
    public void q(String value);
    public int r();
    public void r(String value);
    public String s();
    public void s(String value);
    public int t();
    public void t(String value);
    public String u();
    public void u(String value);
    public String v();
    public void v(String value);
    public String w();
    public void w(String value);
    public String x();
    public void x(String value);
    public String y();
    public void y(String value);
    public String z();
    public void z(String value);
}
