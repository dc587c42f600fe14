package io.realm;

// Part of the Realm stand-in: the base class of the models. It declares nothing, since the proxies
// and models use most short names for their own accessors.
public abstract class RealmObject implements RealmModel {
}
