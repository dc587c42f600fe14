package com.quabelor.coreTwoUtil;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity 栈管理：每个页面在 onCreate 中登记，退出时经这里 finish，
 * 这样任何页面都能按类关闭别的页面，或一次关闭全部。
 */
public class GActivityManager {
    private static GActivityManager instance;
    /** 按打开的先后排列，最后一个在最上面 */
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized GActivityManager getInstance() {
        if (instance == null) {
            instance = new GActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * finish 该页面并不再登记它
     */
    public void finishActivity(Activity activity) {
        activities.remove(activity);
        activity.finish();
    }

    /**
     * finish 该类的所有页面
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 回到该类的页面：finish 所有别的页面，只留下该类的（如 MainActivity）
     */
    public void finishActivities(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 清空 Activity 栈
     */
    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
    }

    /**
     * 从最上面的页面打开 cls；没有登记的页面时什么也不做
     */
    public void startActivity(Class<?> cls) {
        Activity top = topActivity();
        if (top != null) {
            top.startActivity(new Intent(top, cls));
        }
    }

    /**
     * 最上面（未在 finish 中）的页面的类名是否为 className（简单类名，如 "ChatActivity"）
     */
    public boolean isActivityOnTop(Context context, String className) {
        Activity top = topActivity();
        return top != null && top.getClass().getSimpleName().equals(className);
    }

    /**
     * 本应用的进程是否在前台
     */
    public boolean isForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    private Activity topActivity() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }
}
