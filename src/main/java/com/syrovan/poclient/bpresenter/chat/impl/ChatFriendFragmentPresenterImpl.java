/*
 * Presenter for the friends list. It pages the friend list from the server into the per-account
 * ContactDbService store, and it looks up single users either to show their profile or to add them
 * as a sorted contact. It also provides the helpers that sort, filter and tokenize contact names.
 * Network calls go through APIService, and the latest Call is kept in pendingCall for
 * dismissProgress to cancel. getFirstLetter and buildSortToken produce the sortLetters and token
 * values that filterContacts later searches.
 */
package com.syrovan.poclient.bpresenter.chat.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GJSONUtil;
import com.quabelor.xutil.ActionCallBackString;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.custom.contact.CharacterParser;
import com.syrovan.poclient.aui.custom.contact.PinyinComparator;
import com.syrovan.poclient.aui.custom.contact.SortModel;
import com.syrovan.poclient.aui.custom.contact.SortToken;
import com.syrovan.poclient.aui.viewmodel.fragment.chat.ChatFriendFragmentView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.ContactRealm;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.ContactDbService;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class ChatFriendFragmentPresenterImpl extends BasePresenter {
    private ChatFriendFragmentView view;
    private Context context;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    /**
     * Both loadFriendList and loadUserDetail overwrite this field, so it holds whichever request
     * started last.
     */
    private Call pendingCall;
    /**
     * Anything but letters, digits, underscore and CJK ideographs. buildSortToken splits on this
     * pattern, so a name made only of these characters is one part.
     */
    String namePattern = "[^\\u4e00-\\u9fa5_a-zA-Z0-9]+";

    public ChatFriendFragmentPresenterImpl(ChatFriendFragmentView view, Context context) {
        this.view = view;
        this.context = context;
        this.characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        // Only the call stored last is cancelled; an earlier request that overlapped it is left
        // running.
        if (pendingCall !=null) pendingCall.cancel();
    }

    /**
     * 获取好友列表
     * @param page
     */
    public void loadFriendList(final int page){
        // The callback reads its own page argument, so a newer request cannot change it before an
        // older response arrives.
        Map<String, String> params = new HashMap<String, String>();
        // Requests pages of ten; methodType and orderByFirstLetter are sent as fixed strings.
        params.put("methodType", "2");
        params.put("page", String.valueOf(page));
        params.put("size", "10");
        params.put("orderByFirstLetter", "true");

        pendingCall = APIService.searchFriend(context, params, new ActionCallBackString() {

            @Override
            public void onSuccess(int code, String result) {

            }

            @Override
            public void onFailure(int code, String msg) {
                // Only logs the message; the view gets no call on failure.
                Logger.d("获取好友列表失败： "+ msg);
            }

            @Override
            public void onRawResponse(String jsonString) {
                try {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(jsonString);

                    // A code other than "200" ends here with no view call and no toast.
                    if (jsonObject.getString("code").equals("200")) {
                        UserAccount account = Treasure.get(context, UserAccount.class);
                        List<UserModel> friendList = GJSONUtil.parseArray(jsonObject.getString("list"), UserModel.class);
                        int totalPage = jsonObject.getInteger("totalPage");
                        if (friendList != null && friendList.size() > 0) {
                            Logger.d("token改变，缓存好友列表", "currentPage:"+String.valueOf(page)+" size:"+String.valueOf(friendList.size()));
                            // Page 1 clears the stored contacts first, so a full reload replaces
                            // the cache instead of appending to it; later pages only add. For
                            // example, page 1 with 10 friends leaves those 10 in the store, and
                            // page 2 then adds its 10.
                            if (page == 1) {
                                ContactDbService.getInstance(context, account.getAccount()).clearContacts(true);
                            }
                            RealmList<ContactRealm> contactRealmList = new RealmList<>();
                            // Each friend is written to the database and also collected into the
                            // list that later pages hand to the view.
                            for (UserModel userModel : friendList) {
                                ContactRealm contactRealm = new ContactRealm();
                                contactRealm.setHeadImgUrl(userModel.getAvatarUrl());
                                contactRealm.setHeadImgId(userModel.getAvatarId());
                                contactRealm.setIdentify(userModel.getIdentify());
                                contactRealm.setNickName(userModel.getNickName());
                                contactRealm.setNickNameChar(userModel.getNickNameChar());
                                contactRealm.setUserId(String.valueOf(userModel.getUserId()));
                                contactRealm.setAccount(userModel.getImUser().getUserName());
                                contactRealm.setSex(userModel.getSex());
                                //加入数据库
                                ContactDbService.getInstance(context, account.getAccount()).addContact(contactRealm);
                                contactRealmList.add(contactRealm);
                            }
                            // Page 1 passes only totalPage and page to showCounts, so its contacts
                            // reach the view only through the database just written; later pages
                            // pass the new contacts to showContactList.
                            if (page == 1) {
                                view.showCounts(totalPage,page);
                            } else if (page > 1) {
                                view.showContactList(contactRealmList, totalPage,page);
                            }
                        } else {
                            // Any page that comes back empty, not only the first, ends in
                            // showEmpty.
                            Logger.d("你帅到没朋友");
                            view.showEmpty();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d("search friend JSONException", e.toString());
                }
            }

            @Override
            public void onError() {
                showToast(context, context.getResources().getString(R.string.general_toast_error_network));
            }
        });
    }

    /**
     * str is the identify to look up. With isContact true, the user is stored as a contact of the
     * signed-in account and shown as a SortModel; otherwise the profile and the server's isFriend
     * flag go to showFriendInfo.
     */
    public void loadUserDetail(final String str, final boolean isContact){
        showProgress(context, "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("identify", str);
        pendingCall = APIService.searchUser(context, params, new ActionCallBackString() {
            @Override
            public void onSuccess(int code, String response) {
                Logger.d(response);
            }

            @Override
            public void onRawResponse(String response) {
                hideProgress();
                try {
                    JSONObject jsonObject = GJSONUtil.parseJsonObject(response);
                    if (jsonObject.getString("code").equals("200")){
                        UserModel userModel = GJSONUtil.parseObject(jsonObject.getString("object"), UserModel.class);
                        Logger.d("get other user", userModel.toString());
                        if (isContact) {
                            ContactRealm contactRealm = new ContactRealm();
                            contactRealm.setHeadImgId(userModel.getAvatarId());
                            contactRealm.setHeadImgUrl(userModel.getAvatarUrl());
                            contactRealm.setIdentify(userModel.getIdentify());
                            contactRealm.setNickName(userModel.getNickName());
                            contactRealm.setNickNameChar(userModel.getNickNameChar());
                            contactRealm.setUserId(String.valueOf(userModel.getUserId()));
                            contactRealm.setAccount(userModel.getImUser().getUserName());
                            contactRealm.setSex(userModel.getSex());
                            UserAccount account = Treasure.get(context, UserAccount.class);
                            ContactDbService.getInstance(context, account.getAccount()).addContact(contactRealm);
                            String name = userModel.getNickName();
                            String nickNameChar = userModel.getNickNameChar();
                            SortModel sortModel = new SortModel(name,"",nickNameChar);
                            // sortLetters comes from nickNameChar, not from the display name:
                            // "zhangsan" gives "Z", "3abc" gives "#", and null or blank gives
                            // null. Applying getFirstLetter again leaves each of these results
                            // unchanged.
                            String sortLetters = getFirstLetter(nickNameChar);
                            sortModel.sortLetters = getFirstLetter(sortLetters);
                            // The token is built from the display name, so filterContacts can
                            // later match that name's initials and whole spelling.
                            sortModel.token = buildSortToken(name);
                            sortModel.setFirst(false);
                            sortModel.setContactRealm(contactRealm);
                            sortModel.setPinyin(contactRealm.getIdentify());
                            sortModel.setRemark(contactRealm.getAccount());
                            view.showSortedContact(sortModel);
                        }else {
                            view.showFriendInfo(userModel,jsonObject.getBoolean("isFriend"));
                        }
                    }else {
                        showToast(context,"加载失败！");
                    }
                } catch (com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                    showToast(context,e.toString());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideProgress();
                showToast(context, msg);
            }

            @Override
            public void onError() {
                hideProgress();
                showToastRes(context, R.string.general_toast_error_network);
            }
        });
    }

    /**
     * 通讯录排序
     * @param SourceDateList
     */
    public void sortContacts(List<SortModel> SourceDateList){
        // Sorts the given list in place with PinyinComparator and returns nothing, so callers read
        // the order from their own list.
        Collections.sort(SourceDateList, pinyinComparator);
    }

    /**
     * 取首字母（大写），不是字母时返回 #
     * @param str
     * @return
     */
    public String getFirstLetter(String str) {
        // The string is trimmed first, so "  abc" gives "A". Only the first character is tested
        // after it is upper-cased; a CJK character, digit or symbol fails the [A-Z] test and
        // yields "#".
        if (str != null && !"".equals(str.trim())) {
            String letter = "#";
            letter = str.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
            if (!letter.matches("[A-Z]")) {
                letter = "#";
            }else {
                letter = letter.toUpperCase(Locale.CHINESE);
            }
            return letter;
        }
        return null;
    }

    /**
     * 根据输入框中的值来过滤数据
     * @param contacts
     * @param filterStr
     */
    public List<SortModel> filterContacts(List<SortModel> contacts,String filterStr){
        List<SortModel> filterDateList = new ArrayList<>();
        // Input starting with a digit, '+' or '/' is treated as a phone number. Hyphens and
        // whitespace are stripped before matching simpleNumber, so "138-0013 8000" becomes
        // "13800138000", and the raw input is still matched against the name.
        if (filterStr.matches("^([0-9]|[/+]).*")){
            String simpleStr = filterStr.replaceAll("\\-|\\s","");
            for(SortModel sortModel : contacts){
                // Entries whose number or name is null are never returned, in either branch.
                if (sortModel.number!=null&&sortModel.name!=null) {
                    if (sortModel.simpleNumber.contains(simpleStr) || sortModel.name.contains(filterStr)) {
                        // The contains check stops a model from being added twice when the input
                        // list holds it more than once.
                        if (!filterDateList.contains(sortModel)) filterDateList.add(sortModel);
                    }
                }
            }
        }else {
            for(SortModel sortModel : contacts){
                if (sortModel.number!=null&&sortModel.name!=null) {
                    // Other input is matched case-insensitively against the name, the sortKey with
                    // its spaces removed, the token's initials and its whole spelling; for a name
                    // whose token initials are "LW", typing "lw" matches.
                    if (sortModel.name.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))
                            || sortModel.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "").contains(filterStr.toLowerCase(Locale.CHINESE)) || sortModel.token.text.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE)) || sortModel.token.wholeSpell.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))
                            ) {
                        if (!filterDateList.contains(sortModel)) filterDateList.add(sortModel);
                    }
                }
            }
        }
        return filterDateList;
    }

    /**
     * Create sort token for item.
     *
     * @param item
     * @return
     */
    public SortToken buildSortToken(String item) {

        SortToken token = new SortToken();
        // Null or empty input returns the new token with nothing appended.
        if (item != null && item.length() > 0) {
            // Spaces are removed before splitting, so they never separate parts: "Li Ming" becomes
            // the single part "LiMing".
            String text = item.replace(" ", "");
            // Splitting on the pattern drops the other characters, so each run of allowed
            // characters becomes a token part.
            String[] words = text.split(namePattern);
            // For "Li_Ming-Wang" the hyphen splits the text into "Li_Ming" and "Wang", which
            // appends "LW" to text and "Li_MingWang" to wholeSpell.
            for (String word : words) {
                // A leading separator makes split return an empty first element, which this check
                // skips.
                if (word.length() > 0) {
                    token.text += word.charAt(0);
                    token.wholeSpell += word;
                }
            }
        }
        return token;
    }
}
