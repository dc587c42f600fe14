/*
 * Home-screen fragment that shows the user's current team as up to four avatar slots and sends
 * header and button taps to other screens. After the view is bound, onActivityCreated creates the
 * presenter and asks it for the date data. It then draws the user's own avatar plus an add slot
 * and registers an EventHub callback, so that a PoFragmentEvent triggers a fresh fetch. The
 * presenter answers through showDate, which stores the DateModel, rebroadcasts it and redraws the
 * slots. The stored model later decides which chat screen the matching button opens, while
 * showLoading sends the user back to sign-in.
 */
package com.syrovan.poclient.aui.fragment.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.goncalves.pugnotification.notification.PugNotification;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.chat.ChatActivity;
import com.syrovan.poclient.aui.activity.login.SignInActivity;
import com.syrovan.poclient.aui.activity.main.MessageActivity;
import com.syrovan.poclient.aui.activity.main.QRCodeActivity;
import com.syrovan.poclient.aui.activity.transaction.PickTeamActivity;
import com.syrovan.poclient.aui.viewmodel.fragment.main.PoFragmentView;
import com.syrovan.poclient.bpresenter.main.impl.PoFragmentPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.LocateChangeEvent;
import com.syrovan.poclient.common.EventBus.PoFragmentEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.ActivityMember;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupMember;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Class PoFragment 首页fragment
 */
public class PoFragment extends Fragment implements PoFragmentView {

