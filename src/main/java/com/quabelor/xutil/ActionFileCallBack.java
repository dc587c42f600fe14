/*
 * Adapts OkHttp's Callback for file requests, posting outcomes to the main looper. The body is
 * read as a string and parsed as JSON, then routed by its "code": 200 goes to onSuccess, and any
 * other number goes to onFailure. An unparsable body or a bad code goes to onError. Unlike
 * ActionCallBackString, no runnable checks whether the call was cancelled.
 */
package com.quabelor.xutil;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class ActionFileCallBack implements Callback {

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onFailure(Call call, IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onError();
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // Unlike ActionCallBackString, most exceptions here are not caught and go to OkHttp, so no
        // callback runs.
        final String htmlStr = response.body().string();

        Logger.d("htmlStr: " + htmlStr, new Object[0]);
        // parseJsonObject returns null when parsing throws, which sends control to the else branch
        // and onError.
        final JSONObject object = GJSONUtil.parseJsonObject(htmlStr);

        if (object != null) {
            // A missing or non-numeric "code" is reported through onError.
            final int code;
            try {
                code = Integer.parseInt(object.getString("code"));
            } catch (NumberFormatException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onError();
                    }
                });
                // Returning here stops a second callback from being posted for the same response.
                return;
            }

            Logger.d("code:" + String.valueOf(code), new Object[0]);
            Logger.d("message: " + htmlStr, new Object[0]);

            // Only 200 is success here, whereas ActionCallBackString also accepts 714.
            if (code == 200) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess(code, htmlStr);
                    }
                });
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The whole body is passed as the message, not its "message" field.
                        onFailure(code, htmlStr);
                    }
                });
            }
        }else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError();
                }
            });
        }
    }


    public abstract void onSuccess(int code, String message);

    public abstract void onStreamReceived(InputStream inputStream);

    public abstract void onFailure(int code, String message);

    public abstract void onError();

}
