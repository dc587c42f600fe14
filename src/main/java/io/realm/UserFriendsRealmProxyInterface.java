/*
 * Nine getters and eight setters that the copy code casts both source and target objects to, so
 * values always pass through accessors.
 */
package io.realm;

public interface UserFriendsRealmProxyInterface {


     int a();

     void a(int value);

     int b();

     void a(String value);

     String c();

     void b(int value);

     int d();

     void b(String value);

     String e();

     void c(String value);

     String f();

     void d(String value);

     String g();

     void e(String value);

     String h();

     void f(String value);

     String i();


}
