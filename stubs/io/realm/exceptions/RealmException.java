package io.realm.exceptions;

// Stand-in for Realm's RealmException: a failed object operation.
public class RealmException extends RuntimeException {
    public RealmException(String detailMessage) {
        super(detailMessage);
    }
}
