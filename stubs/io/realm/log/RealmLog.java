package io.realm.log;

import java.util.Locale;

// Stand-in for Realm's RealmLog: warnings are formatted and printed to standard error.
public final class RealmLog {
    private RealmLog() {
    }

    /** warn */
    public static void b(String message, Object... args) {
        System.err.println("Realm: " + String.format(Locale.US, message, args));
    }
}
