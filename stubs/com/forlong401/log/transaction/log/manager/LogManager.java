// Stand-in for the forlong401 log library (com.forlong401.log): its log collection is not
// available here; start and stop are accepted and nothing is collected.
package com.forlong401.log.transaction.log.manager;

import android.content.Context;

public class LogManager {

    private static final LogManager manager = new LogManager();

    public static LogManager getManager(Context context) {
        return manager;
    }

    public void start() {
    }

    public void stop() {
    }
}
