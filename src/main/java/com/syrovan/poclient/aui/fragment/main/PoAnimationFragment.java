package com.syrovan.poclient.aui.fragment.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.quabelor.xutil.ActionCallBackString;
import com.quabelor.xutil.utils.GraphicTool;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.login.SignInActivity;
import com.syrovan.poclient.aui.activity.main.GroupOptionActivity;
import com.syrovan.poclient.aui.activity.main.MessageActivity;
import com.syrovan.poclient.aui.activity.main.PoOptionActivity;
import com.syrovan.poclient.aui.activity.main.QRCodeActivity;
import com.syrovan.poclient.aui.activity.transaction.OtherProfileActivity;
import com.syrovan.poclient.aui.viewmodel.fragment.main.PoAnimationFragmentView;
import com.syrovan.poclient.bpresenter.main.impl.PoAnimationFragmentPresenterImpl;
import com.syrovan.poclient.common.EventBus.ControlMatchEvent;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.PoFragmentEvent;
import com.syrovan.poclient.common.EventBus.RefreshUnReadEvent;
import com.syrovan.poclient.common.util.CircleTransform;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.ActivityMember;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupMember;
import com.syrovan.poclient.model.data.json.MatchGroupMember;
import com.syrovan.poclient.model.data.json.PushMsg;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.service.APIService;
import com.syrovan.poclient.service.MessageDbService;
import com.skyfishjy.library.RippleBackground;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组队与匹配动画页面
 */
public class PoAnimationFragment extends Fragment implements PoAnimationFragmentView {

