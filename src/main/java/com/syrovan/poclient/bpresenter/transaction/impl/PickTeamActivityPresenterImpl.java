/*
 * Backs the team-picking screen by fetching candidate users, sending invitations and giving the
 * screen local helpers for its contact list. loadPage asks for one page of group candidates, turns
 * each returned UserModel into a User and passes the list and page counts to PickTeamActivityView.
 * inviteMembers sends the chosen ids, appends newly joined members to the DateModel from UserData,
 * posts it as a PoFragmentEvent, names users already in other teams and closes PickTeamActivity.
 * sortModels, firstLetter, filterModels and toSortToken work only on data passed in, with no
 * network use. The last call of each kind is kept so dismissProgress can cancel it.
 */
package com.syrovan.poclient.bpresenter.transaction.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.transaction.PickTeamActivity;
import com.syrovan.poclient.aui.custom.contact.CharacterParser;
import com.syrovan.poclient.aui.custom.contact.PinyinComparator;
import com.syrovan.poclient.aui.custom.contact.SortModel;
import com.syrovan.poclient.aui.custom.contact.SortToken;
import com.syrovan.poclient.aui.viewmodel.activity.transaction.PickTeamActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PoFragmentEvent;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupMember;
import com.syrovan.poclient.model.data.json.PhotoModel;
import com.syrovan.poclient.model.data.json.User;
import com.syrovan.poclient.model.data.json.UserBase;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.service.APIService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class PickTeamActivityPresenterImpl  extends BasePresenter {
    private Context context;
    private PickTeamActivityView view;
    /**
     * Holds only the newest loadPage request; each call overwrites it, so dismissProgress cancels
     * just that one.
     */
    private Call pickListCall;
    private Call inviteCall;

    // 根据拼音来排列数据
    private PinyinComparator pinyinComparator;

    private CharacterParser characterParser;

    /**
     * Written by loadPage before the request goes out; the response handler passes this field, not
     * its page argument, back to the view.
     */
    private int currentPage = 1;     // 当前页

    /**
     * Matches a run of characters other than CJK ideographs, underscore, ASCII letters and digits.
     * toSortToken splits on it, so a name made only of these characters is one piece.
     */
    String nameRegex = "[^\\u4e00-\\u9fa5_a-zA-Z0-9]+";

    public PickTeamActivityPresenterImpl(PickTeamActivityView view, Context context) {
        this.view = view;
        this.context = context;

        characterParser = CharacterParser.getInstance();
        // The same comparator instance serves every sortModels call.
        pinyinComparator = new PinyinComparator();
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();

        // Cancelling after the base dismissal stops any request still running, so its callback
        // does not update a closed screen.
        if (pickListCall != null) {
            pickListCall.cancel();
        }
        if (inviteCall != null) {
            inviteCall.cancel();
        }
    }

    /**
     * Asks for the given page with methodType 3, ordered by first letter, at a fixed size of 10
     * entries.
     */
    public void loadPage(final int page) {
        final Map<String, String> params = new HashMap<>();
        params.put("methodType", "3");
        params.put("orderByFirstLetter", "true");
        params.put("page", String.valueOf(page));
        params.put("size", "10");   // 设置默认页大小为10

        // Stored first so onRawResponse can report which page the list belongs to.
        this.currentPage = page;

        pickListCall = APIService.searchGroup(context, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String msg) {
                hideProgress();
                showToast(context, "获取列表成功！" + msg);
            }

            @Override
            public void onFailure(int code, String error) {
                hideProgress();
                showToast(context, error);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String data) {
                hideProgress();
                try {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(data);
                    // Only a body whose "code" is "200" updates the view; other codes are ignored
                    // here.
                    if (jsonObject.getString("code").equals("200")) {
                        int totalPage = jsonObject.getInteger("totalPage");

                        List<UserModel> userModels = GJSONUtil.parseArray(jsonObject.getString("list"), UserModel.class);
                        // A missing or empty list does not call the view, so whatever it showed
                        // before stays.
                        if (userModels != null && userModels.size() > 0) {
                            List<User> users = new ArrayList<>();

                            // Fill contact members.
                            for (UserModel userModel : userModels) {
                                // Each User is built from scratch: the IM user name becomes the
                                // account, the avatar URL goes into a new PhotoModel head, and id,
                                // identify, nickname, nickname char and sex are copied.
                                User user = new User();

                                UserBase userBase = new UserBase();
                                PhotoModel photoModel = new PhotoModel();

                                userBase.setAccount(userModel.getImUser().getUserName());
                                photoModel.setUrl(userModel.getAvatarUrl());

                                user.setUserBase(userBase);
                                user.setHead(photoModel);

                                user.setUserId(userModel.getUserId());
                                user.setIdentify(userModel.getIdentify());
                                user.setNickName(userModel.getNickName());
                                user.setNickNameChr(userModel.getNickNameChar());
                                user.setSex(userModel.getSex());

                                users.add(user);
                            }
                            // For page 2 of 5 this calls showTeamMembers(users, 5, 2).
                            view.showTeamMembers(users,totalPage, currentPage);
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is printed and swallowed; the view gets nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 邀请用户加入团队
     *
     * @param userIds 用户id
     */
    public void inviteMembers(List<String> userIds) {
        // The progress shown here is hidden by the onSuccess, onFailure and onError callbacks.
        showProgress(context, "邀请中...");
        inviteCall = APIService.inviteToGroup(context, userIds, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String msg) {
                hideProgress();
                // Only code 200 shows the server's "message" and empties the list on screen via
                // showEmptyTeam.
                if (code == 200) {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(msg);
                    showToast(context, jsonObject.getString("message"));
                    // 清空列表
                    view.showEmptyTeam();
                }
            }

            @Override
            public void onFailure(int code, String error) {
                hideProgress();
                showToast(context, error);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String data) {
                JSONObject jsonObject = GJSONUtil.parseJsonObject(data);
                // Both result lists below are read only when the body's code is "200".
                if (jsonObject.getString("code").equals("200")) {
                    // A.加入成功的用户
                    List<GroupMember> groupMembers = GJSONUtil.parseArray(jsonObject.getString("groupMemberList"), GroupMember.class);
                    // Members who joined are appended after those already in the stored DateModel;
                    // a fresh model and list are used when none exist.
                    if (groupMembers != null && groupMembers.size() > 0) {
                        DateModel dateModel = UserData.getDateModel();
                        if (dateModel == null) {
                            dateModel = new DateModel();
                        }

                        List<GroupMember> groupMembers_ = dateModel.getGroupMemberList();
                        if (groupMembers_ == null) {
                            groupMembers_ = new ArrayList<>();
                        }

                        groupMembers_.addAll(groupMembers);
                        // Needed when a new list was created above, so the model holds the merged
                        // members before it is posted.
                        dateModel.setGroupMemberList(groupMembers_);

                        // 推送行程成员更新事件
                        EventHub.getInstance().post(new PoFragmentEvent(dateModel));

                        // Shown only when at least one member joined.
                        showToast(context, "邀请成功！");
                    }

                    // B.已在其他队伍的用户
                    List<UserModel> inOtherGroupMembers = GJSONUtil.parseArray(jsonObject.getString("inOtherGroupMemberList"), UserModel.class);
                    // Nicknames are joined with a trailing comma each, and the last comma is cut
                    // off: "Li" and "Wang" give "Li,Wang" followed by the already-in-another-team
                    // text.
                    if (inOtherGroupMembers != null && inOtherGroupMembers.size() > 0) {
                        String otherTransactionMembers_ = "";
                        for (UserModel userModel : inOtherGroupMembers) {
                            otherTransactionMembers_ += userModel.getNickName();
                            otherTransactionMembers_ += ",";
                        }
                        showToast(context, otherTransactionMembers_.subSequence(0, otherTransactionMembers_.length() - 1) + "已在其他队伍中");
                    }

                    // Runs for any code-200 body, even when both lists are empty.
                    GActivityManager.getInstance().finishActivity(PickTeamActivity.class);     // 结束当前页面
                }
            }
        });
    }

    /**
     * 对数据进行排序
     */
    public void sortModels(List<SortModel> data) {
        // 根据a-z进行排序源数据
        Collections.sort(data, pinyinComparator);
    }

    /**
     * 获取首字母
     */
    public String firstLetter(String data) {
        // Null or blank input returns null rather than a letter.
        String result = null;
        if (data != null && !"".equals(data.trim())) {
            // "#" is the group for anything whose first character is not a Latin letter.
            result = "#";
            // 正则表达式，判断首字母是否是英文字母
            String firstLetter = data.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
            // Only A to Z after uppercasing keeps the letter: "alice" gives "A", while "3d" or a
            // name starting with a CJK character gives "#".
            if (firstLetter.matches("[A-Z]")) {
                result = firstLetter.toUpperCase(Locale.CHINESE);
            }
        }

        return result;
    }

    /**
     * 根据输入框中的内容来过滤数据
     * @param sourceList 过滤的源数据
     * @param filterStr 过滤的内容
     */
    public List<SortModel> filterModels(List<SortModel> sourceList, String filterStr) {
        // A new list is returned; sourceList is not changed.
        List<SortModel> filterList = new ArrayList<>();// 过滤后的list

        // Input starting with a digit, "/" or "+" is treated as a number search.
        if (filterStr.matches("^([0-9]|[/+]).*")) {
            // 根据用户输入的字符来获取联系人。
            String number = filterStr.replaceAll("\\-|\\s", "");
            for (SortModel sortModel : sourceList) {
                // Entries with no user or no name are never returned.
                if (sortModel.getUser() != null && sortModel.name != null) {
                    // An entry equal to one already added is not added again.
                    if ((sortModel.number.contains(number) || sortModel.name.contains(filterStr))&& !filterList.contains(sortModel)) {
                        filterList.add(sortModel);
                    }
                }
            }
        } else {
            for (SortModel sortModel : sourceList) {
                if (sortModel.getUser() != null && sortModel.name != null) {
                    // Case-insensitive substring match on the name, the sort key with spaces
                    // removed, the initials in token.text or the full spelling in
                    // token.wholeSpell. An empty filter string matches every entry that has a user
                    // and a name.
                    if ((sortModel.name.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))
                            || sortModel.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "").contains(filterStr.toLowerCase(Locale.CHINESE))
                            || sortModel.token.text.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))
                            || sortModel.token.wholeSpell.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE)))
                            && !filterList.contains(sortModel)) {
                        filterList.add(sortModel);
                    }
                }
            }
        }

        return filterList;
    }

    public SortToken toSortToken(String nn) {

        SortToken sortToken = new SortToken();

        // Null or empty input returns the SortToken exactly as constructed.
        if (nn != null && nn.length() > 0) {
            // Spaces are removed before splitting, so "Li Ming" stays one piece: text "L",
            // wholeSpell "LiMing".
            String nickName = nn.replace(" ", "");
            // "Tom-Lee" splits into "Tom" and "Lee", giving text "TL" and wholeSpell "TomLee".
            String names[] = nickName.split(nameRegex);

            for (int i=0, length = names.length; i<length; i++)
                if (names[i].length() > 0) {
                    sortToken.text += names[i].charAt(0);
                    sortToken.wholeSpell += names[i];
                }
        }
        return sortToken;
    }
}
