/*
 * Adapts OkHttp's Callback to four abstract outcomes delivered on the main looper: raw text,
 * success, server failure and error. onResponse reads the whole body as a string and branches on
 * it. If the body contains any of several keywords, it is passed on raw. Otherwise it is parsed as
 * JSON and routed by its "code" field. Transport failures and any exception while reading or
 * parsing end in onError. Each posted runnable checks isCanceled() only when it runs on the main
 * thread.
 */
package com.quabelor.xutil;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 返回String  网络请求回调
 */
public abstract class ActionCallBackString<T> implements Callback {


    /**
     * Runs every callback on the UI thread, because OkHttp calls back on a background thread;
     * none for a call that was cancelled by then, as a screen cancels its calls when it goes.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onFailure(final Call call, final IOException e) {
        Logger.t("ActionCallBackString").d(e.toString(), new Object[0]);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) onError();
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        try {
            // The body is read on OkHttp's thread, before posting, so the runnables only capture
            // the finished string.
            final String htmlStr = response.body().string();


            Logger.t("ActionCallBackString").d("htmlStr: " + htmlStr, new Object[0]);
            // A plain substring test on the whole body, not a JSON key lookup. For example,
            // {"code":500,"message":"activity closed"} contains "activity", so it goes to
            // onRawResponse and its code is never checked.
            if (htmlStr.contains("object") || htmlStr.contains("list") || htmlStr.contains("groupMemberList")
                    || htmlStr.contains("groupMemberVoteList") || htmlStr.contains("matchGroupMemberList") ||
                    htmlStr.contains("activityList") || htmlStr.contains("activityMemberList") || htmlStr.contains("userSetting") ||
                    htmlStr.contains("openid") || htmlStr.contains("userList") || htmlStr.contains("localGroupList") ||
                    htmlStr.contains("appVersion") || htmlStr.contains("barList") || htmlStr.contains("activity") ||
                    htmlStr.contains("superLikeConfig") || htmlStr.contains("userSuperLike")) {
                // 含有这些特殊key的响应直接抛出原数据，不解析code
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!call.isCanceled()) onRawResponse(htmlStr);
                    }
                });
            } else {
                JSONObject object = GJSONUtil.parseJsonObject(htmlStr);
                // The code is read as a string and then parsed. A missing code makes
                // parseInt(null) throw; a non-JSON body gives a null object and then a
                // NullPointerException. Both reach the catch below and end in onError.
                final int code = Integer.parseInt(object.getString("code"));
                final String message = object.getString("message");

                // Only 200 and 714 go to onSuccess, with the full body. Any other code, e.g. 500,
                // goes to onFailure with the "message" field.
                if (code == 200 || code == 714) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!call.isCanceled()) onSuccess(code, htmlStr);
                        }
                    });

                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!call.isCanceled()) onFailure(code, message);
                        }
                    });
                }
            }


        } catch (Exception e) {
            // Catches failures from reading the body as well as from JSON and number parsing.
            Logger.t("ActionCallBackString").d(e.toString(), new Object[0]);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!call.isCanceled()) onError();
                }
            });
        }
    }

    /**
     * 特殊字段抛  原数据
     *
     * @param result
     */
    public abstract void onRawResponse(String result);

    public abstract void onSuccess(int code, String result);


    public abstract void onFailure(int code, String message);

    public abstract void onError();

}