    @Bind(R.id.iv_icon_left)
    ImageView ivIconLeft;
    @Bind(R.id.iv_icon_right)
    ImageView ivIconRight;
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.layout_activity_info)
    RelativeLayout layoutActivityInfo;
    @Bind(R.id.tv_activity_area)
    TextView tvActivityArea;
    @Bind(R.id.tv_activity_type)
    TextView tvActivityType;
    @Bind(R.id.iv_activity_type)
    ImageView ivActivityType;
    @Bind(R.id.iv_avatar_1)
    ImageView ivAvatar1;
    @Bind(R.id.iv_avatar_2)
    ImageView ivAvatar2;
    @Bind(R.id.iv_avatar_3)
    ImageView ivAvatar3;
    @Bind(R.id.iv_avatar_4)
    ImageView ivAvatar4;
    @Bind(R.id.btn_matching)
    Button btnMatching;

    /**
     * Copy of the last group member list. It is cleared and refilled on each showDate that carries
     * a non-null list.
     */
    private List<GroupMember> groupMembers = new ArrayList<GroupMember>();
    private List<ActivityMember> activityMembers = new ArrayList<ActivityMember>();
    private Context context;
    private PoFragmentPresenterImpl presenter;
    private EventCallBack eventCallBack;
    /**
     * Last model received from the presenter. It stays null until the first showDate, and until
     * then switchDateStatus does nothing.
     */
    private DateModel dateModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_po, container, false);
        // Fills every @Bind field and wires the @OnClick handler. Any code that touches these
        // fields must run after this call and before unbind.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the views are unbound, an event arriving from EventHub must no longer reach this
        // fragment, so the callback is removed here. Nulling the field lets registerEventCallBack
        // create a fresh callback the next time the view is built.
        ButterKnife.unbind(this);
        if (eventCallBack != null) {
            EventHub.getInstance().removeCallBack(eventCallBack);
            eventCallBack = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Order matters: context and presenter must exist before getDate, and the views are set
     * up before the callback is registered so a posted event finds them ready.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // The presenter receives this fragment as its PoFragmentView and reports back through
        // showDate and showLoading.
        presenter = new PoFragmentPresenterImpl(context,this);
        presenter.getDate();
        initViews();
        loadAvatars();
        registerEventCallBack();
        initData();
    }

    public void initViews() {
        ivIconLeft.setImageResource(R.drawable.homepage_add);
        ivIconRight.setImageResource(R.drawable.homepage_massage);
        tvTitleHead.setText("测试点我");
        // Setting a click listener also makes a view clickable. loadAvatars, which runs next,
        // switches clickability off again, so only the slots it re-enables actually open
        // PickTeamActivity.
        ivAvatar1.setOnClickListener(pickTeamListener);
        ivAvatar2.setOnClickListener(pickTeamListener);
        ivAvatar3.setOnClickListener(pickTeamListener);
        ivAvatar4.setOnClickListener(pickTeamListener);
    }

    /**
     * 加载队员头像
     */
    public void loadAvatars() {
        List<ImageView> imageViews = new ArrayList<>();
        imageViews.add(ivAvatar1);
        imageViews.add(ivAvatar2);
        imageViews.add(ivAvatar3);
        imageViews.add(ivAvatar4);
        // All four slots are hidden and disabled first. After this method, only slot 1 (the user's
        // own avatar) and slot 2 (the add button) are visible.
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(View.INVISIBLE);
            imageViews.get(i).setClickable(false);
        }
        // Looks up the stored account and that account's UserInfo. The result supplies the first
        // slot's image, resized to 80x80 with the default gallery drawable as placeholder and
        // error image.
        UserAccount userAccount = Treasure.get(context,UserAccount.class);
        UserInfo ui = UserData.getUserInfo(context,userAccount.getAccount());
        Picasso.with(context).load(ui.getAvatarUrl()).resize(80, 80)
                .placeholder(R.drawable.bg_gallery_defalut)
                .error(R.drawable.bg_gallery_defalut)
                .into(ivAvatar1);
        ivAvatar1.setVisibility(View.VISIBLE);
        Picasso.with(context).load(R.drawable.item_team_add).resize(80, 80)
                .placeholder(R.drawable.item_team_add)
                .error(R.drawable.item_team_add)
                .into(ivAvatar2);
        ivAvatar2.setVisibility(View.VISIBLE);
        // Slot 2 becomes the only clickable slot. Through pickTeamListener it opens
        // PickTeamActivity.
        ivAvatar2.setClickable(true);
    }

    public void initData() {
    }

    public void registerEventCallBack() {
        // On a PoFragmentEvent the callback asks the presenter to fetch again. The result arrives
        // later through showDate.
        eventCallBack = new EventCallBack()
        {
            @Override
            public void onFragment(PoFragmentEvent event) {
                presenter.getDate();
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    @Override
    public void showDate(DateModel dateModel) {
        // The new model is rebroadcast as a LocateChangeEvent before the fragment uses it itself.
        EventHub.getInstance().post(new LocateChangeEvent(dateModel));
        if (this.dateModel != null && this.dateModel.getGroupMemberList() != null && this.dateModel.getGroupMemberList().size() > 0) {
            this.dateModel.getGroupMemberList().size();
        }
        this.dateModel = dateModel;
        if (this.dateModel.getGroupMemberList() != null && this.dateModel.getGroupMemberList().size() > 0) {
            this.dateModel.getGroupMemberList().size();
        }
        // Maps the model's two flags to updateButtons. Group without activity gives (true,false)
        // and group with activity gives (true,true). Every other case gives (false,false),
        // including an activity with no group.
        if (dateModel.isHaveRunningGroup() && !dateModel.isHaveRunningActivity()) {
            updateButtons(true,false);
        }else if(dateModel.isHaveRunningGroup() && dateModel.isHaveRunningActivity()){
            updateButtons(true,true);
        }else {
            updateButtons(false,false);
        }
        // When the model carries no member list, the avatar slots keep whatever they showed
        // before.
        if (dateModel.getGroupMemberList() != null) {
            if (groupMembers != null){
                groupMembers.clear();
                groupMembers.addAll(dateModel.getGroupMemberList());
            }
            // The same reset as in loadAvatars: all four slots are hidden and made unclickable
            // before the members are drawn.
            List<ImageView> avatars = new ArrayList<ImageView>();
            avatars.add(ivAvatar1);
            avatars.add(ivAvatar2);
            avatars.add(ivAvatar3);
            avatars.add(ivAvatar4);
            for (ImageView iv : avatars) {
                iv.setVisibility(View.INVISIBLE);
                iv.setClickable(false);
            }
            // Only as many members as there are slots are shown; any beyond the fourth are skipped.
            int size = groupMembers.size();
            for (int i = 0; i < size && i < avatars.size(); i++) {
                Picasso.with(context).load(groupMembers.get(i).getUser().getAvatarUrl()).resize(80, 80)
                        .placeholder(R.drawable.bg_gallery_defalut)
                        .error(R.drawable.bg_gallery_defalut)
                        .into(avatars.get(i));
                avatars.get(i).setVisibility(View.VISIBLE);
            }
            // Example: with 2 members, slots 0 and 1 show their avatars and slot 2 becomes the add
            // button, the only clickable slot. With 0 members, slot 0 is the add button. With 4 or
            // more members, no add slot is shown, and this check keeps avatars.get(size) in range.
            if (size < 4) {
                Picasso.with(context).load(R.drawable.item_team_add).resize(80, 80)
                        .placeholder(R.drawable.item_team_add)
                        .error(R.drawable.item_team_add)
                        .into(avatars.get(size));
                avatars.get(size).setVisibility(View.VISIBLE);
                avatars.get(size).setClickable(true);
            }
        }
    }

    public void updateButtons(boolean matching, boolean prepared){
    }

    /**
     * With a group but no activity, this opens ChatActivity with chatKind 1 and the group. With
     * both a group and an activity, it passes chatKind 2 and the activity. With no running group,
     * no screen opens.
     */
    public void switchDateStatus(){
        Logger.d("switchDateStatus",String.valueOf(dateModel != null));
        if (dateModel != null) {
            if (dateModel.isHaveRunningGroup() && !dateModel.isHaveRunningActivity()) {
                Intent it = new Intent(context,ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chatKind",1);
                bundle.putSerializable("teamInfo",dateModel.getGroup());
                it.putExtras(bundle);
                startActivity(it);
            }else if(dateModel.isHaveRunningGroup() && dateModel.isHaveRunningActivity()){
                Intent it = new Intent(context,ChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("chatKind",2);
                bundle.putSerializable("activityInfo",dateModel.getActivity());
                it.putExtras(bundle);
                startActivity(it);
            }
            // Notification id 1 is cancelled whenever a model exists, even when no chat screen was
            // opened.
            PugNotification.with(context).cancel(1);
        }
    }

    /**
     * Despite its name, this shows a token-error toast, opens SignInActivity and finishes the host
     * activity. The user ends up on the sign-in screen.
     */
    @Override
    public void showLoading() {
        Toast.makeText(context,"获取Token错误，请重新登录",Toast.LENGTH_SHORT).show();
        Intent it = new Intent(context, SignInActivity.class);
        getActivity().startActivity(it);
        getActivity().finish();
    }


    /**
     * Shared by all four avatar slots. It only fires on the slots that loadAvatars or showDate
     * left clickable.
     */
    View.OnClickListener pickTeamListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent it = new Intent(context, PickTeamActivity.class);
            startActivity(it);
        }
    };

    @OnClick({R.id.iv_title_left, R.id.iv_title_right, R.id.tv_title_head,R.id.btn_matching})
    public void onClick(View view) {
        // Returns without acting whenever CrazyClick.isFastClick() is true. This check adds to the
        // debouncing the binder's listener already does.
        if(CrazyClick.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_title_left:
                Intent it = new Intent(getActivity(), QRCodeActivity.class);
                getActivity().startActivity(it);
                // The slide animation applies to the activity transition started just before it.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.iv_title_right:
                Intent it2 = new Intent(getActivity(), MessageActivity.class);
                getActivity().startActivity(it2);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case R.id.tv_title_head:
                startActivity(new Intent());
                break;
            case R.id.btn_matching:
                // The matching button leaves the choice of screen to switchDateStatus, which reads
                // the stored DateModel.
                switchDateStatus();
                break;
            default:
                break;
        }
    }

}
