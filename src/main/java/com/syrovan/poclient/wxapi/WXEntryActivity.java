package com.syrovan.poclient.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.WxEvent;
import com.syrovan.poclient.common.util.WeChatUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页面：微信授权返回后把结果作为 WxEvent 发到 EventHub（登录页和账号安全页在等），
 * 成功时带上授权 code。本页不显示内容，处理完即关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatUtil.getApi(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WeChatUtil.getApi(this).handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 只转发授权结果；分享的返回不用处理
        if (resp instanceof SendAuth.Resp) {
            EventHub.getInstance().post(new WxEvent(resp.errCode == BaseResp.ErrCode.ERR_OK, ((SendAuth.Resp) resp).code));
        }
    }
}
