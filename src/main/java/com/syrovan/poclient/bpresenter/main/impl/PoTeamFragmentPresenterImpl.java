/*
 * Backs the team screen. It loads the running group and then its running activities page by page,
 * fetches and votes on a recommended team, searches for a user, and pages through push messages.
 * getDate, getRunningActivity and searchUser store their request in call, and getPushMessages
 * stores its request in pushCall; dismissProgress cancels both. A "200" reply to getDate caches a
 * new DateModel and starts getRunningActivity(1). That method fills the cached model's activity
 * list, records a ChatGroupMap for each activity in the message database, and requests the next
 * page itself until totalPage is reached. Results reach the screen through PoTeamFragmentView
 * methods and EventHub posts.
 */
package com.syrovan.poclient.bpresenter.main.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.fragment.main.PoTeamFragmentView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.MessageEvent;
import com.syrovan.poclient.common.EventBus.UpdateChatInfoEvent;
import com.syrovan.poclient.common.myenum.MessageStatus;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.ActivityModel;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupMember;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.model.data.json.MatchGroupMember;
import com.syrovan.poclient.model.data.json.PushMsg;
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

public class PoTeamFragmentPresenterImpl extends BasePresenter {

    private PoTeamFragmentView view;
    private Context context;

    /**
     * Three methods assign this field, so it holds only the most recent of getDate,
     * getRunningActivity and searchUser. The earlier requests can no longer be cancelled through
     * it.
     */
    private Call call;
    /**
     * pushCall is kept apart from call so a message page request is not replaced by the group or
     * activity requests.
     */
    private Call pushCall;

