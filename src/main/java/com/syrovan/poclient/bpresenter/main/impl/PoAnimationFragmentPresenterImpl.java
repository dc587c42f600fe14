/*
 * Drives the main animation screen by sending server requests through APIService and turning each
 * JSON reply into calls on PoAnimationFragmentView. loadDateStatus fetches the running group,
 * caches it in UserData as a DateModel and then starts loadActivityPage(1). That method pages
 * through activities and merges them into the same cached model, so activity loading depends on
 * the group having been cached first. Recommendation, voting, user search and push-message
 * requests each report straight to the view. The fields currentCall and pushMsgCall hold the
 * latest pending requests so that dismissProgress can cancel them.
 */
package com.syrovan.poclient.bpresenter.main.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.fragment.main.PoAnimationFragmentView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.MessageEvent;
import com.syrovan.poclient.common.myenum.MessageStatus;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.ActivityModel;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupMember;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.model.data.json.MatchGroupMember;
import com.syrovan.poclient.model.data.json.PushMsg;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.service.APIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 动画主视图的 Presenter
 */
public class PoAnimationFragmentPresenterImpl extends BasePresenter {
    /**
     * Every parsed result and error state is handed to this view.
     */
    private PoAnimationFragmentView fragmentView;//和视图交互
    private Context context;
    /**
     * Holds only the push-message request, so a push-message load does not overwrite the handle of
     * a group, activity or user-search request.
     */
    private Call pushMsgCall;
    /**
     * Reassigned by loadDateStatus, loadActivityPage and searchUserByIdentify, so it refers only
     * to the most recently started of those requests. Earlier ones, including previous pages of
     * the activity chain, can no longer be cancelled through it.
     */
    private Call currentCall;

    public PoAnimationFragmentPresenterImpl(Context context, PoAnimationFragmentView fragmentView) {
        this.context = context;
        this.fragmentView = fragmentView;
    }

