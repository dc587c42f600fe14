/*
 * Declares accessor signatures for a Realm proxy: String and int setters, plus Long, String and
 * int getters. The getter j() returns Long while its namesake j(String) takes a String.
 */
package io.realm;

public interface ContactRealmRealmProxyInterface {
    public void b(int value);
    public void h(String value);
    public void i(String value);
    public Long j();
    public void j(String value);
    public String k();
    public void k(String value);
    public String l();
    public void l(String value);
    public String m();
    public void m(String value);
    public String n();
    public void n(String value);
    public int o();
    public String p();
    public String q();
    public String r();
}
