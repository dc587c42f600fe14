/*
 * Presenter for the friends list screen. It pages the friend list from the server, rebuilds the
 * account's local contact store from it, looks up single users, and turns stored contacts into
 * SortBean entries the view can sort by letter and filter by typed text. Network results arrive in
 * ActionCallBackString callbacks. JSON is turned into UserModel, then into ContactRealm rows saved
 * through ContactDbService for the account read from UserAccount, and the result is passed to the
 * view. The two pending requests are kept in fields so dismissProgress can cancel them.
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
import com.syrovan.poclient.aui.custom.contact.PinyinNewComparator;
import com.syrovan.poclient.aui.custom.contact.SortBean;
import com.syrovan.poclient.aui.custom.contact.SortToken;
import com.syrovan.poclient.aui.viewmodel.fragment.chat.ChatFriendNewFragmentView;
import com.syrovan.poclient.bpresenter.BasePresenter;
import com.syrovan.poclient.model.data.json.FriendBean;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.ChatUserMap;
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

public class ChatFriendNewFragmentPresenterImpl extends BasePresenter {

	private ChatFriendNewFragmentView view;
	private Context context;

	private CharacterParser characterParser;
	private PinyinNewComparator pinyinComparator;

	/**
	 * Only the latest request of each kind is kept. A newer call overwrites the field, so
	 * dismissProgress cancels just that one.
	 */
	private Call searchCall, friendListCall;

	/**
	 * Matches runs of any characters other than CJK ideographs in the range 4E00–9FA5, underscore,
	 * ASCII letters and digits. toSortToken splits names on these runs.
	 */
	String namePattern = "[^\\u4e00-\\u9fa5_a-zA-Z0-9]+";

	public ChatFriendNewFragmentPresenterImpl(ChatFriendNewFragmentView view, Context context) {

		this.view = view;
		this.context = context;

		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinNewComparator();

	}

	@Override
	public void dismissProgress() {
		// Closes the progress UI, then cancels whichever requests were started. Each field stays
		// null until its first request, hence the checks.
		super.dismissProgress();

		if (searchCall != null) {
			searchCall.cancel();
		}

		if (friendListCall != null) {
			friendListCall.cancel();
		}

	}

	/**
	 * The callback reads its own page argument, so a second call before the first answers does not
	 * change what the first callback sees.
	 */
	public void loadFriendList(final int page) {

		// Asks for one page of 10 friends ordered by first letter. Page 1 is treated below as the
		// start of a fresh download.
		Map<String, String> map = new HashMap<>();
		map.put("methodType", "2");
		map.put("page", String.valueOf(page));
		map.put("size", "10");
		map.put("orderByFirstLetter", "true");
		friendListCall = APIService.searchFriend(context, map, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {
				try {
					JSONObject jsonObject = GJSONUtil.parseJsonObject(response);
					// Responses without code 200 are dropped without any call to the view.
					if (jsonObject != null && jsonObject.getString("code").equals("200")) {

						UserAccount userAccount = Treasure.get(context, UserAccount.class);


						List<UserModel> users = GJSONUtil.parseArray(jsonObject.getString("list"), UserModel.class);
						int total = jsonObject.getInteger("totalPage");

						if (users != null && users.size() > 0) {

							Logger.d("token改变，缓存好友列表", "currentPage:" + String.valueOf(page)
									+ " size:" + String.valueOf(users.size()));

							// Page 1 wipes the stored contacts before saving, so the local table
							// is rebuilt from the first page on; later pages only add rows.
							if (page == 1) {
								ContactDbService.getInstance(context, userAccount.getAccount()).clearContacts(true);
							}

							// Each user is saved as its own row and also collected into cons for
							// the view. Every user must carry an IM user, whose user name becomes
							// the contact account.
							RealmList<ContactRealm> cons = new RealmList<ContactRealm>();
							for (UserModel user : users) {
								ContactRealm contact = new ContactRealm();
								contact.setHeadImgUrl(user.getAvatarUrl());
								contact.setHeadImgId(user.getAvatarId());
								contact.setIdentify(user.getIdentify());
								contact.setNickName(user.getNickName());
								contact.setNickNameChar(user.getNickNameChar());
								contact.setUserId(String.valueOf(user.getUserId()));
								contact.setAccount(user.getImUser().getUserName());
								contact.setSex(user.getSex());

								ContactDbService.getInstance(context, userAccount.getAccount())
										.addContact(contact);
								cons.add(contact);
							}


							// Page 1 reports only the counts, not the rows; later pages hand the
							// rows over. A page of 0 or below still saves contacts but calls
							// neither view method.
							if (page == 1) {
								view.showCounts(total, page);
							} else if (page > 1) {
								view.showContactList(cons, total, page);
							}
						} else {
							// An empty or missing list shows the empty state on any page,
							// including pages after the first.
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
			public void onSuccess(int responseCode, String message) {

			}

			@Override
			public void onFailure(int errorCode, String errorContent) {
				Logger.d("获取好友列表失败： " + errorContent);
			}

			@Override
			public void onError() {
				showToast(context, context.getResources().getString(R.string.general_toast_error_network));
			}
		});


	}

	public void loadUserInfo(final String identify, final boolean saveLocally) {

		// The dialog stays up until onRawResponse, onFailure or onError runs; onSuccess only logs.
		showProgress(context, "加载中...");

		Map<String, String> map = new HashMap<>();
		map.put("identify", identify);
		searchCall = APIService.searchUser(context, map, new ActionCallBackString() {
			@Override
			public void onRawResponse(String response) {
				// Progress is hidden before parsing, so it closes even when parsing throws.
				hideProgress();
				try {
					JSONObject jsonObject = GJSONUtil.parseJsonObject(response);
					if (jsonObject != null && jsonObject.getString("code").equals("200")) {
						UserModel users = GJSONUtil.parseObject(jsonObject.getString("object"), UserModel.class);
						Logger.d("get other user", users.toString());
						// With saveLocally, the user is stored as a contact and shown as one
						// sorted entry. Otherwise nothing is stored, and the view gets the model
						// plus the server's isFriend flag.
						if (saveLocally) {

							ContactRealm contact = new ContactRealm();
							contact.setHeadImgId(users.getAvatarId());
							contact.setHeadImgUrl(users.getAvatarUrl());
							contact.setIdentify(users.getIdentify());
							contact.setNickName(users.getNickName());
							contact.setNickNameChar(users.getNickNameChar());
							contact.setUserId(String.valueOf(users.getUserId()));
							contact.setAccount(users.getImUser().getUserName());
							contact.setSex(users.getSex());

							UserAccount userAccount = Treasure.get(context, UserAccount.class);
							ContactDbService.getInstance(context, userAccount.getAccount())
									.addContact(contact);

							SortBean sortBean = toSortBean(contact);
							view.showSortedContact(sortBean);

						} else {
							boolean isFriend = jsonObject.getBoolean("isFriend");
							view.showFriendInfo(users, isFriend);
						}
					} else {
						showToast(context, "加载失败！");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					showToast(context, e.toString());
				}
			}

			@Override
			public void onSuccess(int responseCode, String message) {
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
				showToastRes(context, R.string.general_toast_error_network);
			}
		});
	}

	/**
	 * Converts a stored contact into a list entry. The letters come from nickNameChar, the search
	 * token comes from the nick name, and a FriendBean copy travels with it. getFirstLetter
	 * applied to its own result returns that result unchanged, so sortLetters equals pinyin:
	 * nickNameChar "wang" gives "W" for both, "3d" gives "#", and an empty value gives null. The
	 * identify is stored through setPinyin and the account through setRemark.
	 */
	public SortBean toSortBean(ContactRealm cr) {
		String name = cr.getNickName();
		String nickChar = cr.getNickNameChar();
		SortBean bean = new SortBean(name, "", nickChar);

		String pinyin = getFirstLetter(nickChar);
		String sortLetters = getFirstLetter(pinyin);
		bean.sortLetters = sortLetters;
		bean.token = toSortToken(name);
		bean.setFirst(false);

		FriendBean friendBean = toFriendBean(cr);

		bean.setFriendBean(friendBean);
		bean.setPinyin(cr.getIdentify());
		bean.setRemark(cr.getAccount());

		Logger.t("fuck").d("packageSortBean: " + bean.toString());
		return bean;
	}

	/**
	 * Field-by-field copy of the contact, id included, into the FriendBean that toSortBean
	 * attaches to each entry.
	 */
	public FriendBean toFriendBean(ContactRealm cr) {
		FriendBean bean = new FriendBean();
		bean.setId(cr.getId());
		bean.setIdentify(cr.getIdentify());
		bean.setUserId(cr.getUserId());
		bean.setAccount(cr.getAccount());
		bean.setNickName(cr.getNickName());
		bean.setNickNameChar(cr.getNickNameChar());
		bean.setHeadImgId(cr.getHeadImgId());
		bean.setHeadImgUrl(cr.getHeadImgUrl());
		bean.setSex(cr.getSex());

		Logger.t("fuck").d("packageFrienndBean: " + bean.toString());
		return bean;
	}

	/**
	 * Stores the contact's account, name, avatar, identify and user id as a ChatUserMap in the
	 * current account's database. The account is read from the preference store on each call.
	 */
	public void saveChatUser(ContactRealm contact) {
		UserAccount userAccount = Treasure.get(context, UserAccount.class);

		ChatUserMap chatUserMap = new ChatUserMap();
		chatUserMap.setChatId3(contact.getAccount());
		chatUserMap.setChatName3(contact.getNickName());
		chatUserMap.setAvatarId2(contact.getHeadImgId());
		chatUserMap.setAvatarUrl2(contact.getHeadImgUrl());
		chatUserMap.setIdentify2(contact.getIdentify());
		chatUserMap.setUserId3(contact.getUserId());
		ContactDbService.getInstance(context, userAccount.getAccount())
				.saveChatUserMap(chatUserMap);
	}

	/**
	 * 根据拼音对数据进行排序
	 *
	 * @param sourceDateList
	 */
	public void sortByPinyin(List<SortBean> sourceDateList) {
		// Sorts the caller's list in place with the comparator built once in the constructor.
		Collections.sort(sourceDateList, pinyinComparator);
	}

	/**
	 * Returns null for null or blank input, the uppercased first non-space character when it is
	 * A–Z, and "#" otherwise. For example, " li" gives "L" and "9ab" gives "#".
	 */
	public String getFirstLetter(String pinyin) {
		String letter = null;
		if (pinyin != null && !"".equals(pinyin.trim())) {
			// 如果不为空，则取第一个字符
			letter = "#";
			String c = pinyin.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
			// 然后将其用正则表达式匹配一下
			if (c.matches("[A-Z]")) {
				letter = c.toUpperCase(Locale.CHINESE);
			}
		}
		return letter;
	}

	/**
	 * 根据输入框中的值来过滤数据
	 *
	 * @param filterStr
	 */
	public List<SortBean> filterSortBeans(List<SortBean> sourceDateList, String filterStr) {
		// filterStr must not be null, since matches is called on it. Entries lacking a number or a
		// name are skipped in both branches, and the result keeps source order.
		List<SortBean> filterDateList = new ArrayList<SortBean>();

		// Input starting with a digit, '/' or '+' is treated as a phone number. Hyphens and
		// whitespace are stripped, so "138-12 34" becomes "1381234", and that is matched against
		// simpleNumber while the name is matched against the raw input.
		if (filterStr.matches("^([0-9]|[/+]).*")) {
			String simpleStr = filterStr.replaceAll("\\-|\\s", "");
			for (SortBean sortBean : sourceDateList) {
				if (sortBean.number != null && sortBean.name != null &&
						(sortBean.simpleNumber.contains(simpleStr) || sortBean.name.contains(filterStr))
						&& !filterDateList.contains(sortBean)) {
					filterDateList.add(sortBean);
				}
			}
		} else {
			// Otherwise the match is case-insensitive against the name, the sortKey with spaces
			// removed, and the token's initials and whole spelling. The contains check adds each
			// entry at most once.
			for (SortBean sortBean : sourceDateList) {
				if (sortBean.number != null && sortBean.name != null
						&& (sortBean.name.toLowerCase(Locale.CHINESE).contains
						(filterStr.toLowerCase(Locale.CHINESE))
						|| sortBean.sortKey
						.toLowerCase(Locale.CHINESE).replace(" ", "")
						.contains(filterStr.toLowerCase(Locale.CHINESE))
						|| sortBean.token.text.toLowerCase(Locale.CHINESE)
						.contains(filterStr.toLowerCase(Locale.CHINESE))
						|| sortBean.token.wholeSpell.toLowerCase(Locale.CHINESE)
						.contains(filterStr.toLowerCase(Locale.CHINESE))) && !filterDateList.contains(sortBean)) {
					filterDateList.add(sortBean);
				}
			}
		}

		return filterDateList;

	}

	/**
	 * Builds initials and a full spelling. Spaces are dropped, the string is split on namePattern,
	 * and each non-empty piece appends its first character to text and itself to wholeSpell. For
	 * example, "Li Wei-Ming" becomes "LiWei-Ming", which splits into "LiWei" and "Ming" and
	 * appends "LM" and "LiWeiMing". Null or empty input returns the token untouched.
	 */
	public SortToken toSortToken(String str) {
		SortToken token = new SortToken();
		if (str != null && str.length() > 0) {
			str = str.replace(" ", "");
			String[] array = str.split(namePattern);

			for (String s : array) {
				if (s.length() > 0) {
					token.text += s.charAt(0);
					token.wholeSpell += s;
				}
			}
		}
		return token;
	}

}