    /**
     * Besides hiding the progress indicator, this cancels both tracked OkHttp calls. Requests from
     * searchRecommendTeam and submitVote are not stored, so they are left running.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (currentCall != null) {
            currentCall.cancel();
        }
        if (pushMsgCall != null) {
            pushMsgCall.cancel();
        }
    }

    /**
     * 加载约会状态
     */
    public void loadDateStatus() {
        // Shows no progress indicator of its own; one appears only when the chained activity load
        // begins.
        Logger.d("onDateStatusChange");
        currentCall = APIService.getRunningGroup(context, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                Logger.json(response);
                JSONObject respObj;
                try {
                    respObj = GJSONUtil.parseJsonObject(response);
                    // Only codes 200 and 402 are handled; any other code leaves the view
                    // unchanged.
                    if (respObj.getString("code").equals("200")) {
                        Logger.d("getDate code=200");
                        DateModel model = new DateModel();//约会列表的基本集合
                        // The model is built fresh from the nested member and group JSON strings
                        // rather than taken from UserData. loadActivityPage later reads the cached
                        // copy back and adds activities to it.
                        List<GroupMember> groupMemberList = GJSONUtil.parseArray(respObj.getString("groupMemberList"), GroupMember.class);//成员列表
                        GroupModel groupModel = GJSONUtil.parseObject(respObj.getString("group"), GroupModel.class);
                        model.setGroup(groupModel);
                        model.setGroupMemberList(groupMemberList);
                        model.setHaveRunningGroup(respObj.getBoolean("haveRunningGroup"));//标识是否有正在运行的小组
                        model.setIsLeader(respObj.getBoolean("isLeader"));
                        // Caching must happen before loadActivityPage(1) runs. That method reads
                        // the model from UserData and, when it gets null, shows an error toast
                        // instead of saving activities.
                        UserData.cacheDateModel(model);
                        //刷新约会页面相关的消息页面
                        Logger.d("save DateInfo", UserData.getDateModel().toString());
                        // Subscribers refresh their history first; then the view receives the
                        // model and activity paging starts at page 1.
                        EventHub.getInstance().post(new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY, null));
                        //把约会信息交给视图
                        fragmentView.updateGroup(model);
                        //加载约会页面的活动列表集合
                        loadActivityPage(1);
                    } else if (respObj.getString("code").equals("402")) {
                        fragmentView.onTokenError();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d("JSONException", e.toString());
                }
            }

            @Override
            public void onSuccess(int code, String s) {
                Logger.d("runningGroupActivity go success", s);
            }

            @Override
            public void onFailure(int code, String s) {
                // Failures and network errors only produce a toast; the view keeps its current
                // group.
                hideProgress();
                showToast(context, s);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }


    /**
     * 获取推荐的小组成员列表
     */
    public void searchRecommendTeam() {
        // Asks for a default set of recommended teams. The returned userRecommendId must be passed
        // back to submitVote to record a choice.
        showProgress(context, "加载中");
        APIService.searchRecommendTeamDefault(context, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                hideProgress();
                Logger.json(response);
                JSONObject respObj = GJSONUtil.parseJsonObject(response);
                if (respObj.getString("code").equals("200")) {
                    String userRecommendId = respObj.getString("userRecommendId");//提交的时候需要带上
                    List<MatchGroupMember> matchGroupMemberList = GJSONUtil.parseArray(respObj.getString("matchGroupMemberList"), MatchGroupMember.class);
                    // A match is reported only when the id is present and the list has at least
                    // one member. A null id, a null list or an empty list all count as no more
                    // matches, while a non-200 code produces no view call at all.
                    if (userRecommendId != null && matchGroupMemberList != null && matchGroupMemberList.size() > 0) {
                        fragmentView.onMatchTeamFound(matchGroupMemberList, userRecommendId);
                    } else {
                        fragmentView.onNoMoreMatchTeam();
                    }
                }
            }

            @Override
            public void onSuccess(int code, String s) {
                hideProgress();
                Logger.d("searchRecommendTeam go success", s);
                fragmentView.onNoMoreMatchTeam();
            }

            @Override
            public void onFailure(int code, String s) {
                hideProgress();
                showToast(context, s);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }


    /**
     * 提交选择
     */
    public void submitVote(String userRecommendId, boolean isLike) {
        showProgress(context, "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("userRecommendId", userRecommendId);
        // The server receives the choice as the literal string "true" or "false" rather than as a
        // boolean.
        if (isLike) {
            params.put("isLike", "true");
        } else {
            params.put("isLike", "false");
        }
        APIService.voteGroup(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                // Only the progress indicator is closed here; the success toast and the match
                // refresh come from onSuccess.
                hideProgress();
            }

            @Override
            public void onSuccess(int code, String s) {
                hideProgress();
                // Any other code reaching onSuccess closes the indicator silently, with no toast
                // and no refresh.
                if (code == 200) {
                    showToast(context, "投票成功");
                    fragmentView.onRefreshMatch();
                }
            }

            @Override
            public void onFailure(int code, String s) {
                hideProgress();
                showToast(context, s);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });

    }


    /**
     * 分页加载活动集合，直到最后一页
     */
    public void loadActivityPage(final int page) {
        // Fetches one page of five activities and, while more pages remain, calls itself for the
        // next page, so a single call with page 1 walks the whole list. Example: with totalPage 3,
        // page 1 replaces the cached list and pages 2 and 3 append to it. After page 3 the check 3
        // < 3 fails and the chain stops.
        showProgress(context, "加载中...");
        //获取活动集合
        Map<String, String> params = new HashMap<>();
        // Uses the same methodType value as loadPushMessages; the page size here is 5 instead of
        // 20.
        params.put("methodType", "2");
        params.put("page", String.valueOf(page));
        params.put("size", "5");
        currentCall = APIService.searchRunningActivity(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                hideProgress();
                JSONObject respObj = GJSONUtil.parseJsonObject(response);
                if (respObj.getString("code").equals("200")) {//当前数据可用
                    int totalPage = respObj.getInteger("totalPage");
                    // When the server reports no running activity, nothing is saved and the chain
                    // ends, so any earlier activity list in the cache stays untouched.
                    if (respObj.getBoolean("haveRunningActivity")) {
                        Logger.d("haveRunningActivity, i am not a single dog");
                        DateModel model = UserData.getDateModel();
                        if (model != null) {
                            List<ActivityModel> activityList = JSON.parseArray(respObj.getString("activityList"), ActivityModel.class);
                            if (activityList != null && activityList.size() > 0) {
                                // Page 1 replaces the list so that a reload does not duplicate
                                // activities; later pages append to what earlier pages stored.
                                if (page == 1) {
                                    model.setActivityModelList(activityList);
                                } else {
                                    List<ActivityModel> oldData = model.getActivityModelList();
                                    // A null list from the cached model is swapped for an empty
                                    // ArrayList so the append can proceed.
                                    if (oldData == null) {
                                        oldData = new ArrayList<ActivityModel>();
                                    }
                                    oldData.addAll(activityList);
                                    model.setActivityModelList(oldData);
                                }
                                // Each page is cached and broadcast as soon as it is saved, so
                                // subscribers refresh once per page rather than only after the
                                // last one.
                                model.setHaveRunningActivity(true);
                                UserData.cacheDateModel(model);
                                EventHub.getInstance().post(new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY, null));
                                //当数据保存成功之后，开始加载更多的数据
                                if (page < totalPage) {
                                    // The next page is requested only after this page is cached,
                                    // so pages merge in order. An empty or unparseable page stops
                                    // the chain through the else branch below.
                                    loadActivityPage(page + 1);
                                }
                            } else {
                                showToast(context, "无法解析activity");
                            }
                        } else {
                            // Reached when loadDateStatus has not cached a model, for example
                            // because it has not run or its reply lacked code 200.
                            showToast(context, "dateModel为空，无法保存约会信息");
                        }
                    }
                }
            }

            @Override
            public void onSuccess(int code, String s) {
                hideProgress();
            }

            @Override
            public void onFailure(int code, String s) {
                hideProgress();
                showToast(context, s);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    /**
     * 根据标识搜索用户
     */
    public void searchUserByIdentify(String identify) {
        // Looks up a user by the given identify value. A 200 reply opens that user's profile
        // together with a flag saying whether they are already a friend.
        showProgress(context, "搜索中...");
        Map<String, String> params = new HashMap<>();
        params.put("identify", identify);
        currentCall = APIService.searchUser(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                hideProgress();
                try {
                    JSONObject respObj = GJSONUtil.parseJsonObject(response);
                    if (respObj.getString("code").equals("200")) {
                        UserModel userModel = GJSONUtil.parseObject(respObj.getString("object"), UserModel.class);
                        boolean isFriend = respObj.getBoolean("isFriend");
                        fragmentView.openOtherProfile(userModel, isFriend);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(int code, String s) {
            }

            @Override
            public void onFailure(int code, String s) {
                // A failure reports a failed query to the view instead of showing the generic
                // toast used elsewhere. A non-200 code in the raw reply shows nothing.
                hideProgress();
                fragmentView.showQueryUserFailed();
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    /**
     * 请求推送消息的列表
     */
    public void loadPushMessages(final int page) {
        // Unlike the other loads, this one shows no progress dialog. Every path that produces no
        // message list calls onLoadingHide so the view can clear its own loading state.
        Map<String, String> params = new HashMap<>();
        params.put("methodType", "2");
        params.put("page", String.valueOf(page));
        params.put("size", "20");
        pushMsgCall = APIService.searchMessage(context, params, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
                Logger.json(response);
                try {
                    JSONObject respObj = GJSONUtil.parseJsonObject(response);
                    if (respObj.getString("code").equals("200")) {
                        // totalPage is passed on with each list so the view can decide whether to
                        // request page + 1. Unlike loadActivityPage, this method never fetches
                        // further pages on its own.
                        int totalPage = respObj.getInteger("totalPage");
                        // A null list means empty; an empty but non-null list is still passed to
                        // onPushMessages along with the page number, so the view can tell a
                        // first load from an appended page.
                        List<PushMsg> data = GJSONUtil.parseArray(respObj.getString("list"), PushMsg.class);
                        if (data != null) {
                            fragmentView.onPushMessages(data, totalPage, page);
                        } else {
                            fragmentView.onLoadingHide();
                        }
                    } else {
                        fragmentView.onLoadingHide();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    fragmentView.onLoadingHide();
                }
            }

            // Reaching this handler counts as no data: the message string is shown as a toast and
            // the loading state is cleared.
            @Override
            public void onSuccess(int code, String s) {
                hideProgress();
                showToast(context, s);
                fragmentView.onLoadingHide();
            }

            @Override
            public void onFailure(int code, String s) {
                hideProgress();
                showToast(context, s);
                fragmentView.onLoadingHide();
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
                fragmentView.onLoadingHide();
            }
        });
    }
}
