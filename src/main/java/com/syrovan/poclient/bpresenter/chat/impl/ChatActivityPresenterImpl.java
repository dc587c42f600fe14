/*
 * Presenter for the chat screen. It builds outgoing text, voice, location and image messages from
 * the signed-in user's stored profile, adds each one to the view, then passes it to MessageService
 * for sending. It also loads stored messages page by page from MessageDbService, opens a
 * single-image picker, and fetches another user's profile over the network. The lookup runs
 * through APIService, and the returned Call is kept so that dismissProgress can cancel it.
 */
package com.syrovan.poclient.bpresenter.chat.impl;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.chat.ChatActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.IMessage;
import com.syrovan.poclient.model.data.realm.IMessageBuilder;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.MessageDbService;
import com.syrovan.poclient.service.MessageService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import okhttp3.Call;

public class ChatActivityPresenterImpl extends BasePresenter {
    private ChatActivityView view;
    private Activity activity;
    /**
     * Holds only the most recent lookup, so a second loadUserInfo call replaces it and
     * dismissProgress can cancel only the newer one.
     */
    private Call pendingCall;

    public ChatActivityPresenterImpl(Activity activity, ChatActivityView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    /**
     * 文本消息
     * @param content
     */
    public void sendTextMessage(String content, String chatId ,String identify, int chatType) {
        IMessage message = buildMessage(chatType, "text",chatId,identify);
        message.setTextContent(content);
        // The message is added to the view before dispatchMessage is called, so it is listed
        // before sending begins.
        view.addMessage(message);
        MessageService.dispatchMessage(activity, message,chatId);
    }

    public void sendVoiceMessage(String extra, String length, String duration, String chatId ,String identify, int chatType) {
        IMessage message = buildMessage(chatType, "voice",chatId,identify);
        // duration must be a decimal integer string such as "12"; anything else makes
        // Integer.valueOf throw NumberFormatException before the message reaches the view or
        // MessageService. length is stored in extraA and extra in extraB.
        message.setVoiceLength(Integer.valueOf(duration));
        message.setExtraB(extra);
        message.setExtraA(length);
        view.addVoiceMessage(message);
        MessageService.dispatchMessage(activity, message,chatId);

    }

    public void sendLocationMessage(double latitude,double longitude,String address, String chatId ,String identify, int chatType) {
        IMessage message = buildMessage(chatType, "location",chatId,identify);
        message.setLatitude(latitude);
        message.setLongitude(longitude);
        message.setSummaryText(address);
        view.addLocationMessage(message);
        MessageService.dispatchMessage(activity, message,chatId);
    }

    /**
     * 图片消息
     * @param remark
     */
    public void sendImageMessage(String remark, boolean isOr,String chatId ,String identify, int chatType) {
        IMessage message = buildMessage(chatType,"image",chatId,identify);
        message.setRemark(remark);
        view.addImageMessage(message);
        MessageService.dispatchMessage(activity, message,chatId);
    }


    private IMessage buildMessage(int chatType, String type, String chatId ,String identify){
        // Reads the signed-in account from preferences and looks up its stored UserInfo; every
        // outgoing message takes its sender fields from that record and uses chatId as headline,
        // recipient and conversation id.
        String account = Treasure.get(activity, UserAccount.class).getAccount();
        UserInfo userInfo = UserData.getUserInfo(activity, account);//获得当前用户
        // Direct is fixed at 0, and the send time is the current wall-clock time in milliseconds
        // taken when the message is built.
        return IMessageBuilder.getInstance()
                .withDirect(0)
                .withChatType(chatType)//设置message类型
                .withMessageType(type)
                .withHeadline(chatId) // 发送给谁
                .withTextFrom(userInfo.getImUserName())
                .withTextTo(chatId)
                .withConversationId(chatId)
                .withNickName(userInfo.getIdentify())
                .withTitle(userInfo.getImUserName())
                .withHeadlineAlt(userInfo.getSex())
                .withHeadId(userInfo.getAvatarUrl())
                .withMediaUrl(userInfo.getNickName())
                .withSendTime(System.currentTimeMillis())
                .build();
    }

    /**
     * Opens the picker with the camera option shown, at most one image and mode 1, with the paths
     * in mSelectPath preselected.
     */
    public void openImageSelector(ArrayList<String> mSelectPath){
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);

        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 设置模式
        intent.putExtra("select_count_mode", 1);
        // 默认选择
        intent.putStringArrayListExtra("default_list", mSelectPath);

        // The picker's result returns to the activity's onActivityResult under request code 999,
        // so that handler must check for the same number.
        activity.startActivityForResult(intent,999);
    }

    /**
     * Only page 1 is loaded, keyed by chatId. userId and identify are ignored.
     */
    public void loadLocalMessages(String chatId,String userId,String identify){
        // The database is opened per chatId. Page 1 goes to addMessages, while pages requested
        // through loadHistoryMessages go to updateMessages, so the view receives first loads and
        // older history through different methods.
        MessageDbService messageDbService = MessageDbService.openForUser(activity, chatId);
        List<IMessage> messages = messageDbService.loadMessagePage(1, chatId);
        // A null page means nothing is stored, so the view only stops its spinner.
        if (messages!=null) {
            Logger.d("result: " + messages.toString());
            view.addMessages(messages);
        } else view.stopRefreshing();
    }

    public void loadHistoryMessages(String chatId,int page){
        MessageDbService messageDbService = MessageDbService.openForUser(activity, chatId);
        List<IMessage> messages = messageDbService.loadMessagePage(page, chatId);
        // A null page only stops the refresh indicator, the same as in loadLocalMessages.
        if (messages!=null) view.updateMessages(messages);
        else view.stopRefreshing();
    }

    public void loadUserInfo(final String identify){
        // Each reporting callback except onSuccess hides the dialog; onSuccess only logs, so the
        // response is handled in onRawResponse.
        showProgress(activity, "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("identify", identify);
        pendingCall = APIService.searchUser(activity, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String response) {
                Logger.d(response);
            }

            @Override
            public void onRawResponse(String response) {
                hideProgress();
                try {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(response);
                    // The code field is compared as a string, so only "200" counts as success;
                    // then the object field is parsed into a UserModel, and isFriend is read from
                    // the top level beside it. A fastjson parse error is shown as a toast with the
                    // exception text.
                    if (jsonObject.getString("code").equals("200")){
                        UserModel userModel = GJSONUtil.parseObject(jsonObject.getString("object"), UserModel.class);
                        boolean isFriend = jsonObject.getBoolean("isFriend");
                        view.showUserInfo(userModel,isFriend);
                    }else {
                        showToast(activity,"加载失败！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(activity,e.toString());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideProgress();
                showToast(activity, msg);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(activity, activity.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }
}
