package com.syrovan.poclient.common.util;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享。没装微信时 api.isWXAppInstalled() 为 false，调用方据此提示先安装微信。
 */
public class WeChatUtil {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static IWXAPI api;

    /**
     * 创建并向微信注册本应用
     */
    public static IWXAPI createApi(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    public static IWXAPI getApi(Context context) {
        return api != null ? api : createApi(context);
    }

    /**
     * 把 ID 以文字分享到微信：timeline 为 true 时发朋友圈，否则发给好友
     */
    public static void shareToWeChat(Context context, String id, boolean timeline) {
        WXMediaMessage message = new WXMediaMessage(new WXTextObject(id));
        message.description = id;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "text" + System.currentTimeMillis();
        req.message = message;
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        getApi(context).sendReq(req);
    }
}