    public PoTeamFragmentPresenterImpl(Context context,PoTeamFragmentView view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void dismissProgress(){
        super.dismissProgress();
        if(call != null){
            call.cancel();
        }
        if(pushCall != null){
            pushCall.cancel();
        }
    }

    public void getDate(){
        Logger.d("onDateStatusChange", new Object[0]);
        // The reply is handled in onRawResponse. onSuccess only logs, just as in the other
        // getDate.
        call = APIService.getRunningGroup(context, new ActionCallBackString() {
            @Override
            public void onRawResponse(String json) {
                Logger.json(json);
                try {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(json);
                    if (jsonObject.getString("code").equals("200")) {
                        Logger.d("getDate code=200", new Object[0]);

                        // Only the group and its members are set at this point. The activity list
                        // is filled in afterwards by getRunningActivity, which reads this same
                        // cached model back.
                        DateModel dateModel = new DateModel();
                        List<GroupMember> groupMemberList = GJSONUtil.parseArray(jsonObject.getString("groupMemberList"), GroupMember.class);
                        GroupModel groupModel = GJSONUtil.parseObject(jsonObject.getString("group"),GroupModel.class);
                        dateModel.setGroup(groupModel);
                        dateModel.setGroupMemberList(groupMemberList);
                        dateModel.setHaveRunningGroup(jsonObject.getBoolean("haveRunningGroup"));
                        dateModel.setIsLeader(jsonObject.getBoolean("isLeader"));
                        // Caching must come before getRunningActivity(1). That method reads
                        // UserData.getDateModel and only shows a toast, saving nothing, when the
                        // model is null.
                        UserData.cacheDateModel(dateModel);

                        Logger.d("save DateInfo", UserData.getDateModel().toString());
                        EventHub.getInstance().post(new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY, null));

                        view.showDate(dateModel);
                        // Page 1 is passed so the activity list on the freshly cached model is
                        // replaced rather than appended to.
                        getRunningActivity(1);
                    } else if (jsonObject.getString("code").equals("402")) {
                        // A "402" reply switches the view to its error state and caches nothing.
                        // Any other non-200 code is ignored.
                        view.showError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d("JSONException", e.toString());
                }

            }
            @Override
            public void onSuccess(int code,String s) {
                Logger.d("runningGroupActivity go success", s);
            }
            @Override
            public void onFailure(int code, String error) {
                hideProgress();
                showToast(context, error);
            }
            @Override
            public void onError() {
                hideProgress();
                showToast(context,context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    /**
     * The request is not stored, so dismissProgress cannot cancel it.
     */
    public void getRecommendTeam(){
        // Every callback hides the progress dialog, so a dialog opened by the caller closes
        // whichever way the reply ends.
        APIService.searchRecommendTeamDefault(context, new ActionCallBackString() {
            @Override
            public void onRawResponse(String json) {
                hideProgress();
                Logger.json(json);

                JSONObject jsonObject = GJSONUtil.parseJsonObject(json);
                // Only a "200" body is read. Any other code leaves the view untouched, apart from
                // the dialog being hidden.
                if (jsonObject.getString("code").equals("200")) {
                    String userRecommendId = jsonObject.getString("userRecommendId");
                    // getIntValue gives 0 when "barId" is absent, as in a reply with no
                    // recommendation.
                    int barId = jsonObject.getIntValue("barId");
                    String area = jsonObject.getString("area");
                    String city = jsonObject.getString("city");
                    String province = jsonObject.getString("province");
                    List<MatchGroupMember> matchGroupMemberList = GJSONUtil.parseArray(jsonObject.getString("matchGroupMemberList"), MatchGroupMember.class);
                    // The view shows the match only when there is a recommendation id and at least
                    // one member. Otherwise onRefresh runs, for example when the list is empty.
                    if (userRecommendId != null && matchGroupMemberList != null && matchGroupMemberList.size() > 0) {
                        view.showMatchMembers(matchGroupMemberList, userRecommendId, barId,area,city,province);
                    } else {
                        view.onRefresh();
                    }
                }

            }
            @Override
            public void onSuccess(int code,String s) {
                hideProgress();
                Logger.d("searchRecommendTeam go success", s);
                // Any onSuccess outcome is treated as having no recommendation.
                view.onRefresh();
            }
            @Override
            public void onFailure(int code, String error) {
                hideProgress();
                showToast(context, error);
            }
            @Override
            public void onError() {
                hideProgress();
                showToast(context,context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    /**
     * The vote travels as the text "true" or "false" under "isLike", next to the id that
     * getRecommendTeam received.
     */
    public void replyRecommend(String userRecommendId, boolean isLike){
        Map<String, String> params = new HashMap<>();
        params.put("userRecommendId", userRecommendId);
        if (isLike) {
            params.put("isLike", "true");
        } else {
            params.put("isLike", "false");
        }
        // The view refreshes after a 200 success, any failure and any error. onRawResponse and
        // onSuccess with other codes only hide the dialog.
        APIService.voteGroup(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String s) {
                hideProgress();
            }
            @Override
            public void onSuccess(int code,String s) {
                hideProgress();
                if (code == 200) {
                    view.onRefresh();
                }
            }
            @Override
            public void onFailure(int code, String error) {
                hideProgress();
                view.onRefresh();
            }
            @Override
            public void onError() {
                hideProgress();
                view.onRefresh();
            }
        });
    }

    /**
     * Pages are numbered from 1 and hold 10 activities each. page is final because the callback
     * reads it to choose between replacing and appending, and to request the next page.
     */
    public void getRunningActivity(final int page){
        Map<String, String> params = new HashMap<>();
        params.put("methodType","2");
        params.put("page", String.valueOf(page));
        params.put("size", "10");
        call = APIService.searchRunningActivity(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String json) {
                hideProgress();
                JSONObject jsonObject = GJSONUtil.parseJsonObject(json);
                if (jsonObject != null && jsonObject.getString("code").equals("200")) {
                    // totalPage is read for every "200" reply, but it is only used after a
                    // non-empty page has been stored.
                    int totalPage = jsonObject.getInteger("totalPage");
                    // When haveRunningActivity is false, nothing is cached, no toast is shown and
                    // the chain of pages ends.
                    if (jsonObject.getBoolean("haveRunningActivity")) {
                        Logger.d("haveRunningActivity, i am not a single dog", new Object[0]);
                        DateModel dateModel = UserData.getDateModel();
                        if (dateModel != null) {
                            List<ActivityModel> activityModelList = JSON.parseArray(jsonObject.getString("activityList"), ActivityModel.class);
                            if (activityModelList != null && activityModelList.size() > 0) {
                                // Page 1 replaces the stored list and later pages append to it.
                                // With three full pages, the list grows to 10, then 20, then 30
                                // entries.
                                if (page == 1) {
                                    dateModel.setActivityModelList(activityModelList);
                                } else {
                                    List<ActivityModel> modelList = dateModel.getActivityModelList();
                                    if (modelList == null) {
                                        modelList = new ArrayList<>();
                                    }
                                    modelList.addAll(activityModelList);
                                    dateModel.setActivityModelList(modelList);
                                }
                                dateModel.setHaveRunningActivity(true);
                                // The model is cached after every page, so it is up to date even
                                // if a later page fails.
                                UserData.cacheDateModel(dateModel);

                                // The account read from UserAccount selects which message database
                                // receives the mappings. It is read once per page.
                                UserAccount userAccount = Treasure.get(context, UserAccount.class);
                                for (ActivityModel activityModel : activityModelList) {
                                    // Each activity's room id is mapped to its name and saved,
                                    // then an UpdateChatInfoEvent carrying that name is posted.
                                    ChatGroupMap chatGroupMap = new ChatGroupMap(activityModel.getRoomId(), activityModel.getName());
                                    MessageDbService
                                            .getInstance(context, userAccount.getAccount())
                                            .saveChatGroupMap(chatGroupMap);
                                    EventHub.getInstance().post(new UpdateChatInfoEvent(activityModel.getName()));
                                }

                                EventHub.getInstance().post(new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY, null));
                                // keep loading until the last page has been fetched
                                if (page < totalPage) {
                                    // With totalPage 3, a chain started at page 1 requests pages 2
                                    // and 3 and then stops, because 3 < 3 is false. Each step
                                    // reassigns call.
                                    getRunningActivity(page + 1);
                                }
                            } else {
                                // An empty or unparsable activityList ends the chain with a toast
                                // and leaves earlier pages as cached.
                                showToast(context, "无法解析activity");
                            }
                        } else {
                            showToast(context, "dateModel为空，无法保存约会信息");
                        }
                    }
                }
            }
            @Override
            public void onSuccess(int code,String s) {
                hideProgress();
            }
            @Override
            public void onFailure(int code, String error) {
                hideProgress();
                showToast(context, error);
            }
            @Override
            public void onError() {
                hideProgress();
                showToast(context,context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    /**
     * An onFailure reply is taken to mean the user was not found, not a general failure.
     */
    public void searchUser(String identify){
        // The dialog opened here is hidden in onRawResponse, onFailure and onError.
        showProgress(context,"搜索中...");
        Map<String, String> params = new HashMap<>();
        params.put("identify", identify);
        call = APIService.searchUser(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String json) {
                hideProgress();
                try {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(json);
                    // On "200" the user object and the reply's isFriend flag go to showUserInfo
                    // together. Other codes are dropped.
                    if (jsonObject.getString("code").equals("200")) {
                        UserModel userModel = GJSONUtil.parseObject(jsonObject.getString("object"), UserModel.class);
                        boolean isFriend = jsonObject.getBoolean("isFriend");
                        view.showUserInfo(userModel, isFriend);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onSuccess(int code,String json) {

            }
            @Override
            public void onFailure(int code, String error) {
                hideProgress();
                view.showEmpty();
            }
            @Override
            public void onError() {
                hideProgress();
                showToast(context,context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    public void getPushMessages(final int page){
        Map<String, String> params = new HashMap<>();
        params.put("methodType", "2");
        params.put("page", String.valueOf(page));
        params.put("size", "20");
        // Pages hold 20 messages. The requested page number is passed back to showMessages along
        // with totalPage.
        pushCall = APIService.searchMessage(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String json) {
                Logger.json(json);
                try {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(json);
                    // Every non-200 code, like a parse error and each other callback apart from
                    // the list branch, ends with onLoadMore.
                    if (jsonObject.getString("code").equals("200")) {
                        int totalPage = jsonObject.getInteger("totalPage");
                        List<PushMsg> pushMsgList = GJSONUtil.parseArray(jsonObject.getString("list"), PushMsg.class);
                        // An empty list still goes to showMessages; only a missing list counts
                        // as no messages.
                        if (pushMsgList != null) {
                            view.showMessages(pushMsgList, totalPage, page);
                        } else {
                            // hideLoading is the only outcome of a "200" reply that has no list,
                            // and it shows no toast.
                            view.hideLoading();
                        }
                    } else {
                        view.onLoadMore();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onLoadMore();
                }
            }
            @Override
            public void onSuccess(int code,String s) {
                // Any onSuccess callback is treated as a failure and its text is shown as a toast.
                hideProgress();
                showToast(context, s);
                view.onLoadMore();
            }
            @Override
            public void onFailure(int code, String error) {
                hideProgress();
                showToast(context, error);
                view.onLoadMore();
            }
            @Override
            public void onError() {
                hideProgress();
                showToast(context,context.getResources().getString(R.string.general_toast_error_network));
                view.onLoadMore();
            }
        });
    }
}
