package io.realm.internal;

import io.realm.ProxyState;

// Part of the Realm stand-in: the interface every generated proxy implements.
public interface RealmObjectProxy {
    /** realmGet$proxyState */
    ProxyState b_();
}
