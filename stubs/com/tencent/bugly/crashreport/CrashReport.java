// Stand-in for the Bugly crash report SDK (com.tencent.bugly.crashreport): crash reports go to a
// remote service that can't be reached here, so nothing is installed or sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
