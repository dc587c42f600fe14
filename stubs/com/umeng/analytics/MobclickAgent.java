// Stand-in for the Umeng analytics SDK (com.umeng.analytics): an analytics service that can't be
// reached here; every call is accepted and nothing is sent.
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

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void onProfileSignIn(String account) {
    }

    public static void onProfileSignOff() {
    }
}
