/*
 * Fetches the user's running group and activity from the server and passes the result to a
 * PoFragmentView. getDate starts the request and keeps the returned Call, and dismissProgress
 * cancels that call after the base class has done its own work. A "200" reply is built into a new
 * DateModel. That model is cached through UserData, announced on the EventHub as a history
 * refresh, and then handed to the view. A "402" reply only calls showLoading, and network failures
 * or errors show a toast.
 */
package com.syrovan.poclient.bpresenter.main.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.fragment.main.PoFragmentView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.MessageEvent;
import com.syrovan.poclient.common.myenum.MessageStatus;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.ActivityMember;
import com.syrovan.poclient.model.data.json.ActivityModel;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupMember;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.service.APIService;

import java.util.List;

import okhttp3.Call;

public class PoFragmentPresenterImpl extends BasePresenter {

    private Context context;
    private PoFragmentView view;

    /**
     * Only the latest request is kept, so dismissProgress can cancel it and no callback reaches a
     * destroyed view.
     */
    private Call call;

    public PoFragmentPresenterImpl(Context context,PoFragmentView view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void dismissProgress(){
        super.dismissProgress();
        if(call != null){
            call.cancel();
        }
    }

    /**
     * The reply is handled in onRawResponse. onSuccess only logs, so nothing reaches the view
     * through that path.
     */
    public void getDate(){
        Logger.d("onDateStatusChange", new Object[0]);
        call = APIService.getRunningGroup(context, new ActionCallBackString() {
            @Override
            public void onRawResponse(String json) {
                Logger.json(json);
                try {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(json);
                    // The code is compared as text, so a reply must carry "code" as a value whose
                    // string form is "200" or "402". Any other code is dropped without a view
                    // call.
                    if (jsonObject.getString("code").equals("200")) {
                        Logger.d("getDate code=200", new Object[0]);

                        // A new DateModel is built rather than the cached one being changed, so it
                        // holds only the six values read from this reply.
                        DateModel dateModel = new DateModel();
                        List<GroupMember> groupMemberList = GJSONUtil.parseArray(jsonObject.getString("groupMemberList"), GroupMember.class);
                        List<ActivityMember> activityMemberList = GJSONUtil.parseArray(jsonObject.getString("activityMemberList"), ActivityMember.class);
                        GroupModel groupModel = GJSONUtil.parseObject(jsonObject.getString("group"),GroupModel.class);
                        ActivityModel activityModel = GJSONUtil.parseObject(jsonObject.getString("activity"),ActivityModel.class);
                        dateModel.setGroup(groupModel);
                        dateModel.setActivity(activityModel);
                        dateModel.setGroupMemberList(groupMemberList);
                        dateModel.setActivityMemberList(activityMemberList);
                        dateModel.setHaveRunningGroup(jsonObject.getBoolean("haveRunningGroup"));
                        dateModel.setIsLeader(jsonObject.getBoolean("isLeader"));

                        // The model is cached before the event is posted and before showDate runs,
                        // so listeners of MESSAGE_REFRESH_HISTORY read the new model from
                        // UserData.
                        UserData.cacheDateModel(dateModel);
                        Logger.d("save DateInfo", UserData.getDateModel().toString());
                        EventHub.getInstance().post(new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY, null));

                        view.showDate(dateModel);

                    } else if (jsonObject.getString("code").equals("402")) {

                        // 402 means the token is invalid, and nothing is saved in that case.
                        view.showLoading();
                    }
                }catch(JSONException e){
                            // A malformed body is only logged. The view gets no callback, so
                            // whatever it showed before stays on screen.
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
                // No loading indicator is shown by getDate, so hideProgress here only clears one
                // started elsewhere.
                hideProgress();
                // The toast text is the error string the callback receives, shown as it stands.
                showToast(context, error);
            }
            @Override
            public void onError() {
                hideProgress();
                showToast(context,context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }



}
