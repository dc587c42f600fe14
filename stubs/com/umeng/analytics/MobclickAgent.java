// Stand-in for the Umeng analytics SDK (com.umeng.analytics): an analytics service that can't be
// reached here; every call is accepted and nothing is sent. Members named as the app calls them.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum EScenarioType {
        E_UM_NORMAL, E_UM_GAME
    }

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channel, EScenarioType type) {
        }
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    // onResume
    public static void b(Context context) {
    }

    // onPause
    public static void a(Context context) {
    }

    // onKillProcess
    public static void c(Context context) {
    }

    // onProfileSignIn
    public static void a(String account) {
    }

    // onProfileSignOff
    public static void a() {
    }
}
