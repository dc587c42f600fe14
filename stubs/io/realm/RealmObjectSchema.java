package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

// Part of the Realm stand-in: the schema of one class, its fields by name.
public class RealmObjectSchema {
    final String className;
    final Map<String, Property> properties = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    /** add */
    public RealmObjectSchema a(Property property) {
        properties.put(property.name, property);
        return this;
    }
}
