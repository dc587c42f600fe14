/*
 * Presenter for the group chat settings screen: it looks up a member's profile, sends a one-user
 * member request, and quits or dissolves the group. Each action shows a progress dialog, starts an
 * APIService request whose Call is kept in a field, and reports back through the view or a toast.
 * dismissProgress cancels any of those pending calls. quitGroup and dissolveGroup share one field,
 * so starting one replaces the reference to the other.
 */
package com.syrovan.poclient.bpresenter.chat.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.activity.chat.GroupChatSettingActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.service.APIService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GroupChatSettingActivityPresenterImpl extends BasePresenter {

	private GroupChatSettingActivityView view;
	private Context context;
	private Call loadCall, inviteCall;
	/**
	 * Shared by quitGroup and dissolveGroup, so only the later of the two can be cancelled.
	 */
	private Call groupActionCall;

	public GroupChatSettingActivityPresenterImpl(Context context, GroupChatSettingActivityView view) {
		this.context = context;
		this.view = view;
	}

	@Override
	public void dismissProgress() {
		// Hides the dialog, then cancels each request that was started; fields stay null until
		// their first request.
		super.dismissProgress();

		if (loadCall != null) {
			loadCall.cancel();
		}
		if (inviteCall != null) {
			inviteCall.cancel();
		}
		if (groupActionCall != null) {
			groupActionCall.cancel();
		}

	}

	/**
	 * Looks up one user by identify. On code 200, the parsed UserModel and the response's isFriend
	 * flag go to showMemberInfo; any other code shows a load-failure toast.
	 */
	public void loadUserInfo(String userIdentify) {
		showProgress(context, "加载中...");

		Map<String, String> map = new HashMap<>();
		map.put("identify", userIdentify);
		loadCall = APIService.searchUser(context, map, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {
				// Progress is hidden first, so it closes even when parsing throws and the
				// exception text is toasted.
				hideProgress();

				try {
					JSONObject jsonObject = GJSONUtil.parseJsonObject(response);
					if (jsonObject.getString("code").equals("200")) {
						UserModel users = GJSONUtil.parseObject(jsonObject.getString("object"), UserModel.class);
						Logger.d("get other user", users.toString());
						boolean isFriend = jsonObject.getBoolean("isFriend");

						view.showMemberInfo(users, isFriend);

					} else {
						showToast(context, "加载失败！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast(context, "加载失败！" + e.toString());
				}
			}

			@Override
			public void onSuccess(int responseCode, String message) {
				// Every callback here hides progress, so the dialog closes whichever one runs.
				hideProgress();

				Logger.d(message);
			}

			@Override
			public void onFailure(int errorCode, String errorContent) {
				hideProgress();

				showToast(context, errorContent);
			}

			@Override
			public void onError() {
				hideProgress();

				showToast(context, context.getResources().getString(R.string.general_toast_error_network));
			}
		});
	}

	public void addMember(String userId) {
		// The API takes a list, so the single id is wrapped in a one-element list.
		List<String> userIds = new ArrayList<>();
		userIds.add(userId);

		showProgress(context, "加载中...");

		// This sends the id list to removeGroupMembers; the view hears of the removal only on
		// response code 200.
		inviteCall = APIService.removeGroupMembers(context, userIds, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {
				// The raw body is not read; only onSuccess tells the view anything.
				hideProgress();

			}

			@Override
			public void onSuccess(int responseCode, String message) {
				hideProgress();

				if (responseCode == 200) {
					view.onMemberRemoved();
				}

			}

			@Override
			public void onFailure(int errorCode, String errorContent) {
				hideProgress();

				showToast(context, errorContent);
			}

			@Override
			public void onError() {
				hideProgress();

				showToast(context, context.getResources().getString(R.string.general_toast_error_network));
			}
		});
	}

	public void quitGroup() {
		showProgress(context, "退群中...");

		// The outcome is handled in onSuccess. onRawResponse does nothing, so the dialog stays up
		// until onSuccess, onFailure or onError runs.
		groupActionCall = APIService.quitGroup(context, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {

			}

			@Override
			public void onSuccess(int responseCode, String message) {
				hideProgress();

				// On code 200, the message is parsed as JSON and its "message" field is toasted
				// before exitGroup. Other codes toast the message text as it is.
				if (responseCode == 200) {
					JSONObject jsonObject = GJSONUtil.parseJsonObject(message);
					showToast(context, jsonObject.getString("message"));
					view.exitGroup();
				} else {
					showToast(context, message);
				}

			}

			@Override
			public void onFailure(int errorCode, String errorContent) {
				hideProgress();

				showToast(context, errorContent);
			}

			@Override
			public void onError() {
				hideProgress();

				showToast(context, context.getResources().getString(R.string.general_toast_error_network));
			}
		});

	}

	public void dissolveGroup() {
		showProgress(context, "解散中...");


		// Same flow as quitGroup, through the shared groupActionCall field: on code 200 the JSON
		// "message" is toasted and the view leaves the group.
		groupActionCall = APIService.dissolveGroup(context, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {

			}

			@Override
			public void onSuccess(int responseCode, String message) {
				hideProgress();

				if (responseCode == 200) {
					JSONObject jsonObject = GJSONUtil.parseJsonObject(message);
					showToast(context, jsonObject.getString("message"));
					view.exitGroup();
				} else {
					showToast(context, message);
				}

			}

			@Override
			public void onFailure(int errorCode, String errorContent) {
				hideProgress();

				showToast(context, errorContent);
			}

			@Override
			public void onError() {
				hideProgress();

				showToast(context, context.getResources().getString(R.string.general_toast_error_network));
			}
		});

	}
}
