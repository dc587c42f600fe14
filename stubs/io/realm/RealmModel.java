package io.realm;

// Part of the Realm stand-in: the type of every model class.
public interface RealmModel {
}
