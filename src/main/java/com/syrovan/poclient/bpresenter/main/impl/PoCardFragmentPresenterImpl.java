/*
 * Presenter for a card-style main fragment: it calls APIService for the running group, paged
 * running activities, activity detail, recommended teams, user search, push messages and local
 * groups, and hands parsed results to PoCardFragmentView. Group and activity responses are merged
 * into the DateModel cached through UserData and mirrored into the account's MessageDbService
 * store as ChatGroupMap rows, type 1 for the group and type 2 for activities. After a sync, chats
 * of that type whose room is not in the current set are removed and refresh events are posted on
 * EventHub. Activity pages load by recursion, and the stale-chat checks run only after the last
 * page. Each request's Call is kept in a field so dismissProgress can cancel it.
 */
package com.syrovan.poclient.bpresenter.main.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.fragment.main.PoCardFragmentView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.MessageEvent;
import com.syrovan.poclient.common.EventBus.RefreshUnReadEvent;
import com.syrovan.poclient.common.EventBus.UpdateChatInfoEvent;
import com.syrovan.poclient.common.myenum.MessageStatus;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.ActivityModel;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupMember;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.model.data.json.LocalGroup;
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

/**
 * Holds no lock or queue: every request just overwrites its Call field and reacts in its own
 * callback, so overlapping calls of the same method race on the cached DateModel and the view.
 */
public class PoCardFragmentPresenterImpl extends BasePresenter {

	/**
	 * Used for requests, preferences, resources, the Treasure account lookup and opening
	 * MessageDbService stores.
	 */
	private Context context;
	private PoCardFragmentView view;

	/**
	 * Handles kept only so dismissProgress can cancel them. activityCall is shared by
	 * loadActivities, loadActivityDetail and loadLocalGroups, recommendCall by loadRecommendTeam
	 * and searchUserByIdentify, and likeCall by sendLikeStatus and acceptRecommend, so starting
	 * one replaces the handle of the other and only the latest of each pair gets cancelled.
	 */
	private Call dateCall;
	private Call activityCall;
	private Call recommendCall;
	private Call likeCall;
	private Call pushCall;


	public PoCardFragmentPresenterImpl(Context context, PoCardFragmentView view) {
		this.context = context;
		this.view = view;
	}


	/**
	 * Cancels all five handles after the base behaviour; the null checks cover requests that were
	 * never started.
	 */
	@Override
	public void dismissProgress() {
		super.dismissProgress();
		if (dateCall != null)
			dateCall.cancel();
		if (activityCall != null)
			activityCall.cancel();
		if (recommendCall != null)
			recommendCall.cancel();
		if (likeCall != null)
			likeCall.cancel();
		if (pushCall != null)
			pushCall.cancel();
	}


	/*****************************Activity阶段********************************/

