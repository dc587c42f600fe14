package io.realm;

// Part of the Realm stand-in: the column types the models use.
public enum RealmFieldType {
    INTEGER,
    BOOLEAN,
    STRING,
    DOUBLE,
    DATE
}