    @Bind(R.id.btn_matching)
    Button btnMatching;
    @Bind(R.id.iv_activity_type)
    ImageView ivActivityType;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.iv_avatar_1)
    ImageView ivAvatar1;
    @Bind(R.id.iv_avatar_2)
    ImageView ivAvatar2;
    @Bind(R.id.iv_avatar_3)
    ImageView ivAvatar3;
    @Bind(R.id.iv_avatar_4)
    ImageView ivAvatar4;
    @Bind(R.id.iv_icon_left)
    ImageView ivIconLeft;
    @Bind(R.id.iv_icon_right)
    ImageView ivIconRight;
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.iv_vote_like)
    ImageView ivVoteLike;
    @Bind(R.id.iv_vote_pass)
    ImageView ivVotePass;
    @Bind(R.id.layout_activity_info)
    RelativeLayout layoutActivityInfo;
    @Bind(R.id.layout_avatar_1)
    FrameLayout layoutAvatar1;
    @Bind(R.id.layout_avatar_2)
    FrameLayout layoutAvatar2;
    @Bind(R.id.layout_avatar_3)
    FrameLayout layoutAvatar3;
    @Bind(R.id.layout_avatar_4)
    FrameLayout layoutAvatar4;
    @Bind(R.id.layout_avatar_group)
    RelativeLayout layoutAvatarGroup;
    @Bind(R.id.layout_match_anim)
    RippleBackground layoutMatchAnim;
    @Bind(R.id.tv_activity_area)
    TextView tvActivityArea;
    @Bind(R.id.tv_activity_type)
    TextView tvActivityType;
    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.tv_unread)
    TextView tvUnread;

    private KProgressHUD progressHud;

    private   Context                           context;
    private   PoAnimationFragmentPresenterImpl  presenter;
    //事件
    private   EventCallBack                 eventCallBack;
    private   List<GroupMember>             groupMembers         = new ArrayList<>(); //当前组员
    private   List<ActivityMember>          activityMembers      = new ArrayList<>();
    private   List<MatchGroupMember>        matchGroupMembers    = new ArrayList<>(); //匹配中组员
    private   Map<String, String>           memberIdentifys      = new HashMap<>();   //位置对应的组员identify
    private   DateModel                     dateModel;
    private   String                        matchGroupId;
    private   int                           memberCount;
    private   int                           previousMemberCount;
    int avatarWidth = 0;
    int avatarHeight = 0;
    int spacing = 0;
    private   boolean                       hasPendingMatch      = true;     //是否有待推荐的组
    private   boolean                       isVoting             = false;    //是否推荐中


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_po_animation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (eventCallBack != null) {
            EventHub.getInstance().removeCallBack(eventCallBack);
            eventCallBack = null;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        avatarWidth = GraphicTool.dip2px(context, 104.0F);
        avatarHeight = GraphicTool.dip2px(context, 119.0F);
        spacing = GraphicTool.dip2px(context, 10.0F);
        //Presenter
        presenter = new PoAnimationFragmentPresenterImpl(context, this);
        //标题栏
        setupTitleAndIcons();
        //头像
        loadOwnAvatar();
        //事件
        registerEvents();
        //当前组状态
        presenter.loadDateStatus();
        //消息列表
        presenter.loadPushMessages(1);
    }

    /**
     * 标题栏
     */
    public void setupTitleAndIcons() {
        this.ivIconLeft.setImageResource(R.drawable.homepage_add);
        this.ivIconRight.setImageResource(R.drawable.homepage_massage);
        this.tvTitleHead.setText("测试点我");
    }

    /**
     * 加载自己的头像
     */
    public void loadOwnAvatar() {
        List<View> avatarViews = new ArrayList<>();
        avatarViews.add(ivAvatar1);
        avatarViews.add(ivAvatar2);
        avatarViews.add(ivAvatar3);
        avatarViews.add(ivAvatar4);
        //全部隐藏
        for (int i = 0; i < avatarViews.size(); i++) {
            avatarViews.get(i).setVisibility(View.INVISIBLE);
        }
        //只显示自己的头像，别人需要push过来
        UserAccount account = Treasure.get(context, UserAccount.class);
        UserInfo userInfo = UserData.getUserInfo(context, account.getAccount());
        Picasso.with(context)
                .load(userInfo.getAvatarUrl())
                .resize(80, 80)//图片尺寸
                .placeholder(R.drawable.bg_gallery_defalut)
                .error(R.drawable.bg_gallery_defalut)
                .transform(new CircleTransform())
                .into(ivAvatar1);
        ivAvatar1.setVisibility(View.VISIBLE);
    }

    /**
     * 注册事件相关
     */
    public void registerEvents() {
        eventCallBack = new EventCallBack() {
            @Override
            public void onFragment(PoFragmentEvent e) {
                if (e.getDate() != null) { //直接渲染
                    updateGroup(e.getDate());
                } else { //重新获取
                    presenter.loadDateStatus();
                }
            }
            @Override
            public void onControlMatch(ControlMatchEvent e) {
                super.onControlMatch(e);
                if (e != null) {
                    switch (e.getCode()) {
                        case 2: { //匹配到队伍
                            layoutMatchAnim.stopRippleAnimation();
                            Toast.makeText(context, "匹配到队伍，测试点标题栏", Toast.LENGTH_SHORT).show();
                            hasPendingMatch = true;
                            presenter.searchRecommendTeam();
                        }
                        break;

                        case 3: { //匹配到队伍
                            Toast.makeText(context, "匹配到队伍，测试点标题栏", Toast.LENGTH_SHORT).show();
                            hasPendingMatch = true;
                            presenter.searchRecommendTeam();
                        }
                        break;

                        case 4: { //互相喜欢
                            Toast.makeText(context, "互相喜欢，组成聊天群", Toast.LENGTH_SHORT).show();
                            presenter.loadActivityPage(1);
                        }
                        break;

                        case 1: { //开始匹配
                            layoutMatchAnim.startRippleAnimation();
                        }
                        break;

                        default: {
                            layoutMatchAnim.stopRippleAnimation();
                        }
                        break;
                    }

                } else {
                    layoutMatchAnim.stopRippleAnimation();
                }
            }
            @Override
            public void onRefreshUnRead(RefreshUnReadEvent e) {
                super.onRefreshUnRead(e);
                presenter.loadPushMessages(1);
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    /**
     * 刷新组动画
     * @param dateModel
     */
    @Override
    public void updateGroup(DateModel dateModel) {

        memberCount = 0;
        //数量
        DateModel previousModel = this.dateModel; //上次人数快照
        this.dateModel = dateModel; //重新赋值


        int previousSize = 0;
        if (previousModel != null
                && previousModel.getGroupMemberList() != null
                && previousModel.getGroupMemberList().size() > 0) {
            previousSize = previousModel.getGroupMemberList().size();
            Logger.d("previousSize", String.valueOf(previousSize));
        }
        if (dateModel != null
                && dateModel.getGroupMemberList() != null
                && dateModel.getGroupMemberList().size() > 0) {
            memberCount = dateModel.getGroupMemberList().size();
            Logger.d("currentSize", String.valueOf(memberCount));
            groupMembers = dateModel.getGroupMemberList(); //获取最新组员列表


            UserAccount account = Treasure.get(context, UserAccount.class);
            //群历史消息占位
            MessageDbService.openForUser(context, account.getAccount())
                    .createBlankHistoryIfAbsent(dateModel.getGroup().getRoomId());


            if (dateModel.isIsLeader()) {
                ivAdd.setVisibility(View.VISIBLE);
            } else {
                btnMatching.setVisibility(View.GONE);
                ivAdd.setVisibility(View.INVISIBLE);
            }


            if (dateModel.getGroup().getStatus() == 1) { //匹配中
                layoutMatchAnim.startRippleAnimation();
                btnMatching.setText("匹配中...");
                btnMatching.setClickable(false);
                btnMatching.setSelected(true);
            } else {
                layoutMatchAnim.stopRippleAnimation();
                btnMatching.setText("匹配");
                btnMatching.setClickable(true);
                btnMatching.setSelected(false);
            }
            //活动信息
            tvActivityArea.setText(dateModel.getGroup().getArea());
            updateActivityType(dateModel.getGroup().getBarId());
        } else { //全部重置
            resetAvatars();
            hasPendingMatch = false;
            isVoting = false;
            ivVotePass.setVisibility(View.GONE);
            ivVoteLike.setVisibility(View.GONE);
            btnMatching.setClickable(true);
            btnMatching.setSelected(false);
            btnMatching.setText("匹配");
            this.layoutAvatarGroup.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.VISIBLE);
            layoutMatchAnim.stopRippleAnimation();
        }

        //处理动画
        if (memberCount == 0) {
            //头像平移
            if (previousSize > 0 && previousModel.isIsLeader() == false) {
                Logger.d("be kicked, not leader");
                animateKickedOut();
            } else {
                refreshAvatars(dateModel);
            }
        } else {
            //横向移动
            if (memberCount > previousSize) {
                if (memberCount > 1) {
                    if (previousSize > 0) {
                        previousMemberCount = previousSize;
                    } else {
                        previousMemberCount = 1;
                    }
                    refreshAvatars(dateModel);
                } else {
                    refreshAvatars(dateModel);
                }
            } else if (memberCount < previousSize) { //减少1人
                //刷新头像
                if (dateModel.isIsLeader()) {
                    int kickPosition = previousSize - 1;
                    for (int i = 0; i < memberCount; i++) {
                        if (dateModel.getGroupMemberList().get(i).getUserId() !=
                                previousModel.getGroupMemberList().get(i).getUserId()) {
                            kickPosition = i;
                            break;
                        }
                    }
                    animateKickMember(kickPosition);
                } else {
                    int kickPosition = previousSize - 1;
                    List<GroupMember> previousMembers = previousModel.getGroupMemberList();
                    List<GroupMember> currentMembers = dateModel.getGroupMemberList();
                    int differentPosition = 0;
                    for (int i = 0; i < currentMembers.size(); i++) {
                        if (previousMembers.get(i).getUserId() != currentMembers.get(i).getUserId()) {
                            differentPosition = i;
                            //获取之前的排列数组，比较不同之处
                            int[] order = computeAvatarOrder(previousModel.getGroupMemberList());
                            Logger.d("differentPosition", String.valueOf(differentPosition));
                            //获得要踢的位置
                            for (int j = 0; j < order.length; j++) {
                                if (order[j] == differentPosition) {
                                    kickPosition = j;
                                    break;
                                }
                            }
                            Logger.d("kickPosition", String.valueOf(kickPosition));
                            break;
                        }
                    }
                    animateKickMember(kickPosition);
                }
            } else {
                refreshAvatars(dateModel);
            }
        }


    }

    /**
     * 查看匹配组员资料
     * @param id
     */
    private void startChatWithMember(int id) {
        if (matchGroupMembers != null && matchGroupMembers.size() > id) {
            String identify = matchGroupMembers.get(id).getIdentify();
            if (identify != null) {
                presenter.searchUserByIdentify(identify);
            } else {
                showQueryUserFailed();
            }
        } else {
            showQueryUserFailed();
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    //      匹配相关
    //
    //////////////////////////////////////////////////////////////////////////////

    /**
     * 匹配推荐中
     */
    @Override
    public void onMatchTeamFound(List<MatchGroupMember> memberList, String matchGroupId) {
        if (memberList != null && memberList.size() > 0 && matchGroupId != null) {

            matchGroupMembers = memberList; //保存匹配组员
            this.matchGroupId = matchGroupId; //保存本次推荐的组群id
            isVoting = true;

            ivAdd.setVisibility(View.GONE);
            ivVotePass.setVisibility(View.VISIBLE);
            ivVoteLike.setVisibility(View.VISIBLE);
            btnMatching.setVisibility(View.GONE);
            layoutAvatarGroup.setVisibility(View.VISIBLE);

            FrameLayout[] frameLayouts = new FrameLayout[]{
                    layoutAvatar1, layoutAvatar2, layoutAvatar3, layoutAvatar4};
            ImageView[] imageViews = new ImageView[]{
                    ivAvatar1, ivAvatar2, ivAvatar3, ivAvatar4};
            //全部重置
            for (int i = 0; i < frameLayouts.length; i++) {
                resetTranslation(frameLayouts[i]);
            }
            for (int i = 0; i < imageViews.length; i++) {
                imageViews[i].setImageResource(0);
                imageViews[i].setVisibility(View.INVISIBLE);
                imageViews[i].clearAnimation();
                imageViews[i].clearColorFilter();
            }

            //刷新头像
            for (int i = 0; i < memberList.size(); i++) {
                Picasso.with(context)
                        .load(memberList.get(i).getAvatarUrl())
                        .resize(80, 80)//图片尺寸
                        .placeholder(R.drawable.bg_gallery_defalut)
                        .error(R.drawable.bg_gallery_defalut)
                        .transform(new CircleTransform())
                        .into(imageViews[i]);
                imageViews[i].setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 暂无匹配可推荐
     */
    @Override
    public void onNoMoreMatchTeam() {
        Logger.d("onNoMoreMatchTeam");
        hasPendingMatch = false;
        isVoting = false;
        btnMatching.setVisibility(View.GONE);
        layoutAvatarGroup.setVisibility(View.GONE);
        ivVotePass.setVisibility(View.GONE);
        ivVoteLike.setVisibility(View.GONE);
    }

    /**
     * 刷新匹配页面
     */
    @Override
    public void onRefreshMatch() {
        presenter.searchRecommendTeam();
    }

    /**
     * 打开其他人信息
     * @param model
     * @param isFriend
     */
    @Override
    public void openOtherProfile(UserModel model, boolean isFriend) {
        Logger.d("get other user", model.toString());
        Intent intent = new Intent(context, OtherProfileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userModel", model);
        bundle.putBoolean("isFriend", isFriend);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 查询用户资料失败
     */
    @Override
    public void showQueryUserFailed() {
        Toast.makeText(context, "查询该用户资料失败！", Toast.LENGTH_SHORT).show();
    }

    /////////////////////////////////////////////////////////////////////////////
    //                                                                         //
    //                              动画相关                                    //
    //                                                                         //
    /////////////////////////////////////////////////////////////////////////////

    /**
     * 渲染头像
     * @param dateModel
     */
    private void refreshAvatars(DateModel dateModel) {
        if (dateModel.getGroupMemberList() != null) {
            List<GroupMember> groupMembers = dateModel.getGroupMemberList();
            resetAvatars(); //全部重置
            List<ImageView> avatarViews = new ArrayList<>();
            avatarViews.add(ivAvatar1);
            avatarViews.add(ivAvatar2);
            avatarViews.add(ivAvatar3);
            avatarViews.add(ivAvatar4);
            //全部隐藏
            for (int i = 0; i < avatarViews.size(); i++) {
                avatarViews.get(i).setVisibility(View.INVISIBLE);
            }
            int size = groupMembers.size();

            Logger.d("refreshAvatar groupSize", String.valueOf(size));

            if (dateModel.isIsLeader() == false) {
                Logger.d("refreshAvatar not Leader");
                //初始化
                int[] indexes = new int[] {0, 1, 2, 3};
                int selfPosition = 0;
                for (int i = 0; i < indexes.length; i++) {
                    indexes[i] = i;
                }
                //不是队长
                UserAccount account = Treasure.get(context, UserAccount.class);
                UserInfo userInfo = UserData.getUserInfo(context, account.getAccount());
                    //获取自己位置
                for (int i = 1; i < size; i++) {
                    if (groupMembers.get(i).getUser().getUserId().equals(String.valueOf(userInfo.getUserId()))) {
                        selfPosition = i;
                        if (selfPosition == 1) { //已经是在第二位了
                            break;
                        } else if (selfPosition == 2) {
                            indexes[1] = 2;
                            indexes[2] = 1;
                            indexes[3] = 3;
                        } else { //第四位
                            indexes[1] = 3;
                            indexes[2] = 1;
                            indexes[3] = 2;
                        }
                    }
                }

                //显示预览
                for (int i = 0; i < size; i++) {
                    Picasso.with(context)
                            .load(groupMembers.get(indexes[i]).getUser().getAvatarUrl())
                            .resize(80, 80)//图片尺寸
                            .placeholder(R.drawable.bg_gallery_defalut)
                            .error(R.drawable.bg_gallery_defalut)
                            .transform(new CircleTransform())
                            .into(avatarViews.get(i));
                    avatarViews.get(i).setVisibility(View.VISIBLE);
                    if (groupMembers.get(indexes[i]).getStatus() == 0) {
                        avatarViews.get(i).setColorFilter(Color.parseColor("#80303030"), PorterDuff.Mode.MULTIPLY);
                    } else {
                        avatarViews.get(i).clearColorFilter();
                    }
                }


            } else {
                Logger.d("refreshAvatar is Leader");
                //显示预览
                for (int i = 0; i < size; i++) {
                    Picasso.with(context)
                            .load(groupMembers.get(i).getUser().getAvatarUrl())
                            .resize(80, 80)//图片尺寸
                            .placeholder(R.drawable.bg_gallery_defalut)
                            .error(R.drawable.bg_gallery_defalut)
                            .transform(new CircleTransform())
                            .into(avatarViews.get(i));
                    avatarViews.get(i).setVisibility(View.VISIBLE);
                    if (groupMembers.get(i).getStatus() == 0) {
                        avatarViews.get(i).setColorFilter(Color.parseColor("#80303030"), PorterDuff.Mode.MULTIPLY);
                    } else {
                        avatarViews.get(i).clearColorFilter();
                    }
                    memberIdentifys.put(String.valueOf(i + 1), groupMembers.get(i).getUser().getIdentify());
                }

                //添加
                animateAddButton(size);
            }
            Logger.d("memberIdentifys", memberIdentifys.toString());
            //刷新推荐 (no running team: the server sends an empty member list and no group)
            if (dateModel.getGroup() != null && dateModel.getGroup().getStatus() == 1) { //匹配中
                if (hasPendingMatch) {
                    presenter.searchRecommendTeam();
                }
            }
        } else {
            resetAvatars();
            btnMatching.setClickable(true);
            btnMatching.setSelected(false);
            btnMatching.setText("匹配");
            ivAdd.setVisibility(View.VISIBLE);
            layoutMatchAnim.stopRippleAnimation();
        }
    }

    /**
     * 重置translation
     * @param obj
     */
    private void resetTranslation(View obj) {
        ObjectAnimator moveX = ObjectAnimator.ofFloat(obj, "translationX", 0);
        ObjectAnimator moveY = ObjectAnimator.ofFloat(obj, "translationY", 0);
        //移动动画
        AnimatorSet moveSet = new AnimatorSet();
        moveSet.play(moveX).with(moveY);
        moveSet.setDuration(0);
        moveSet.start();
    }

    /**
     * 将添加按钮放到对应位置
     * @param previous
     */
    private void animateAddButton(int previous) {
        ivAdd.setVisibility(View.VISIBLE);
        ObjectAnimator moveX = null, moveY = null;
        switch (previous) {
            case 4: { //到4号位
                moveX = ObjectAnimator.ofFloat(ivAdd, "translationX", avatarWidth);
                moveY = ObjectAnimator.ofFloat(ivAdd, "translationY", avatarHeight);
                break;
            }
            case 3: { //到3号位
                moveX = ObjectAnimator.ofFloat(ivAdd, "translationX", 0);
                moveY = ObjectAnimator.ofFloat(ivAdd, "translationY", avatarHeight);
                break;
            }
            case 2: { //到2号位
                moveX = ObjectAnimator.ofFloat(ivAdd, "translationX", -avatarWidth - spacing);
                moveY = ObjectAnimator.ofFloat(ivAdd, "translationY", avatarHeight);
                break;
            }
            case 1: { //到1号位
                moveX = ObjectAnimator.ofFloat(ivAdd, "translationX", 0);
                moveY = ObjectAnimator.ofFloat(ivAdd, "translationY", 0);
                break;
            }
            default: {
                moveX = ObjectAnimator.ofFloat(ivAdd, "translationX", 0);
                moveY = ObjectAnimator.ofFloat(ivAdd, "translationY", 0);
                break;
            }
        }
        //移动动画
        AnimatorSet moveSet = new AnimatorSet();
        moveSet.play(moveX).with(moveY);
        moveSet.setDuration(0);
        moveSet.start();
    }

    /**
     * 全部重置
     */
    private void resetAvatars() {
        FrameLayout[] frameLayouts = new FrameLayout[]{layoutAvatar1, layoutAvatar2, layoutAvatar3, layoutAvatar4};
        ImageView[] imageViews = new ImageView[]{ivAvatar1, ivAvatar2, ivAvatar3, ivAvatar4};
        //全部重置
        for (int i = 0; i < frameLayouts.length; i++) {
            resetTranslation(frameLayouts[i]);
        }
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setImageResource(0);
            imageViews[i].clearAnimation();
            imageViews[i].clearColorFilter();
        }
        //只显示自己的头像，别人需要push过来
        UserAccount account = Treasure.get(context, UserAccount.class);
        UserInfo userInfo = UserData.getUserInfo(context, account.getAccount());
        Picasso.with(context)
                .load(userInfo.getAvatarUrl())
                .resize(80, 80)//图片尺寸
                .placeholder(R.drawable.bg_gallery_defalut)
                .error(R.drawable.bg_gallery_defalut)
                .transform(new CircleTransform())
                .into(ivAvatar1);
        memberCount = 0;
        animateAddButton(memberCount);
    }

    /**
     * 踢出时的动画
     * @param id
     */
    private void animateKickMember(int id) {
        final Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(1000);
        fadeOut.setFillAfter(true);
        if (id == 3) {
            //后边无动画
            //加号移动
            ObjectAnimator moveAdd = ObjectAnimator.ofFloat(ivAdd, "translationX", avatarWidth, 0);
            moveAdd.setDuration(1000);
            moveAdd.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    //淡出消失
                    ivAvatar4.startAnimation(fadeOut);
                }
                @Override
                public void onAnimationEnd(Animator animation) {
                    //恢复常态
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            refreshAvatars(dateModel);
                        }}, 100);

                }
                @Override
                public void onAnimationCancel(Animator animation) {
                }
                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            moveAdd.start();
        } else if (id == 2) {
            if (dateModel.getGroupMemberList().size() == 2) {
                //加号动画
                ObjectAnimator moveAdd = ObjectAnimator.ofFloat(ivAdd, "translationX",
                        0, -avatarWidth - spacing);
                moveAdd.setDuration(1000);
                moveAdd.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        ivAvatar3.startAnimation(fadeOut);
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                refreshAvatars(dateModel);
                            }}, 100);
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                moveAdd.start();
            } else {
                //后边移动动画
                ObjectAnimator meanwhile = ObjectAnimator.ofFloat(layoutAvatar4, "translationX", 0, -avatarWidth - spacing);
                meanwhile.setDuration(1000);
                //加号动画
                ObjectAnimator moveAdd = ObjectAnimator.ofFloat(ivAdd, "translationX",
                        avatarWidth, 0);
                moveAdd.setDuration(1000);
                moveAdd.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        ivAvatar3.startAnimation(fadeOut);
                        meanwhile.start();
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                refreshAvatars(dateModel);
                            }}, 100);
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                moveAdd.start();
            }
        } else {
            int size = dateModel.getGroupMemberList().size();
            if (size == 1) {
                //先移开一个空位
                ObjectAnimator moveAhead = ObjectAnimator.ofFloat(ivAdd, "translationX",
                    -avatarWidth - spacing, -avatarWidth * 2 - spacing);
                moveAhead.setDuration(500);
                //往下&回正,使用AnimatorSet模拟瞬移
                ObjectAnimator moveDown_1 = ObjectAnimator.ofFloat(ivAdd, "translationY", avatarHeight, 0);
                ObjectAnimator moveForward_1 = ObjectAnimator.ofFloat(ivAdd, "translationX",
                        -avatarWidth * 2 - spacing, avatarWidth);
                AnimatorSet meanwhile = new AnimatorSet();
                meanwhile.play(moveDown_1).with(moveForward_1);
                meanwhile.setDuration(1L);
                //回到末尾
                ObjectAnimator moveForward_2 = ObjectAnimator.ofFloat(ivAdd, "translationX", avatarWidth, 0);
                moveForward_2.setDuration(499);
                //1
                moveAhead.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        ivAvatar2.startAnimation(fadeOut); //踢出
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        meanwhile.start(); //瞬移
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                //2
                meanwhile.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        moveForward_2.start(); //向前
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                //3
                moveForward_2.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                refreshAvatars(dateModel);
                            }}, 100);
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                moveAhead.start();
            } else if (size == 2) {
                //加一个位置
                ObjectAnimator moveFirst = ObjectAnimator.ofFloat(layoutAvatar3, "translationX", 0, -avatarWidth);
                moveFirst.setDuration(500);
                //依次移动
                ObjectAnimator moveCenter = ObjectAnimator.ofFloat(layoutAvatar3, "translationX",
                        -avatarWidth, avatarWidth * 2 + spacing);
                ObjectAnimator meanwhile = ObjectAnimator.ofFloat(layoutAvatar3, "translationY", 0, -avatarHeight);
                AnimatorSet moveSecond = new AnimatorSet();
                moveSecond.play(meanwhile).with(moveCenter);
                moveSecond.setDuration(1);
                //最后边
                ObjectAnimator moveLast = ObjectAnimator.ofFloat(layoutAvatar3, "translationX",
                        avatarWidth * 2 + spacing, avatarWidth + spacing);
                moveLast.setDuration(499);
                //加号动画
                ObjectAnimator moveAdd = ObjectAnimator.ofFloat(ivAdd, "translationX",
                        0, -avatarWidth - spacing);
                moveAdd.setDuration(1000);

                //1
                moveFirst.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        moveSecond.start(); //第二步
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                //2
                moveSecond.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        moveLast.start(); //第三步
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                //3
                moveLast.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                refreshAvatars(dateModel);
                            }}, 100);
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                //头像动画
                moveAdd.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        ivAvatar2.startAnimation(fadeOut);
                        moveFirst.start(); //第1步
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                moveAdd.start();
            } else {
                //加一个位置
                ObjectAnimator moveFirst = ObjectAnimator.ofFloat(layoutAvatar3, "translationX", 0, -avatarWidth);
                moveFirst.setDuration(500);
                //依次移动
                ObjectAnimator moveCenter = ObjectAnimator.ofFloat(layoutAvatar3, "translationX",
                        -avatarWidth, avatarWidth * 2 + spacing);
                ObjectAnimator meanwhile = ObjectAnimator.ofFloat(layoutAvatar3, "translationY", 0, -avatarHeight);
                AnimatorSet moveSecond = new AnimatorSet();
                moveSecond.play(meanwhile).with(moveCenter);
                moveSecond.setDuration(0);
                //最后边
                ObjectAnimator moveLast = ObjectAnimator.ofFloat(layoutAvatar3, "translationX",
                        avatarWidth * 2 + spacing, avatarWidth + spacing);
                moveLast.setDuration(500);
                //依次向前
                ObjectAnimator moveThird = ObjectAnimator.ofFloat(layoutAvatar4, "translationX",
                        0, -avatarWidth - spacing);
                moveThird.setDuration(1000);
                //加号动画
                ObjectAnimator moveAdd = ObjectAnimator.ofFloat(ivAdd, "translationX",
                        avatarWidth, 0);
                moveAdd.setDuration(1000);
                //1
                moveFirst.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        moveSecond.start(); //第二步
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                //2
                moveSecond.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        moveLast.start(); //第三步
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                //3
                moveLast.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                moveThird.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                //头像动画
                moveAdd.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        ivAvatar2.startAnimation(fadeOut);
                        moveFirst.start(); //第1步
                        moveThird.start();
                    }
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                refreshAvatars(dateModel);
                            }}, 100);
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                moveAdd.start();
            }

        }


    }

    /**
     * 被踢出群时的处理
     */
    private void animateKickedOut() {
        //其他头像淡出
        final Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(1000);
        fadeOut.setFillAfter(true);

        //加号瞬移到右侧
        ObjectAnimator moveFirst = ObjectAnimator.ofFloat(ivAdd, "translationX", avatarWidth);
        ObjectAnimator meanwhile = ObjectAnimator.ofFloat(ivAdd, "translationY", 0);
        //移动动画
        final AnimatorSet moveSet = new AnimatorSet();
        moveSet.play(moveFirst).with(meanwhile);
        moveSet.setDuration(0);
        //自己的头像左移
        ObjectAnimator moveLast = ObjectAnimator.ofFloat(ivAvatar2, "translationX",
                -avatarWidth - spacing);
        moveLast.setDuration(1000);
        final ObjectAnimator moveAdd = ObjectAnimator.ofFloat(ivAdd, "translationX", avatarWidth, 0);
        moveAdd.setDuration(1000);
        //1
        moveSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                moveAdd.start(); //第二步
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        //2
        moveLast.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ivAdd.setVisibility(View.VISIBLE);
                //淡出消失
                ivAvatar1.startAnimation(fadeOut);
                ivAvatar3.startAnimation(fadeOut);
                ivAvatar4.startAnimation(fadeOut);
                moveSet.start(); //第1步
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                //恢复常态
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        resetAvatars();
                    }}, 100);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        moveLast.start();

    }


    /**
     * 点击头像时按位置踢出组员
     * @param id
     */
    private void kickMember(int id) {
        Logger.d("kick position", String.valueOf(id));
        Logger.d("memberIdentifys.size", String.valueOf(memberIdentifys.size()));
        if (memberIdentifys != null && memberIdentifys.size() >= id) {
            String identify = memberIdentifys.get(String.valueOf(id));
            if (identify != null) {
                kickMemberByIdentify(identify, id);
            }
        }
    }

    /**
     * 通过组员identify从群中踢人
     * @param userId
     */
    private void kickMemberByIdentify(String userId, int position) {
        List<String> userIds = new ArrayList<>();
        userIds.add(userId);
        showProgress(context, "处理中");
        APIService.removeGroupMembers(context, userIds, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
            }
            @Override
            public void onSuccess(int code, String message) {
                hideProgress();
                if (code == 200) {
                    //从列表中删除掉
                    memberIdentifys.remove(String.valueOf(position));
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
        });
    }

    public void showProgress(Context context, String message) {
        if(progressHud == null) {
            progressHud = KProgressHUD.create(context)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel(message)
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
        }
        progressHud.setLabel(message);
        progressHud.show();
    }
    public void hideProgress() {
        if (progressHud != null) progressHud.dismiss();
    }
    public void showToast(Context context, String message) {
        ToastUtil.showToast(context, message);
    }

    /**
     * 获得对应排位，给踢人提供队列
     * @param groupMembers 排位List
     * @return
     */
    private int[] computeAvatarOrder(List<GroupMember> groupMembers) {
        int[] indexes = new int[] {0, 1, 2, 3}; //结果
        int selfPosition = 0; //自己在组员列表中的位置
        //获取自己位置
        UserAccount account = Treasure.get(context, UserAccount.class);
        UserInfo userInfo = UserData.getUserInfo(context, account.getAccount());
        for (int i = 1; i < groupMembers.size(); i++) {
            if (groupMembers.get(i).getUser().getUserId().equals(String.valueOf(userInfo.getUserId()))) {
                selfPosition = i;
                if (selfPosition == 1) { //已经是在第二位了
                    break;
                } else if (selfPosition == 2) {
                    indexes[1] = 2;
                    indexes[2] = 1;
                    indexes[3] = 3;
                } else { //第四位
                    indexes[1] = 3;
                    indexes[2] = 1;
                    indexes[3] = 2;
                }
            }
        }
        return indexes;
    }


    /**
     * 开始匹配
     */
    public void startMatching() {
        showProgress(context, "加载中...");
        APIService.startGroupMatch(context, new ActionCallBackString() {
            @Override
            public void onRawResponse(String response) {
            }
            @Override
            public void onSuccess(int code, String message) {
                hideProgress();
                Logger.d("开始匹配: " + message);
                if (code == 200) {
                    showToast(context, message);
                    layoutMatchAnim.startRippleAnimation();
                } else {
                    showToast(context, message);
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
        });
    }

    /**
     * 更新活动信息（种类）
     */
    private void updateActivityType(int barId) {
        switch (barId) {
                case 1: {
                    tvActivityType.setText("一起去唱K");
                    ivActivityType.setImageResource(R.drawable.common_type_ktv);
                    break;
                }
                case 2: {
                    tvActivityType.setText("今晚去蹦迪");
                    ivActivityType.setImageResource(R.drawable.common_type_club);
                    break;
                }
                case 3: {
                    tvActivityType.setText("出去喝一杯");
                    ivActivityType.setImageResource(R.drawable.common_type_pub);
                    break;
                }
                default: {
                    tvActivityType.setText("我们出去吧");
                    ivActivityType.setImageResource(R.drawable.common_type_ever);
                    break;
                }
        }

    }


    /**
     * 刷新未读数目
     */
    private void refreshUnreadCount() {
        List<PushMsg> pushMessages = UserData.getPushMessages();
        if (pushMessages != null && pushMessages.size() > 0) {
            int unreads = 0;
            for (PushMsg pushMsg: pushMessages) {
                if (pushMsg.isIsRead() == false) {
                    unreads++;
                }
            }
            if (unreads > 0) {
                if (unreads > 99) {
                    unreads = 99;
                }
                tvUnread.setText(String.valueOf(unreads));
                tvUnread.setVisibility(View.VISIBLE);
            } else {
                tvUnread.setVisibility(View.GONE);
            }
        } else {
            tvUnread.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPushMessages(List<PushMsg> list, int totalPage, int currentPage) {
        //缓存消息
        List<PushMsg> messages = UserData.getPushMessages();
        if (messages == null) {
            messages = new ArrayList<>();
        }
        if (currentPage == 1) {
            messages.clear(); //刷新
        }
        messages.addAll(list); //添加
        UserData.cachePushMessages(messages);

        int unreads = 0;
        for (PushMsg pushMsg: list) { //计算未读
            if (pushMsg.isIsRead() == false) {
                unreads++;
            }
        }

        if (unreads > 0) {
            if (unreads > 99) {
                unreads = 99;
            }
            tvUnread.setText(String.valueOf(unreads));
            tvUnread.setVisibility(View.VISIBLE);
        } else {
            tvUnread.setVisibility(View.GONE);
        }

        if (currentPage < totalPage) { //一直获取到最后一页
            presenter.loadPushMessages(currentPage + 1);
        }
    }

    @Override
    public void onTokenError() {
        //跳转登陆页面
        Toast.makeText(context, "获取Token错误，请重新登录", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, SignInActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onLoadingShow() {


    }

    @Override
    public void onLoadingHide() {


    }

    /**
     * fragment切换可见时刷新未读数
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshUnreadCount();
        }
    }
    /**
     * 显示隐藏
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden == false) {
            refreshUnreadCount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUnreadCount();
    }

    /**
     * @brief Called when fragment did called startActivityForResults(). This function is called because of finish() of started activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 717) { //修改活动
            String location = data.getStringExtra("location");
            int typeId = data.getIntExtra("type", 1);

            //更新位置
            if (location != null) {
                tvActivityArea.setText(location);
            }
            //更新种类
            updateActivityType(typeId);
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //   点击事件
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    @OnClick({R.id.iv_title_left, R.id.iv_title_right, R.id.tv_title_head, R.id.layout_activity_info,
            R.id.layout_avatar_1, R.id.layout_avatar_2, R.id.layout_avatar_3, R.id.layout_avatar_4, R.id.iv_add, R.id.btn_matching,
            R.id.iv_vote_pass, R.id.iv_vote_like})
    public void onClick(View view) {
        if (CrazyClick.isFastClick() == false) {
            switch (view.getId()) {
                case R.id.layout_activity_info: { //编辑活动
                    if (dateModel != null && dateModel.isIsLeader()) {
                        Intent intent = new Intent(getActivity(), PoOptionActivity.class);
                        intent.putExtra("barId", dateModel.getGroup().getBarId());
                        startActivity(intent);
                    }
                }
                break;

                case R.id.btn_matching: { //开始匹配
                    if (dateModel != null && dateModel.isIsLeader()) {
                        startMatching();
                    }
                }
                break;

                case R.id.layout_avatar_1: {
                    if (isVoting) { //查看资料
                        startChatWithMember(0);
                    }
                }
                break;

                case R.id.layout_avatar_2: {
                    if (isVoting) { //查看资料
                        startChatWithMember(1);
                    } else {
                        kickMember(2);
                    }
                }
                break;

                case R.id.layout_avatar_3: {
                    if (isVoting) { //查看资料
                        startChatWithMember(2);
                    } else {
                        kickMember(3);
                    }
                }
                break;

                case R.id.layout_avatar_4: {
                    if (isVoting) { //查看资料
                        startChatWithMember(3);
                    } else {
                        kickMember(4);
                    }
                }
                break;

                case R.id.iv_add: { //组队选项
                    Intent intent = new Intent(context, GroupOptionActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
                }
                break;

                case R.id.iv_vote_pass: { //跳过
                    if (matchGroupId != null) {
                        presenter.submitVote(matchGroupId, false);
                    }
                }
                break;

                case R.id.iv_vote_like: { //喜欢
                    if (matchGroupId != null) {
                        presenter.submitVote(matchGroupId, true);
                    }
                }
                break;

                case R.id.iv_title_left: { //二维码
                    Intent intent = new Intent(getActivity(), QRCodeActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;

                case R.id.iv_title_right: { //消息中心
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
                break;

                case R.id.tv_title_head: { //下一组

                    presenter.searchRecommendTeam();
                }
                break;
            }
        }
    }

}
