/*
 * Shows the current account's nickname, user id and avatar, read from local storage, and offers
 * two rows that open the profile detail screen and the settings screen. Views are bound in
 * onCreateView. onActivityCreated then sets the context and presenter, does the first refresh and
 * registers an EventHub callback. The local refresh runs again when the fragment resumes, is
 * unhidden or becomes visible to the user. A RefreshEvent asks the presenter to load the profile,
 * and the presenter holds this fragment as its view, whose showUserInfo draws a loaded UserModel.
 * onDestroyView undoes the binding, the presenter's progress display and the callback
 * registration.
 */
package com.syrovan.poclient.aui.fragment.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.setting.SettingActivity;
import com.syrovan.poclient.aui.activity.user.UserProfileDetailNewActivity;
import com.syrovan.poclient.aui.viewmodel.fragment.user.UserProfileFragmentView;
import com.syrovan.poclient.bpresenter.user.impl.UserProfilePresenterImpl;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.RefreshEvent;
import com.syrovan.poclient.common.util.CircleTransform;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.squareup.picasso.Picasso;

import me.yokeyword.fragmentation.SupportFragment;

public class UserProfileFragment extends SupportFragment implements UserProfileFragmentView {

    /**
     * Null until onActivityCreated; setUserVisibleHint checks it because refreshUserInfo reads
     * preferences and storage through it.
     */
    private Context context;
    /**
     * Created in onActivityCreated and used unchecked in onDestroyView and the event callback, so
     * those rely on onActivityCreated having run.
     */
    private UserProfilePresenterImpl presenter;
    /**
     * Kept so onDestroyView can remove the same instance that registerEventCallback added.
     */
    private EventCallBack eventCallBack;

    @Bind(R.id.iv_icon_left) ImageView ivIconLeft;
    @Bind(R.id.iv_icon_right) ImageView ivIconRight;
    @Bind(R.id.iv_title_left) ImageView ivTitleLeft;
    @Bind(R.id.iv_title_right) ImageView ivTitleRight;
    @Bind(R.id.tv_title_head) TextView tvTitleHead;
    @Bind(R.id.iv_avatar) ImageView ivAvatar;                    // 头像
    @Bind(R.id.tv_nickname) TextView tvNickName;                  // 昵称
    @Bind(R.id.tv_identify) TextView tvIdentify;                  // 身份
    @Bind(R.id.layout_profile) RelativeLayout layoutProfile;
    @Bind(R.id.layout_setting) RelativeLayout layoutSetting;

    /**
     * Last user read from local storage; showUserInfo takes the user id from here, not from the
     * model it is given.
     */
    private UserInfo userInfo;

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Attaches an empty arguments bundle; the fragment reads no arguments.
     */
    public static UserProfileFragment newInstance() {
        Bundle args = new Bundle();
        UserProfileFragment fragment = new UserProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removing the callback keeps later RefreshEvents from reaching the presenter once the view
     * fields have been cleared by unbind.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        presenter.dismissProgress();
        EventHub.getInstance().removeCallBack(eventCallBack);
    }

    /**
     * context must be set before refreshUserInfo, and the presenter before registerEventCallback,
     * since the callback calls it.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        presenter = new UserProfilePresenterImpl(context, this);
        refreshUserInfo();
        registerEventCallback();
    }

    /**
     * On first display onActivityCreated and onResume both refresh, so local storage is read
     * twice.
     */
    @Override public void onResume() {
        Logger.d("Fragment onResume");
        super.onResume();
        refreshUserInfo();
    }

    /**
     * Refreshes only when the fragment becomes shown again, not when it is hidden.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        Logger.d("Fragment onHiddenChanged");
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUserInfo();
        }
    }

    /**
     * This can be called before onActivityCreated, while context and the views are still null. The
     * refresh is then skipped here and done by onActivityCreated.
     */
    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        Logger.d("Fragment setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && context != null && getView() != null) {
            refreshUserInfo();
        }
    }

    /**
     * Reads the account name from the UserAccount preferences through Treasure and looks up that
     * user's stored UserInfo. When none is found nothing changes and the views keep their content.
     * userInfo is overwritten on every call, null included.
     */
    private void refreshUserInfo() {
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        userInfo = UserData.getUserInfo(context, userAccount.getAccount());
        if (userInfo != null) {
            // Resource id 0 clears both title bar icons.
            ivIconLeft.setImageResource(0);
            ivIconRight.setImageResource(0);
            // A null nickname is shown as an empty string in both the title and the nickname text.
            tvTitleHead.setText(userInfo.getNickName() == null ? "" : userInfo.getNickName());
            tvNickName.setText(userInfo.getNickName() == null ? "" : userInfo.getNickName());
            // For example a user id of 1024 is shown as "ID 1024".
            String uid = "ID " + userInfo.getUserId();
            tvIdentify.setText(uid);
            // A null or empty avatar URL skips loading, leaving whatever image the view already
            // holds.
            if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
                // fit with centerCrop scales the image to the view's measured size and crops the
                // overflow before CircleTransform is applied.
                Picasso.with(context)
                        .load(userInfo.getAvatarUrl())
                        .fit()
                        .centerCrop()
                        .transform(new CircleTransform())
                        .into(ivAvatar);
            }
        }
    }

    /**
     * Each RefreshEvent posted to EventHub makes the presenter load the profile again, regardless
     * of what the event holds.
     */
    private void registerEventCallback() {
        eventCallBack = new EventCallBack() {
            @Override public void onRefresh(RefreshEvent event) {
                presenter.loadProfile();
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    /**
     * Unlike refreshUserInfo, the nickname is set as given, with no null check. The id line needs
     * userInfo to have been set by an earlier refresh. The avatar is resized to 80 by 80 pixels
     * instead of fitted to the view.
     */
    @Override public void showUserInfo(UserModel model) {
        tvTitleHead.setText(model.getNickName());
        tvNickName.setText(model.getNickName());
        String uid = "ID " + userInfo.getUserId();
        tvIdentify.setText(uid);
        if (!TextUtils.isEmpty(model.getAvatarUrl())) {
            Picasso.with(context)
                    .load(model.getAvatarUrl())
                    .resize(80, 80)
                    .transform(new CircleTransform())
                    .into(ivAvatar);
        }
    }

    /**
     * Returns at once when CrazyClick.isFastClick reports true, on top of the binder's own
     * debouncing; otherwise the view id picks which activity to open.
     */
    @OnClick({R.id.layout_profile, R.id.layout_setting}) public void onClick(View view) {
        if (CrazyClick.isFastClick()) return;
        switch (view.getId()) {
            case R.id.layout_profile:
                Intent intentProfile = new Intent(getActivity(), UserProfileDetailNewActivity.class);
                getActivity().startActivity(intentProfile);
                // overridePendingTransition applies to the transition just started, so it has to
                // follow startActivity; both rows use the same slide animations.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.layout_setting:
                Intent intentSetting = new Intent(getActivity(), SettingActivity.class);
                getActivity().startActivity(intentSetting);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            // Any other id is ignored.
            default:
                break;
        }
    }
}
