/*
 * Accessors IgnoreMsgRealmProxy implements: read "id", read and write "chatId".
 */
package io.realm;

public interface IgnoreMsgRealmProxyInterface {
    public long a();
    public String b();
    public void b(String value);
}