	/**
	 * 获取群状态
	 */
	public void loadDateStatus() {
		Logger.t("PoCardFragmentPresenterImpl").d("onDateStatusChange");
		// The body arrives in onRawResponse; only code 200 updates state, 402 shows the error
		// view, and any other code changes nothing.
		dateCall = APIService.getRunningGroup(context, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {
				Logger.json(response);
				try {
					JSONObject result = GJSONUtil.parseJsonObject(response);
					if (result != null && result.getString("code").equals("200")) {
						Logger.t("PoCardFragmentPresenterImpl").d("getDate code=200");
						//更新本地缓存数据
						DateModel dateInfo = null;
						// Reusing the cached model keeps its activity list and activity flag; only
						// the group fields below are overwritten.
						if (UserData.getDateModel() != null) {
							dateInfo = UserData.getDateModel();
						} else {
							dateInfo = new DateModel();
						}
						// Both group fields come from this one response, so a 200 without a group
						// sets the group to whatever the parser returns for a missing key.
						List<GroupMember> groupMemberList = GJSONUtil.parseArray(result.getString("groupMemberList"),
								GroupMember.class);
						GroupModel groupModel = GJSONUtil.parseObject(result.getString("group"), GroupModel.class);
						dateInfo.setGroup(groupModel);
						dateInfo.setGroupMemberList(groupMemberList);
						dateInfo.setHaveRunningGroup(result.getBoolean("haveRunningGroup"));
						dateInfo.setIsLeader(result.getBoolean("isLeader"));
						// 缓存此次请求到的信息
						UserData.cacheDateModel(dateInfo);
						Logger.t("PoCardFragmentPresenterImpl").d("save DateInfo: " + UserData.getDateModel().toString());
						UserAccount userAccount = Treasure.get(context, UserAccount.class);
						// Type 1 marks the group chat, the same type checkRunningGroup uses when
						// it prunes; with no group no map row is written.
						if (groupModel != null) {
							ChatGroupMap chatGroupMap = new ChatGroupMap(groupModel.getRoomId(), groupModel.getName(), 1);
							MessageDbService.openForUser(context, userAccount.getAccount()).saveChatGroupMap(chatGroupMap);
							MessageDbService.openForUser(context, userAccount.getAccount()).setChatType(groupModel.getRoomId(), 1);
						}
						// Posted after the map is saved so a history list redrawn on this event
						// can show the group name.
						EventHub.getInstance().post(new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY, null));
						view.showDate(dateInfo);
						// showLoading follows showDate here and is also called from onFailure, so
						// the view goes to that state whether the load succeeded or failed.
						view.showLoading();
					} else if (result != null && result.getString("code").equals("402")) {
						view.showError();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.t("PoCardFragmentPresenterImpl").d("JSONException", e.toString());
				}

			}

			@Override
			public void onSuccess(int code, String msg) {
				Logger.t("PoCardFragmentPresenterImpl").d("runningGroupActivity go success", msg);
			}

			@Override
			public void onFailure(int code, String msg) {
				hideProgress();
				showToast(context, msg);
				view.showLoading();

			}

			@Override
			public void onError() {
				// Unlike onFailure, a network error does not call showLoading.
				hideProgress();
				showToast(context, context.getResources().getString(R.string.general_toast_error_network));
			}
		});
	}


	/**
	 * 加载活动信息
	 */
	public void loadActivities(final int pageIndex) {
		Map<String, String> params = new HashMap<>();
		// Pages are requested 10 at a time; page numbering starts at 1, since storeActivityList
		// treats page 1 as a fresh load.
		params.put("methodType", "2");
		params.put("page", String.valueOf(pageIndex));
		params.put("size", "10");

		activityCall = APIService.searchRunningActivity(context, params, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {
				hideProgress();
				JSONObject result = GJSONUtil.parseJsonObject(response);
				// Non-200 codes end the chain here without running checkRunningGroup.
				if (result != null && result.getString("code").equals("200")) {
					// Read before haveRunningActivity is checked; a 200 response without
					// totalPage reads it as 0.
					int totalPage = result.getIntValue("totalPage");
					if (result.getBoolean("haveRunningActivity")) {
						Logger.t("PoCardFragmentPresenterImpl").d("haveRunningActivity, i am not a single dog");
						List<ActivityModel> activityList = JSON.parseArray(result.getString("activityList"), ActivityModel.class);
						if (activityList != null && activityList.size() > 0) {
							// Page 1 replaces the cached list and later pages append to it, so by
							// the last page the cache holds every activity fetched in this chain.
							storeActivityList(pageIndex, activityList);

							syncActivityChats(activityList);

							// With totalPage 3 the chain goes 1, 2, 3 and stops at 3 since 3 is
							// not below 3; with totalPage missing (0) it stops after page 1.
							if (pageIndex < totalPage) {
								loadActivities(pageIndex + 1);
							} else {
								// The existing-activity check waits for the last page: run
								// earlier, it would delete chats of activities that are only on
								// later pages.
								checkExistingActivities();

								checkRunningGroup();
							}
						} else {
							// An empty or unparsable list skips checkExistingActivities, so no
							// type 2 chats are removed on this path.
							Logger.t("PoCardFragmentPresenterImpl").d("无法解析activity");
							checkRunningGroup();
						}
					} else {
						// No running activity: null is passed as the set of current activity
						// rooms, as checkExistingActivities also does when the cached list is
						// empty.
						removeNonExistingChats((List<String>) null, 2);

						checkRunningGroup();
					}
				}
			}

			// Whatever ActionCallBackString routes here, the group check still runs, so stale
			// group chats are pruned even when no activity body is parsed.
			@Override
			public void onSuccess(int code, String msg) {
				hideProgress();
				checkRunningGroup();
			}

			@Override
			public void onFailure(int code, String msg) {
				hideProgress();
				showToast(context, msg);

				checkRunningGroup();
			}

			@Override
			public void onError() {
				// A network error stops the chain without any stale-chat check.
				hideProgress();
				showToast(context, context.getResources().getString(R.string.general_toast_error_network));
			}
		});
	}


	/**
	 * 活动刷新，加载活动详情
	 */
	public void loadActivityDetail(String activityId) {
		Map<String, String> params = new HashMap<>();
		params.put("activityId", activityId);
		// Writes the shared activityCall handle, replacing any handle from loadActivities or
		// loadLocalGroups.
		activityCall = APIService.searchActivity(context, params, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {
				JSONObject result = GJSONUtil.parseJsonObject(response);
				if (result != null && result.getString("code").equals("200")) {
					ActivityModel activity = GJSONUtil.parseObject(result.getString("activity"), ActivityModel.class);
					if (activity != null) {
						//更新本地缓存数据
						DateModel dateInfo;
						// Unlike storeActivityList, a missing cached model is created here, so a
						// detail refresh can seed the cache.
						if (UserData.getDateModel() != null) {
							dateInfo = UserData.getDateModel();
						} else {
							dateInfo = new DateModel();
						}
						List<ActivityModel> activityList = dateInfo.getActivityModelList();
						if (activityList == null) activityList = new ArrayList<>();

						boolean exist = false;
						if (activityList.size() > 0) {
							for (int i = 0; i < activityList.size(); i++) {
								// Activities are matched by room id: with rooms A, B cached and a
								// refreshed B, B is replaced in place; a refreshed C is appended,
								// giving A, B, C.
								if (activityList.get(i).getRoomId().equals(activity.getRoomId())) {
									exist = true;
									activityList.set(i, activity);
									break;
								}
							}
						}
						if (!exist) {
							activityList.add(activity);
						}
						dateInfo.setActivityModelList(activityList);
						// Cached before the sync and check below, because checkExistingActivities
						// reads the list back from UserData.
						UserData.cacheDateModel(dateInfo);

						// Syncs the whole list, not just the refreshed activity, so every activity
						// chat gets its name and type written again.
						syncActivityChats(activityList);

						checkExistingActivities();
					}
				}
			}

			// Left empty: only the parsed body in onRawResponse changes state.
			@Override
			public void onSuccess(int code, String msg) {

			}

			@Override
			public void onFailure(int code, String msg) {
				showToast(context, msg);
			}

			@Override
			public void onError() {
				showToast(context, context.getResources().getString(R.string.general_toast_error_network));
			}
		});
	}


	/**
	 * 保存活动Id群，同步修改聊天群列表
	 */
	private void storeActivityList(int page, List<ActivityModel> list) {
		// A null or empty page is ignored, and nothing is stored while UserData has no cached
		// model, so activities are only kept after a model exists, for example one cached by
		// loadDateStatus.
		if ( list != null && list.size() > 0) {
			DateModel dateInfo = UserData.getDateModel();
			if (dateInfo != null) {
				// Example: page 1 with 10 items sets the list to those 10; page 2 with 4 items
				// appends them for a total of 14.
				if (page == 1) {
					dateInfo.setActivityModelList(list);
				} else {
					List<ActivityModel> tmpList = dateInfo.getActivityModelList();
					if (tmpList == null) tmpList = new ArrayList<>();
					tmpList.addAll(list);
					dateInfo.setActivityModelList(tmpList);
				}
				// Set here because the list is only stored after the response reported a running
				// activity.
				dateInfo.setHaveRunningActivity(true);
				// 缓存此次请求到的信息
				UserData.cacheDateModel(dateInfo);

				syncActivityChats(list);
			}
		}
	}


	/**
	 * 同步活动间的群信息
	 */
	private void syncActivityChats(List<ActivityModel> list) {
		// The chat id is read from the shared "chatPrefs" preferences under "hxChatId" to find
		// whether one of these rooms is the current chat.
		SharedPreferences sharedPreferences = context.getSharedPreferences("chatPrefs", Context.MODE_MULTI_PROCESS);
		String chatId = sharedPreferences.getString("hxChatId", "");

		UserAccount userAccount = Treasure.get(context, UserAccount.class);
		for (ActivityModel activity : list) {
			// Type 2 marks activity chats, the type checkExistingActivities uses when pruning;
			// each write opens the account's store again.
			ChatGroupMap chatGroupMap = new ChatGroupMap(activity.getRoomId(), activity.getName(), 2);
			MessageDbService.openForUser(context, userAccount.getAccount()).saveChatGroupMap(chatGroupMap);
			MessageDbService.openForUser(context, userAccount.getAccount()).updateChatNickname(activity.getRoomId(), activity.getName());
			MessageDbService.openForUser(context, userAccount.getAccount()).setChatType(activity.getRoomId(), 2);

			// Only a matching room posts UpdateChatInfoEvent, carrying the activity's current
			// name.
			if (activity.getRoomId().equals(chatId))
				EventHub.getInstance().post(new UpdateChatInfoEvent(activity.getName()));
		}

		// One history refresh per call, after the loop, even when the list holds no activities.
		EventHub.getInstance().post(new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY, null));
	}


	/**
	 * 校验本地activity是否已退出
	 */
	private void checkExistingActivities() {
		// Without a cached model nothing is removed, unlike checkRunningGroup, which still prunes
		// type 1 chats in that case.
		DateModel dateModel = UserData.getDateModel();
		if (dateModel != null){
			// 批量删除chatGroups，去除不存在的群数据
			List<ActivityModel> activityList = dateModel.getActivityModelList();
			if (activityList != null && activityList.size()>0) {
				Logger.t("PoCardFragmentPresenterImpl").d("ExistList: " + activityList.toString());
				// Only room ids are compared, so a room kept in the cache keeps its chat whatever
				// its other fields.
				List<String> existList = new ArrayList<>();
				for (ActivityModel activity : activityList) {
					existList.add(activity.getRoomId());
				}
				removeNonExistingChats(existList, 2);
			} else {
				Logger.t("PoCardFragmentPresenterImpl").d("cannot find ExistList");
				removeNonExistingChats((List<String>) null, 2);
			}
		}

	}


	/**
	 * 校验本地group是否已退出
	 */
	private void checkRunningGroup() {
		DateModel dateModel = UserData.getDateModel();
		if (dateModel != null) {
			// The group room is kept only when the model both reports a running group and holds
			// one; either missing prunes against null.
			if (dateModel.isHaveRunningGroup() && dateModel.getGroup() != null) {
				List<String> existList = new ArrayList<>();
				existList.add(dateModel.getGroup().getRoomId());
				removeNonExistingChats(existList, 1);
			} else {
				removeNonExistingChats((List<String>) null, 1);
			}
		} else {
			// No cached model is treated like having no running group.
			removeNonExistingChats((List<String>) null, 1);
		}

	}


	/**
	 * 删除无效聊天会话列表
	 *
	 * @param existList 存在的群Id集
	 * @param type 分类
	 */
	private void removeNonExistingChats(List<String> existList, int type) {

		// Without a stored account nothing is removed, and the method only logs.
		UserAccount userAccount = Treasure.get(context, UserAccount.class);
		if (userAccount != null && userAccount.getAccount() != null) {
			// removeChatsExcept does the filtering by type against the kept ids and returns the
			// chat ids it removed; only those ids are cleaned further.
			List<String> nonExistList = MessageDbService.openForUser(context, userAccount.getAccount()).removeChatsExcept(existList, type);
			if (nonExistList != null && nonExistList.size()>0) {
				Logger.t("PoCardFragmentPresenterImpl").d("nonExistList: " + nonExistList.toString());

				for (String nonExistChatId : nonExistList) {
					// For each removed chat, the messages kept under the chat id are cleared, then
					// its group map and history row are deleted from the account's store.
					MessageDbService.openForUser(context, nonExistChatId).deleteAllMessages();
					MessageDbService.openForUser(context, userAccount.getAccount()).deleteChatGroupMap(nonExistChatId);
					MessageDbService.openForUser(context, userAccount.getAccount()).deleteChatHistory(nonExistChatId);
				}

				// Unread counts and history are refreshed only when at least one chat was removed.
				EventHub.getInstance().post(new RefreshUnReadEvent());
				EventHub.getInstance().post(new MessageEvent(MessageStatus.MESSAGE_REFRESH_HISTORY, null));
			} else {
				Logger.t("PoCardFragmentPresenterImpl").d("cannot find nonExistList");
			}
		} else {
			Logger.t("PoCardFragmentPresenterImpl").d("userAccount is null");
		}


	}



	/*****************************Recommend阶段********************************/
	/**
	 * 获取推荐组队
	 * @param excludeUrId 排出的推荐id
	 */
	public void loadRecommendTeam(String excludeUrId) {
		Map<String, String> params = new HashMap<>();
		// The id is sent as excludeUrId so the server can leave out that recommendation.
		params.put("excludeUrId", excludeUrId);
		recommendCall = APIService.searchRecommendTeam(context, params, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {
				hideProgress();
				Logger.json(response);
				JSONObject result = GJSONUtil.parseJsonObject(response);
				// As in the other handlers, result is checked for null before reading code.
				if (result != null && result.getString("code").equals("200")) {
					String userRecommendId = result.getString("userRecommendId");
					int barId = result.getInteger("barId");
					String area = result.getString("area");
					String city = result.getString("city");
					String province = result.getString("province");
					List<MatchGroupMember> memberList = GJSONUtil.parseArray(result.getString("matchGroupMemberList"), MatchGroupMember.class);
					// A missing recommendation id or an empty member list means no card, so the
					// view refreshes instead; a non-200 code does neither.
					if (userRecommendId == null || memberList == null || memberList.size() <= 0) {
						view.onRefresh();

					} else view.showMatchMembers(memberList, userRecommendId, barId, area, city, province);

				}
			}

			@Override
			public void onSuccess(int code, String msg) {
				hideProgress();
				Logger.t("PoCardFragmentPresenterImpl").d("searchRecommendTeam go success",msg);
				view.onRefresh();
			}

			@Override
			public void onFailure(int code, String msg) {
				hideProgress();
				showToast(context, msg);
				view.onRefresh();
			}

			@Override
			public void onError() {
				hideProgress();
				showToast(context, context.getResources().getString(R.string.general_toast_error_network));
				view.onRefresh();
			}
		});
	}


	/**
	 * 发送喜欢或不喜欢状态
	 */
	public void sendLikeStatus(String userRecommendId, boolean like) {
		Map<String, String> params = new HashMap<>();
		params.put("userRecommendId", userRecommendId);
		// The flag travels as the string "true" or "false" in isLike.
		if (like)
			params.put("isLike", "true");
		else
			params.put("isLike", "false");

		likeCall = APIService.voteGroup(context, params, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {
				// The raw body is not parsed; only the progress dialog is hidden.
				hideProgress();

			}

			@Override
			public void onSuccess(int code, String msg) {
				hideProgress();
				// Refresh is disabled on code 200 and also on failure or network error, so after a
				// vote it ends disabled on every path that touches the view.
				if (code == 200) {
					view.setRefreshEnabled(false);

				}
			}

			@Override
			public void onFailure(int code, String msg) {
				hideProgress();
				view.setRefreshEnabled(false);

			}

			@Override
			public void onError() {
				hideProgress();
				view.setRefreshEnabled(false);

			}
		});
	}


	/**
	 * 搜索用户
	 */
	public void searchUserByIdentify(String phone_email_blueprint) {
		// The progress dialog is hidden in every callback except onSuccess.
		showProgress(context, "搜索中...");
		Map<String, String> params = new HashMap<>();
		params.put("identify", phone_email_blueprint);
		// Writes the shared recommendCall handle, replacing any pending loadRecommendTeam handle.
		recommendCall = APIService.searchUser(context, params, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {
				hideProgress();
				try {
					JSONObject result = GJSONUtil.parseJsonObject(response);
					if (result != null && result.getString("code").equals("200")) {
						UserModel userInfo = GJSONUtil.parseObject(result.getString("object"), UserModel.class);
						// getBooleanValue reads a missing isFriend as false.
						boolean isFriend = result.getBooleanValue("isFriend");
						view.showUserInfo(userInfo, isFriend);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSuccess(int code, String msg) {

			}

			@Override
			public void onFailure(int code, String msg) {
				hideProgress();
				// A failure shows the empty state without a toast; a network error shows the toast
				// only.
				view.showEmpty();
			}

			@Override
			public void onError() {
				hideProgress();
				showToast(context, context.getResources().getString(R.string.general_toast_error_network));
			}
		});
	}



	/*****************************Message阶段********************************/

	/**
	 * 搜索推送消息
	 */
	public void loadPushMessages(final int page) {
		Map<String, String> params = new HashMap<>();
		// Pages of 20 messages; the page and total are passed to the view so it can decide whether
		// to load more.
		params.put("methodType", "2");
		params.put("page", String.valueOf(page));
		params.put("size", "20");

		pushCall = APIService.searchMessage(context, params, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {
				Logger.json(response);
				try {
					JSONObject result = GJSONUtil.parseJsonObject(response);
					if (result != null && result.getString("code").equals("200")) {
						// Unlike loadActivities, this reads totalPage as an Integer object before
						// any list check.
						int totalPage = result.getInteger("totalPage");
						List<PushMsg> pushMsgs = GJSONUtil.parseArray(result.getString("list"), PushMsg.class);
						if (pushMsgs != null && pushMsgs.size() > 0) {
							Logger.t("PoCardFragmentPresenterImpl").d("get PushMsgs: " + pushMsgs.toString());
							view.showMessages(pushMsgs, totalPage, page);
						} else {
							Logger.t("PoCardFragmentPresenterImpl").d("get PushMsgs Null Or Empty");
							// A 200 with no messages ends loading; non-200 codes and parse errors
							// go to onLoadMore instead.
							view.hideLoading();
						}
					} else {
						Logger.t("PoCardFragmentPresenterImpl").d("get code not equals to 200");
						view.onLoadMore();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Logger.t("PoCardFragmentPresenterImpl").d(e.toString());
					view.onLoadMore();
				}
			}

			@Override
			public void onSuccess(int code, String msg) {
				hideProgress();
				showToast(context, msg);
				view.onLoadMore();
			}

			@Override
			public void onFailure(int code, String msg) {
				hideProgress();
				showToast(context, msg);
				view.onLoadMore();
			}

			@Override
			public void onError() {
				hideProgress();
				showToast(context, context.getResources().getString(R.string.general_toast_error_network));
				view.onLoadMore();
			}
		});
	}


	/**
	 * Find a team
	 */
	public void loadLocalGroups(String cityId, String areaId) {
		Map<String, String> params = new HashMap<>();
		params.put("cityId", cityId);
		params.put("areaId", areaId);
		// Writes the shared activityCall handle, replacing any handle from the activity loads.
		activityCall = APIService.searchLocalGroup(context, params, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {
				JSONObject result = GJSONUtil.parseJsonObject(response);
				if (result != null && result.getString("code").equals("200")) {
					List<LocalGroup> localGroupList = GJSONUtil.parseArray(result.getString("localGroupList"), LocalGroup.class);
					// Only a non-empty list reaches the view; an empty result, a non-200 code or
					// any failure leaves the view unchanged.
					if (localGroupList != null && localGroupList.size()>0) {
						view.showGroups(localGroupList);
					}
				}
			}

			@Override
			public void onSuccess(int code, String msg) {
			}

			@Override
			public void onFailure(int code, String msg) {
			}

			@Override
			public void onError() {
			}
		});
	}

	/**
	 * 接受推荐
	 */
	public void acceptRecommend(String userRecommendId) {
		// Shows the progress dialog with an empty message; it is hidden in every callback.
		showProgress(context, "");
		Map<String, String> params = new HashMap<>();
		params.put("userRecommendId", userRecommendId);
		likeCall = APIService.superLikeGroup(context, params, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {
				hideProgress();

			}

			@Override
			public void onSuccess(int code, String msg) {
				hideProgress();
				// Success re-enables the card; failure and network error instead re-enable
				// refresh, the opposite of sendLikeStatus, which disables it.
				view.showCardEnabled(true);
			}

			@Override
			public void onFailure(int code, String msg) {
				hideProgress();
				showToast(context, msg);
				view.setRefreshEnabled(true);
			}

			@Override
			public void onError() {
				hideProgress();
				showToast(context, context.getResources().getString(R.string.general_toast_error_network));
				view.setRefreshEnabled(true);

			}
		});

	}
}
