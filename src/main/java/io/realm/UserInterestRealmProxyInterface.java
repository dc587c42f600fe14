/*
 * Declares the accessors that UserInterestRealmProxy implements and that its copy helpers call
 * through casts.
 */
package io.realm;

public interface UserInterestRealmProxyInterface {
    public int c();
    public int d();
    public void e(int value);
    public String e();
    public void b(String value);
    public int f();
    public void f(int value);
}
