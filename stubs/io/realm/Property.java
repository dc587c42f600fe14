package io.realm;

// Part of the Realm stand-in: one field of a class in the schema.
public class Property {
    final String name;
    final RealmFieldType type;
    final boolean primaryKey;
    final boolean indexed;
    final boolean required;

    public Property(String name, RealmFieldType type, boolean primaryKey, boolean indexed, boolean required) {
        this.name = name;
        this.type = type;
        this.primaryKey = primaryKey;
        this.indexed = indexed;
        this.required = required;
    }
}
