package io.realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Part of the Realm stand-in: a list of model objects; the app only builds unmanaged ones.
public class RealmList<E extends RealmModel> implements Iterable<E> {
    private final List<E> items = new ArrayList<>();

    public boolean add(E object) {
        if (object == null) {
            throw new IllegalArgumentException("RealmList does not accept null values");
        }
        return items.add(object);
    }

    @Override
    public Iterator<E> iterator() {
        return items.iterator();
    }
}
