/*
 * Presenter for a group chat settings screen; it calls the server through APIService and sends
 * results to the view or to toasts. loadOtherUser looks up a user and shows them with a friend
 * flag, and quitGroup leaves a group. loadActivity fetches one group and, when it is found, merges
 * it into the cached DateModel, rewrites the local chat group records and deletes local chats
 * missing from the cached list. Each request keeps its Call in a field, and dismissProgress
 * cancels the user and quit requests along with the spinner. Cache and database work runs inside
 * the response callback, and EventHub events signal the UI to refresh.
 */
package com.syrovan.poclient.bpresenter.chat.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.chat.ActivityChatSettingActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.bpresenter.chat.ActivityChatSettingActivityPresenter;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.MessageEvent;
import com.syrovan.poclient.common.EventBus.RefreshUnReadEvent;
import com.syrovan.poclient.common.EventBus.UpdateChatInfoEvent;
import com.syrovan.poclient.common.myenum.MessageStatus;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.ActivityModel;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.ChatGroupMap;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.MessageDbService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ActivityChatSettingActivityPresenterImpl extends BasePresenter implements ActivityChatSettingActivityPresenter {

    /**
     * Tag for this presenter's Logger output, taken from the interface's simple name.
     */
    private final static String TAG = ActivityChatSettingActivityPresenter.class.getSimpleName();
    /**
     * Used for resources, toasts, shared preferences, the account lookup and database access.
     */
    private Context context;
    private ActivityChatSettingActivityView view;
    /**
     * Handles to requests in flight, kept so they can be cancelled; a new request of the same kind
     * overwrites the previous handle.
     */
    private Call userCall;
    private Call quitCall;
    private Call activityCall;


    /**
     初始化
     @param context context
     @param view view
     */
    public ActivityChatSettingActivityPresenterImpl(Context context, ActivityChatSettingActivityView view){
        this.context = context;
        this.view = view;
    }

    /**
     * Extends the base dismissal by also cancelling any pending user lookup and quit request; in
     * OkHttp, cancelling a call that has already finished has no effect.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (userCall != null){
            userCall.cancel();
        }
        if (quitCall != null){
            quitCall.cancel();
        }
    }

    /**
     * Searches for a user by id, sent as "identify", behind a modal spinner. Only onRawResponse
     * updates the view; onSuccess just logs.
     */
    public void loadOtherUser(String userId){
        showProgress(context,"加载中...");
        Map<String,String> params = new HashMap<>();
        params.put("identify",userId);
        userCall = APIService.searchUser(context, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String msg) {
                // Every callback here calls hideProgress first, so the spinner is closed however
                // the request ends.
                hideProgress();
                Logger.t(TAG).d(msg, new Object[0]);
            }

            @Override
            public void onFailure(int code, String msg) {
                hideProgress();
                Logger.t(TAG).d(msg, new Object[0]);
                showToast(context,msg);
            }

            @Override
            public void onError() {
                hideProgress();
                Logger.t(TAG).d("网络异常", new Object[0]);
                showToast(context,context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String result) {
                hideProgress();
                try {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(result);
                    // Anything other than a body with code "200", including a body that fails to
                    // parse, is reported with the network error toast.
                    if (jsonObject != null && jsonObject.getString("code").equals("200")){
                        String userJson = jsonObject.getString("object");
                        UserModel user = GJSONUtil.parseObject(userJson, UserModel.class);
                        Logger.d("get other user",user.toString());
                        // The response's "isFriend" flag is passed to the view as its second
                        // argument, next to the parsed "object" user.
                        boolean isFound = jsonObject.getBoolean("isFriend");
                        view.showUserInfo(user,isFound);
                    }else {
                        Logger.t(TAG).d("get JSONObject null", new Object[0]);
                        showToast(context,context.getResources().getString(R.string.general_toast_error_network));
                    }
                } catch (JSONException e) {
                    Logger.t(TAG).d(e.toString(), new Object[0]);
                    showToast(context,context.getResources().getString(R.string.general_toast_error_network));
                }
            }
        });
    }

    /**
     * Asks the server to quit the group with the given id, behind a spinner. Here the result is
     * handled in onSuccess, and onRawResponse does nothing.
     */
    public void quitGroup(String activityId){
        showProgress(context,"退群中...");
        Map<String,String> quitMap = new HashMap<>();
        quitMap.put("activityId",activityId);
        quitCall = APIService.quitActivity(context, quitMap, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String msg) {
                hideProgress();
                // This 200 is the int code passed to onSuccess, unlike the string "code" that the
                // other two requests read from the body. With code 200, msg is parsed as JSON and
                // its "message" field is toasted before the view is told.
                if (code == 200) {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(msg);
                    showToast(context,jsonObject.getString("message"));
                    view.hideLoading();
                }else {
                    showToast(context,msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideProgress();
                showToast(context,msg);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context,context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String result) {

            }
        });
    }

    /**
     * Fetches one group by id with no spinner. Only onRawResponse acts on data. Code "200" with an
     * "activity" object updates local caches and tells the view to clear its chat history. Code
     * "904" calls view.showLoading. Any other code is ignored.
     */
    public void loadActivity(String activityId){
        Map<String,String> activityMap = new HashMap<>();
        activityMap.put("activityId",activityId);
        activityCall = APIService.searchActivity(context, activityMap, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String msg) {

            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures and network errors only toast; no cache is touched.
                showToast(context,msg);
            }

            @Override
            public void onError() {
                showToast(context,context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String result) {
                JSONObject jsonObject = GJSONUtil.parseJsonObject(result);
                if (jsonObject != null && jsonObject.getString("code").equals("200")){
                    String activityJson = jsonObject.getString("activity");
                    ActivityModel activity = GJSONUtil.parseObject(activityJson, ActivityModel.class);
                    // A code "200" body whose activity does not parse leaves the caches and the
                    // view unchanged.
                    if (activity != null){
                        saveActivity(activity);
                        view.clearChatHistory();
                    }
                }
                else if (jsonObject != null && jsonObject.getString("code").equals("904")){
                    view.showLoading();
                }
            }
        });
    }

    /**保存群信息到缓存
     * @param activity
     */
    private void saveActivity(ActivityModel activity) {
        //获取缓存中的dateModel
        DateModel dateModel = UserData.getDateModel();
        // With no cached DateModel a fresh one is started, so the fetched group becomes its whole
        // list.
        if (dateModel == null) {
            dateModel = new DateModel();
        }
        List<ActivityModel> activityList = dateModel.getActivityModelList();
        if (activityList == null) {
            activityList = new ArrayList<>();
        }
        // Upsert by id: an entry with the same id is replaced in place, otherwise the group is
        // appended. Example: cached ids [a, b] and fetched b gives [a, b'], while fetched c gives
        // [a, b, c]. Each cached entry needs a non-null id, because its getId() is the receiver of
        // equals.
        if (activityList.size()!=0) {
            boolean isFind = false;
            for (int i = 0; i < activityList.size(); i++) {
                if (activityList.get(i).getId().equals(activity.getId())) {
                    isFind = true;
                    activityList.set(i,activity);
                    break;
                }
            }
            if (!isFind){
                activityList.add(activity);
            }
        }else {
            activityList.add(activity);
        }
        // The list is set back on the model because it may be the new ArrayList created above.
        dateModel.setActivityModelList(activityList);
        //重新缓存dateModel
        UserData.cacheDateModel(dateModel);
        // Order matters: local group records are rewritten from the full list first, then
        // syncExistingGroups reads back the cached model and deletes chats not in it.
        refreshChatGroups(activityList);
        syncExistingGroups();
    }

    /**删除保存在本地但不存在于服务器中的群消息与群信息，防止客户端数据不一致
     * @param chatIds
     */
    private void removeNonExistMessages(List<String> chatIds,int type){
        // The current account picks the database. The ids returned by removeChatsExcept are
        // treated as chats gone from the server, and each one has its messages, group record and
        // history deleted.
        UserAccount account = Treasure.get(context, UserAccount.class);
        List<String> msg = MessageDbService.openForUser(context, account.getAccount()).removeChatsExcept(chatIds,type);
        // The refresh events are posted only when something was removed, so a list with nothing
        // removed triggers no event here.
        if (msg!=null&&msg.size()>0){
            Logger.t(TAG).d("nonExistList: "+msg.toString(), new Object[0]);
            for (String nonExistChatId : msg){
                // Messages are stored in a database opened under the chat id itself, while the
                // group record and history live in the account's database.
                MessageDbService.openForUser(context,nonExistChatId).deleteAllMessages();
                //删除群信息
                MessageDbService.openForUser(context, account.getAccount()).deleteChatGroupMap(nonExistChatId);
                //删除群历史记录
                MessageDbService.openForUser(context, account.getAccount()).deleteChatHistory(nonExistChatId);
            }
            //更新会话消息数
            EventHub.getInstance().post(new RefreshUnReadEvent());
            EventHub.getInstance().post(new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY, null));
        }else {
            Logger.t(TAG).d("cannot find nonExistList", new Object[0]);
        }
    }

    /**保存群组消息到数据库，和服务器数据同步
     * @param activityList
     */
    private void refreshChatGroups(List<ActivityModel> activityList) {
        //获取当前聊天界面的chatId
        SharedPreferences sharedPreferences = context.getSharedPreferences("chatPrefs", 4);
        // Reads the id of the chat that is currently open, defaulting to empty when unset, so that
        // chat's title can be updated live.
        String chatId = sharedPreferences.getString("hxChatId", "");
        //更新所有群组信息
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        for (ActivityModel activity: activityList) {
            // Every group is written with type 2, the same type value later passed to
            // removeNonExistMessages by syncExistingGroups.
            ChatGroupMap chatGroupMap = new ChatGroupMap(activity.getRoomId(),activity.getName(),2);
            // A database handle is requested for each write; the three writes save the group map,
            // rename the chat and set its type, all keyed by room id.
            MessageDbService.openForUser(context,userAccount.getAccount()).saveChatGroupMap(chatGroupMap);
            MessageDbService.openForUser(context, userAccount.getAccount()).updateChatNickname(activity.getRoomId(), activity.getName());
            MessageDbService.openForUser(context,userAccount.getAccount()).setChatType(activity.getRoomId(),2);
            //当前聊天对话框更新标题名称
            if (activity.getRoomId().equals(chatId)) {
                //使用EventBus刷新UI
                EventHub.getInstance().post(new UpdateChatInfoEvent(activity.getName()));
            }
        }
        // Posted once after the loop whether or not anything changed, so the history list reloads
        // with the new names.
        EventHub.getInstance().post(new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY,null));
    }

    /**同步已加入的群信息，删除失效的群
     */
    private void syncExistingGroups(){
        // Reads back the model just cached by saveActivity; if none is cached, nothing is pruned.
        DateModel dateModel = UserData.getDateModel();
        if (dateModel != null){
            List<ActivityModel> existList = dateModel.getActivityModelList();
            if (existList != null && existList.size() > 0){
                Logger.t(TAG).d("ExistList: "+existList.toString(), new Object[0]);
                //保留所存在的群
                List<String> groupIds = new ArrayList<>();
                for (ActivityModel activityModel : existList){
                    groupIds.add(activityModel.getRoomId());
                }
                // Chat records are keyed by room id rather than group id, so room ids are the ones
                // to keep.
                removeNonExistMessages(groupIds,2);
            }else {
                Logger.t(TAG).d("cannot find ExistList", new Object[0]);
                // An empty or missing list passes null as the set of chats to keep.
                removeNonExistMessages(null,2);
            }
        }
    }

}
