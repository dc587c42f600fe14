/*
 * Backs the group screen: paged member search, group creation with or without filters, group
 * updates, member invitations and the bar list. It also has helpers that sort contacts by pinyin
 * and turn names into sort letters and tokens. Each request stores its okhttp Call so that
 * dismissProgress can cancel it. Server bodies are mostly parsed in onRawResponse and then handed
 * to the view. Create, update and invite results are merged into the DateModel held by UserData.
 * Invite results are also broadcast through EventHub, so other screens see the new group state.
 */
package com.syrovan.poclient.bpresenter.transaction.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.transaction.PickTeamActivity;
import com.syrovan.poclient.aui.custom.contact.CharacterParser;
import com.syrovan.poclient.aui.custom.contact.PinyinComparator;
import com.syrovan.poclient.aui.custom.contact.SortModel;
import com.syrovan.poclient.aui.custom.contact.SortToken;
import com.syrovan.poclient.aui.viewmodel.activity.transaction.GroupOptionActivityView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PoFragmentEvent;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupMember;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.model.data.json.PhotoModel;
import com.syrovan.poclient.model.data.json.PoTypeBean;
import com.syrovan.poclient.model.data.json.PoTypeInfo;
import com.syrovan.poclient.model.data.json.User;
import com.syrovan.poclient.model.data.json.UserBase;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.preference.PoType;
import com.syrovan.poclient.service.APIService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class GroupOptionActivityPresenterImpl extends BasePresenter {

    private Context context;

    private CharacterParser characterParser;
    /**
     * The comparator that sortMembers uses to order SortModel lists.
     */
    private PinyinComparator pinyinComparator;

    private GroupOptionActivityView view;
    /**
     * The page most recently asked for by loadMembers. The response handler reads this field back,
     * not the method argument, to tell the view which page the list belongs to.
     */
    private int page = 1;
    /**
     * listCall is for member search, barCall for the bar list, and requestCall is shared by
     * create, update and invite. A new create, update or invite overwrites the previous handle, so
     * only the newest of those can be cancelled.
     */
    private Call listCall, requestCall, barCall;

    /**
     * Matches a run of characters other than CJK ideographs, underscore, ASCII letters and digits.
     */
    String namePattern = "[^\\u4e00-\\u9fa5_a-zA-Z0-9]+";

    public GroupOptionActivityPresenterImpl(GroupOptionActivityView view, Context context) {
        this.view = view;
        this.context = context;
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
    }

    /**
     * Dismissing progress also cancels every request still stored in the three fields.
     */
    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if(listCall != null) {
            listCall.cancel();
        }
        if(requestCall != null) {
            requestCall.cancel();
        }
        if(barCall != null) {
            barCall.cancel();
        }
    }

    /**
     * Asks for one page of 10 members with methodType 3, sorted by first letter. The page number
     * is saved before the request goes out. Unlike the other requests, no progress dialog is
     * opened here.
     */
    public void loadMembers(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("methodType", "3");
        params.put("orderByFirstLetter", "true");
        params.put("page", String.valueOf(page));
        params.put("size", "10");
        this.page = page;
        listCall = APIService.searchGroup(context, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String message) {
                hideProgress();
                showToast(context, "获取列表成功！" + message);
            }

            @Override
            public void onFailure(int code, String message) {
                hideProgress();
                showToast(context, message);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            // The member list comes only from the raw body. When its code is the string "200",
            // each UserModel is copied into a User, with the IM user name as account and the
            // avatar URL as head.
            @Override
            public void onRawResponse(String rawResponse) {
                hideProgress();
                try {
                    JSONObject data = GJSONUtil.parseJsonObject(rawResponse);
                    if(data.getString("code").equals("200")) {
                        // totalPage is read as an Integer and unboxed, then passed to the view
                        // together with the saved page.
                        int tnp = data.getInteger("totalPage");
                        List<UserModel> models = GJSONUtil.parseArray(data.getString("list"), UserModel.class);
                        // A missing or empty list makes no view call at all. The view therefore
                        // learns nothing about a page with no members.
                        if (models != null && models.size() > 0) {
                            List<User> users = new ArrayList<User>();
                            for (UserModel model : models) {
                                User user = new User();
                                UserBase base = new UserBase();
                                PhotoModel head = new PhotoModel();
                                // Each UserModel must carry an IM user. The catch below covers
                                // only JSONException, so a NullPointerException here is not
                                // caught.
                                base.setAccount(model.getImUser().getUserName());
                                head.setUrl(model.getAvatarUrl());
                                user.setUserBase(base);
                                user.setHead(head);
                                user.setUserId(model.getUserId());
                                user.setIdentify(model.getIdentify());
                                user.setNickName(model.getNickName());
                                user.setNickNameChr(model.getNickNameChar());
                                user.setSex(model.getSex());
                                users.add(user);
                            }
                            // The outer class's page field is used, so if loadMembers is called
                            // again before this response arrives, the list is tagged with the
                            // newer page.
                            view.showMembers(users, tnp, GroupOptionActivityPresenterImpl.this.page);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the group's tags, name, bar, city, area and description. onSuccess is empty, so all
     * result handling is in onRawResponse. Code 200 updates the cache and the view; 900 shows the
     * body's message field; 901 shows its content field. Any other code only hides progress.
     */
    public void createGroup(List<String> tags, String name, String barId, String cityId, String cityText, String areaId, String areaText, String description) {
        showProgress(context, "创建团队中...");
        requestCall = APIService.createGroup(context, tags, name, barId, cityId, cityText, areaId, areaText, description, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String message) {

            }

            @Override
            public void onFailure(int code, String message) {
                hideProgress();
                showToast(context, message);
            }

            @Override
            public void onError() {
                hideProgress();
                showToastRes(context, R.string.general_toast_error_network);
            }

            @Override
            public void onRawResponse(String rawResponse) {
                hideProgress();
                try {
                    JSONObject data = GJSONUtil.parseJsonObject(rawResponse);
                    if(data.getString("code").equals("200")) {
                        // The cached DateModel is reused, or a new one is made. Its group, member
                        // list and the running-group and leader flags are replaced. It is
                        // re-cached before the view is called, so the view and UserData see the
                        // same state.
                        DateModel dateModel = UserData.getDateModel();
                        if(dateModel == null) {
                            dateModel = new DateModel();
                        }

                        GroupModel groupModel = GJSONUtil.parseObject(data.getString("group"), GroupModel.class);
                        List<GroupMember> groupMembers = GJSONUtil.parseArray(data.getString("groupMemberList"), GroupMember.class);
                        dateModel.setGroup(groupModel);
                        dateModel.setGroupMemberList(groupMembers);
                        dateModel.setHaveRunningGroup(data.getBoolean("haveRunningGroup"));
                        dateModel.setIsLeader(data.getBoolean("isLeader"));
                        UserData.cacheDateModel(dateModel);

                        // Users already in another group are parsed separately and given to the
                        // view with the new group.
                        List<UserModel> intUsers = GJSONUtil.parseArray(data.getString("inOtherGroupMemberList"), UserModel.class);
                        view.showGroupInfo(groupModel, dateModel, intUsers);
                    } else if (data.getString("code").equals("900")) {
                        showToast(context, "创建失败！" + data.getString("message"));
                    } else if (data.getString("code").equals("901")) {
                        showToast(context, "创建失败！" + data.getString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The same as the other createGroup, except that the filter ids and filter name are also sent
     * through createGroupWithFilters. The two response handlers are copies of each other, so a
     * change to the response format needs both updated.
     */
    public void createGroup(List<String> tags, String name, String barId, String cityId, String cityText, String areaId, String areaText, String description, ArrayList<String> mFilterIds, String mFilterName) {
        showProgress(context, "创建团队中...");
        requestCall = APIService.createGroupWithFilters(context, tags, name, barId, cityId, cityText, areaId, areaText, description, mFilterIds, mFilterName, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String message) {

            }

            @Override
            public void onFailure(int code, String message) {
                hideProgress();
                showToast(context, message);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String rawResponse) {
                hideProgress();
                try {
                    JSONObject data = GJSONUtil.parseJsonObject(rawResponse);
                    if(data.getString("code").equals("200")) {
                        DateModel dateModel = UserData.getDateModel();
                        if(dateModel == null) {
                            dateModel = new DateModel();
                        }

                        GroupModel groupModel = GJSONUtil.parseObject(data.getString("group"), GroupModel.class);
                        List<GroupMember> groupMembers = GJSONUtil.parseArray(data.getString("groupMemberList"), GroupMember.class);
                        dateModel.setGroup(groupModel);
                        dateModel.setGroupMemberList(groupMembers);
                        dateModel.setHaveRunningGroup(data.getBoolean("haveRunningGroup"));
                        dateModel.setIsLeader(data.getBoolean("isLeader"));
                        UserData.cacheDateModel(dateModel);

                        List<UserModel> intUsers = GJSONUtil.parseArray(data.getString("inOtherGroupMemberList"), UserModel.class);
                        view.showGroupInfo(groupModel, dateModel, intUsers);
                    } else if (data.getString("code").equals("900")) {
                        showToast(context, "创建失败！" + data.getString("message"));
                    } else if (data.getString("code").equals("901")) {
                        showToast(context, "创建失败！" + data.getString("content"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Sends the group name, bar id, and city and area ids and names. Only onSuccess with code 200
     * updates state; onRawResponse just hides progress.
     */
    public void updateGroupInfo(final String name, final String barId, final String cityId, final String city, final String areaId, final String area) {
        Logger.d("upload city", city);
        Logger.d("upload area", area);
        Logger.d("upload bar", barId);
        showProgress(context, "更新中...");
        Map<String, String> params = new HashMap<>();
        params.put("groupName", name);
        params.put("barId", barId);
        params.put("cityId", cityId);
        params.put("city", city);
        params.put("areaId", areaId);
        params.put("area", area);
        requestCall = APIService.updateGroup(context, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String message) {
                hideProgress();
                if(code == 200) {
                    // The cached date model is reused if present; otherwise a fresh one is
                    // started.
                    DateModel dateModel = UserData.getDateModel();
                    if(dateModel == null) {
                        dateModel = new DateModel();
                    }
                    // Only city, area and barId are written into the cached group. The group name
                    // and the city and area ids go to the server but are not cached.
                    GroupModel groupModel = dateModel.getGroup();
                    if(groupModel == null) {
                        groupModel = new GroupModel();
                    }
                    groupModel.setCity(city);
                    groupModel.setArea(area);
                    // barId must be a decimal integer string; for example, "12" becomes 12. A null
                    // or non-numeric barId throws NumberFormatException inside this callback.
                    groupModel.setBarId(Integer.parseInt(barId));
                    dateModel.setGroup(groupModel);
                    UserData.cacheDateModel(dateModel);
                    // The success message is itself parsed as JSON, and its message field is
                    // shown.
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(message);
                    showToast(context, jsonObject.getString("message"));
                    view.showGroupAlert(city, area, barId);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // onFailure is the only callback here that calls back into the view.
                hideProgress();
                showToast(context, message);
                // A failed update closes the screen too.
                view.onUpdateFailed();
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String rawResponse) {
                hideProgress();
            }
        });
    }

    /**
     * Invites the users given by tags. Two callbacks act on the result: onSuccess with code 200
     * shows a toast and calls onQuit, and onRawResponse merges the returned members.
     */
    public void inviteMembers(List<String> tags) {
        showProgress(context, "邀请中...");
        requestCall = APIService.inviteToGroup(context, tags, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String message) {
                hideProgress();
                if(code == 200) {
                    showToast(context, "发送邀请成功！");
                    view.onQuit();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                hideProgress();
                showToast(context, message);
            }

            @Override
            public void onError() {
                hideProgress();
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String rawResponse) {
                // This handler does not hide progress; here only onSuccess, onFailure and onError
                // do.
                JSONObject data = GJSONUtil.parseJsonObject(rawResponse);
                if(data.getString("code").equals("200")) {
                    List<GroupMember> groupMembers = GJSONUtil.parseArray(data.getString("groupMemberList"), GroupMember.class);
                    if(groupMembers != null && groupMembers.size() > 0) {
                        DateModel dateModel = UserData.getDateModel();
                        if(dateModel == null) {
                            dateModel = new DateModel();
                        }
                        List<GroupMember> temp = dateModel.getGroupMemberList();
                        if(temp == null) {
                            temp = new ArrayList<>();
                        }
                        // New members are appended to the cached list without a duplicate check.
                        // The merged model is broadcast as a PoFragmentEvent and is not written
                        // back with cacheDateModel.
                        temp.addAll(groupMembers);
                        dateModel.setGroupMemberList(temp);
                        EventHub.getInstance().post(new PoFragmentEvent(dateModel));
                        showToast(context, "邀请成功！");
                    }
                    List<UserModel> _temp = GJSONUtil.parseArray(data.getString("inOtherGroupMemberList"), UserModel.class);
                    if(_temp != null && _temp.size() > 0) {
                        // Nicknames are joined with a comma after each one, and the last comma is
                        // cut off. For example, A and B give "A,B,", shown as "A,B". The list is
                        // known to be non-empty here, so the length is at least 1.
                        String tostr = "";
                        for(UserModel u : _temp) {
                            tostr += u.getNickName();
                            tostr += ",";
                        }
                        showToast(context, tostr.subSequence(0, tostr.length() - 1) + "已在其他队伍中");
                    }
                    // PickTeamActivity is closed on every 200 response, even when no member was
                    // added.
                    GActivityManager.getInstance().finishActivity(PickTeamActivity.class);
                }
            }
        });
    }

    /**
     * Loads the bar list with no progress dialog. The list is cached in the PoType preference and
     * shown as PoTypeBean items. The null check on the body applies only to this request.
     */
    public void loadBars() {
        barCall = APIService.searchBar(context, new ActionCallBackString() {
            @Override
            public void onSuccess(int i, String s) {

            }

            @Override
            public void onFailure(int i, String s) {
                showToast(context, s);
            }

            @Override
            public void onError() {
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }

            @Override
            public void onRawResponse(String response) {
                JSONObject data = GJSONUtil.parseJsonObject(response);
                if (data != null && data.getString("code").equals("200")) {
                    List<PoTypeBean> poTypeBeans = GJSONUtil.parseArray(data.getString("barList"), PoTypeBean.class);
                    if (poTypeBeans != null && poTypeBeans.size() > 0) {
                        //cache the bars list
                        PoType poType = Treasure.get(context, PoType.class);
                        // A new PoTypeInfo replaces whatever PoType held, so only the latest
                        // non-empty list is kept. An empty response leaves the earlier cache in
                        // place.
                        PoTypeInfo poTypeInfo = new PoTypeInfo();
                        poTypeInfo.setPoTypeList(poTypeBeans);
                        poType.setPoTypeInfo(poTypeInfo);
                        view.showPoTypes(poTypeBeans);
                    }
                }
            }
        });
    }

    /**
     * Sorts the caller's list in place with the pinyin comparator and returns nothing.
     */
    public void sortMembers(List<SortModel> sortModelList) {
        Collections.sort(sortModelList, pinyinComparator);
    }

    /**
     * Returns null for a null or blank name. Otherwise it returns the trimmed first character,
     * upper-cased, when it is an ASCII letter, and "#" for anything else. For example, " bob"
     * gives "B", "3x" gives "#", and a name starting with a CJK character gives "#" because only A
     * to Z match.
     */
    public String getSortLetter(String name) {
        String sortString = null;
        if(name != null && !"".equals(name.trim())) {
            sortString = "#";
            String sortStr = name.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
            if(sortStr.matches("[A-Z]")) {
                sortString = sortStr.toUpperCase(Locale.CHINESE);
            }
        }
        return sortString;
    }

    /**
     * Spaces are removed first; the pattern above splits the name into pieces at the other
     * characters, so a name made only of allowed characters is one piece.
     */
    public SortToken toSortToken(String name) {
        SortToken token = new SortToken();
        // A null or empty name returns the token exactly as its constructor left it.
        if (name != null && name.length() > 0) {
            name = name.replace(" ", "");
            // For example, "Li Na-wang" becomes "LiNa-wang", which splits at "-" into "LiNa" and
            // "wang". That adds "L" and "w" to text, and "LiNa" and "wang" to wholeSpell. A
            // leading separator yields an empty first piece, which the length check skips.
            String[] spilt = name.split(namePattern);
            for (int i = 0; i < spilt.length; i++) {
                if (spilt[i].length() > 0) {
                    // Each non-empty piece adds its first character to text and the whole piece to
                    // wholeSpell.
                    token.text += spilt[i].charAt(0);
                    token.wholeSpell += spilt[i];
                }
            }
        }
        return token;
    }

}
