package com.syrovan.poclient.aui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.login.SignInActivity;
import com.syrovan.poclient.aui.activity.main.GroupOptionNewActivity;
import com.syrovan.poclient.aui.activity.main.MessageActivity;
import com.syrovan.poclient.aui.activity.main.QRCodeActivity;
import com.syrovan.poclient.aui.activity.transaction.OtherProfileAnimActivity;
import com.syrovan.poclient.aui.custom.CornerImageView;
import com.syrovan.poclient.aui.custom.MyRelativeLayout;
import com.syrovan.poclient.aui.custom.cardview.CardDataItem;
import com.syrovan.poclient.aui.custom.cardview.CardItemView;
import com.syrovan.poclient.aui.custom.cardview.CardSlidePanel;
import com.syrovan.poclient.aui.viewmodel.fragment.main.PoCardFragmentView;
import com.syrovan.poclient.bpresenter.main.impl.PoCardFragmentPresenterImpl;
import com.syrovan.poclient.common.EventBus.AddFriendMsgEvent;
import com.syrovan.poclient.common.EventBus.ChangePhotoEvent;
import com.syrovan.poclient.common.EventBus.ControlMatchEvent;
import com.syrovan.poclient.common.EventBus.EnterProfileDetailEvent;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.LocateChangeEvent;
import com.syrovan.poclient.common.EventBus.PoFragmentEvent;
import com.syrovan.poclient.common.EventBus.RefreshFriendMsgEvent;
import com.syrovan.poclient.common.EventBus.RefreshUnReadEvent;
import com.syrovan.poclient.common.EventBus.SystemDialogEvent;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.DateModel;
import com.syrovan.poclient.model.data.json.GroupModel;
import com.syrovan.poclient.model.data.json.LocalGroup;
import com.syrovan.poclient.model.data.json.LocalMember;
import com.syrovan.poclient.model.data.json.LocateInfo;
import com.syrovan.poclient.model.data.json.MatchGroupMember;
import com.syrovan.poclient.model.data.json.PoTypeBean;
import com.syrovan.poclient.model.data.json.PoTypeInfo;
import com.syrovan.poclient.model.data.json.PushMsg;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.preference.PoType;
import com.syrovan.poclient.model.preference.UserAccount;
import com.syrovan.poclient.model.preference.UserPreference;
import com.syrovan.poclient.service.ContactDbService;
import com.syrovan.poclient.service.MessageDbService;
import com.skyfishjy.library.RippleBackground;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Card-matching screen with two modes. With no running group it shows local groups and tracks
 * swipes in disLikeIds and likeIds; with a running group (inGroupMode) it polls recommended teams
 * and keeps the panel topped up to two cards.
 */
public class PoCardFragment extends SupportFragment implements PoCardFragmentView {

    @Bind(R.id.iv_icon_left)
    ImageView ivIconLeft;
    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.tv_msg_unread)
    TextView tvUnread;
    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;
    @Bind(R.id.iv_icon_right)
    ImageView ivIconRight;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.layout_root)
    MyRelativeLayout layoutRoot;
    @Bind(R.id.layout_match_anim)
    RippleBackground layoutMatchAnim;
    @Bind(R.id.layout_main)
    RelativeLayout layoutMain;
    public CardSlidePanel cardPanel;

    private PoCardFragmentPresenterImpl presenter;
    private CardSlidePanel.CardSwitchListener cardSwitchListener;

    private Context context;

    //fragment 管理回调
    private EventCallBack eventCallBack;
    // 是否已进入成员资料页面
    public static boolean profileDetailOpen = false;
    // 轮询定时器
    private Timer timer;
    /**
     * Posts message 100 to the handler on the Timer thread, so card work always runs on the main
     * thread.
     */
    TimerTask timerTask;
    // 匹配成功信息
    private DateModel dateModel;
    //成员信息点击时记录的参数
    private String profileUserId;
    private ImageView profileImageView;

    /**
     * In group mode index 0 is the front card. In local mode cards are not removed, and the
     * current card index is disLikeIds.size() + likeIds.size().
     */
    private List<CardDataItem> cardItems = new ArrayList<>();
    private boolean firstRequest = true;
    private int profileImageIndex = 0;

    // 记录当前组页面不喜欢id列表和喜欢id列表
    private List<String> disLikeIds = new ArrayList<>();
    private List<String> likeIds = new ArrayList<>();
    private boolean inGroupMode = false;

    // 标志定时器是否正在运作
    private boolean timerRunning = false;
    // 标志是否正在查询队伍成员
    private boolean queryingMembers = false;
    // 标志是否正在发生投票请求
    private boolean voting = false;
    // 标志是否正在更新卡片
    private boolean updatingCard = false;
    // 上一次接收的过滤id
    private String filterGroupId = "";

    private int navigationBarHeight = 0;

    public static PoCardFragment newInstance() {
        PoCardFragment fragment = new PoCardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 启动轮询定时器
     */
    private void startTimer(long delay, long period) {
        Logger.t("PoFragment").d("开启任务");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(100);
            }
        };
        timer.schedule(timerTask, delay, period);
        timerRunning = true;
    }

    /**
     * 重启轮询定时器
     */
    private void restartTimer(long delay, long period) {
        Logger.t("PoFragment").d("重启任务");
        cancelTimer();
        startTimer(delay, period);
    }

    /**
     * 取消轮询定时器
     */
    private void cancelTimer() {
        Logger.t("PoFragment").d("取消任务");
        timerTask.cancel();
        timer.cancel();
        timer.purge();
        timerRunning = false;
    }

    /**
     * One poll tick. Fly is disabled while cards are added so a swipe cannot change the lists
     * mid-tick. When the panel reaches two cards, the timer stops and polling waits for a push or
     * vote to restart it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // 关闭卡片移动功能，准备拼装卡片
                cardPanel.setCardFlyEnable(false);
                Logger.t("PoFragment").d("当前Index：" + filterGroupId);
                Logger.t("PoFragment").d("数据数量： " + String.valueOf(cardItems.size()));
                Logger.t("PoFragment").d("卡片数量： " + String.valueOf(cardPanel.getDataListSize()));
                if (cardPanel.getDataList() != null) {
                    Logger.t("PoFragment").d("卡片内容： " + cardPanel.getDataList().toString());
                } else {
                    Logger.t("PoFragment").d("卡片内容： " + "空");
                }
                Logger.t("PoFragment").d("是否正在获取数据： " + String.valueOf(queryingMembers));
                Logger.t("PoFragment").d("是否正在投票： " + String.valueOf(voting));
                Logger.t("PoFragment").d("是否正在更新卡片： " + String.valueOf(updatingCard));
                boolean isFlying = cardPanel.isCardFlying();
                Logger.t("PoFragment").d("是否正在做卡片飞走动画： " + String.valueOf(isFlying));
                // 卡片低于2张时，添加卡片或查找新数据
                if (cardPanel.getDataListSize() < 2) {
                    // Adds at most one card per tick, and only when no query, vote, add or fly
                    // animation is in progress. Each add sets updatingCard, which stays set until
                    // onCardShown clears it.
                    if (cardItems.size() > cardPanel.getDataListSize() && !voting && !queryingMembers
                            && !updatingCard && !isFlying) {
                        Logger.t("PoFragment").d("更新卡片");
                        addNextCard();
                    }
                    if (cardPanel.getDataListSize() == 2) {
                        Logger.t("PoFragment").d("已有2张卡，停止任务");
                        cancelTimer();
                        // 恢复卡片移动功能
                        cardPanel.setCardFlyEnable(true);
                        return;
                    }
                    // 当查询数据已经耗尽时，查找最新数据
                    if (cardItems.size() < 2 && !queryingMembers && !voting && !updatingCard && !isFlying) {
                        Logger.t("PoFragment").d("查找新数据并过滤：" + filterGroupId);
                        queryingMembers = true;
                        presenter.loadRecommendTeam(filterGroupId);
                    } else {
                        Logger.t("PoFragment").d("已有进行中的查询，或已经有足够数据");
                    }
                } else {
                    Logger.t("PoFragment").d("已有2张卡，停止任务");
                    cancelTimer();
                }
                // 恢复卡片移动功能
                cardPanel.setCardFlyEnable(true);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_po_card, null);
        ButterKnife.bind(this, rootView);
        initViews(rootView);
        bindEventCallBack();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls layoutMatchAnim, so the ripple check below is always skipped. Only
        // cancelTimer still runs.
        ButterKnife.unbind(this);
        presenter.dismissProgress();
        if (eventCallBack != null) {
            EventHub.getInstance().removeCallBack(eventCallBack);
        }
        if (timerRunning) {
            cancelTimer();
        }
        if (layoutMatchAnim != null && layoutMatchAnim.isRippleAnimationRunning()) {
            setMatchAnimation(false);
            layoutMatchAnim = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUnreadBell();
        profileDetailOpen = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        profileDetailOpen = false;
        if (!hidden) {
            // resetTopCard and resetCardIcons run when the fragment becomes visible, which can
            // happen through either hidden-state or user-visible-hint changes.
            cardPanel.resetTopCard();
            cardPanel.resetCardIcons();
            refreshUnreadBell();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            cardPanel.resetTopCard();
            cardPanel.resetCardIcons();
            refreshUnreadBell();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs presenter, which initViews creates in onCreateView, and that runs before this
        // method.
        presenter.loadDateStatus();
        presenter.loadPushMessages(1);
    }

    // 初始化view
    private void initViews(View view) {
        context = getActivity();
        // Stored as a baseline. The layout listener resizes the cards only when this height
        // changes, for example when on-screen navigation keys appear or hide.
        navigationBarHeight = getVirtualKeyHeight(context);
        presenter = new PoCardFragmentPresenterImpl(context, this);

        ivIconLeft.setImageResource(R.drawable.title_left_add);
        ivIconRight.setImageResource(R.drawable.title_right_bell);
        tvTitleHead.setText("蒲蒲团");
        cardPanel = (CardSlidePanel) view.findViewById(R.id.image_slide_panel);

        cardSwitchListener = new CardSlidePanel.CardSwitchListener() {

            @Override
            public void onCardShown(View view, int index) {
                Logger.t("PoFragment").d("CardOnShow: " + cardPanel.getDataList().toString());
                cardPanel.resetCardIcons();
                updatingCard = false;
                // Once two cards are showing in group mode, the waiting ripple stops.
                if (inGroupMode && cardPanel.getDataListSize() >= 2) {
                    setMatchAnimation(false);
                }
            }

            @Override
            public void onCardSwiped(View view, int index, int vanishType) {
                Logger.t("PoFragment").d("onCardVanishType: " + String.valueOf(vanishType));
                // 显示点击特效
                switch (vanishType) {
                    case 0:
                        pressView(getActivity().findViewById(R.id.card_left_btn), 200);
                        break;
                    case 1:
                        pressView(getActivity().findViewById(R.id.card_right_btn), 200);
                        break;
                    case 2:
                        pressView(getActivity().findViewById(R.id.card_middle_btn), 200);
                        break;
                }
                if (inGroupMode) {
                    // Type 2 is a super like. It does not remove the card here; it posts dialog 8
                    // to confirm, and the card is removed later in showCardEnabled(true). If no
                    // super likes are left, dialog 9 is posted and the card is restored.
                    if (vanishType == 2) {
                        // 判断是否还有剩余超级喜欢次数
                        if (hasRemainingVotes()) {
                            if (cardItems.get(0) != null && cardItems.get(0).getRecommendId() != null) {
                                // 使用超级喜欢功能
                                EventHub.getInstance().post(new SystemDialogEvent(8));
                            }
                        } else {
                            // 超级喜欢用完
                            EventHub.getInstance().post(new SystemDialogEvent(9));
                            cardPanel.resetTopCard();
                        }
                    } else {
                        // The card is removed before the vote finishes. The voting flag blocks
                        // polling until showCardEnabled or setRefreshEnabled clears it.
                        voting = true;
                        // cardItems.get(0) throws IndexOutOfBoundsException on an empty list. The
                        // null check only covers a null element.
                        presenter.sendLikeStatus(cardItems.get(0) != null && cardItems.get(0)
                                .getRecommendId() != null ? cardItems.get(0).getRecommendId() : "", vanishType == 1);
                        // 删除移除的卡片数据
                        cardItems.remove(0);
                        cardPanel.removeDataAt(0);
                        setMatchAnimation(true);
                        // 已滑完所有卡，隐藏按钮
                        if (cardPanel.getDataListSize() == 0) {
                            cardPanel.setButtonVisibility(false);
                        }
                    }
                } else {
                    setMatchAnimation(true);
                    // In local mode a super like counts as a like.
                    if (vanishType == 2) {
                        vanishType = 1;
                    }
                    if (cardItems != null && cardItems.size() > 0 && cardItems.size()
                            >= disLikeIds.size() + likeIds.size()) {
                        int currentDisLike = disLikeIds.size();
                        int currentLike = likeIds.size();
                        // 当所有buddy未被滑完，将buddy id存入列表，或加载组页面
                        if (currentDisLike + currentLike < cardItems.size() - 1) {
                            if (vanishType == 0) {
                                disLikeIds.add(cardItems.get(currentDisLike + currentLike).getRecommendId());
                                Logger.t("PoFragment").d("disLikeList: " + disLikeIds.toString
                                        ());
                            } else {
                                // Likes are never added to likeIds here. Only dislikes move the
                                // index forward.
                                checkContactAndOpen(cardItems.get(currentDisLike + currentLike)
                                        .getRecommendId(), false);
                            }
                            // 判断当前是否已经加载完所有buddy
                            if (disLikeIds.size() + likeIds.size() >= cardItems.size() - 1) {
                                // When the next card is the last one, the panel still lets it be
                                // dragged but not flown away.
                                cardPanel.setCanSlideButCannotFly(true);
                            }
                            // 当buddy刚好滑完，将buddy id存入列表并跳转至组页面
                        } else if (currentDisLike + currentLike == cardItems.size() - 1) {
                            if (vanishType == 0) {
                                disLikeIds.add(cardItems.get(cardItems.size() - 1).getRecommendId());
                                Logger.t("PoFragment").d("disLikeList: " + disLikeIds.toString
                                        ());
                            }
                            checkContactAndOpen(cardItems.get(cardItems.size() - 1).getRecommendId(), true);
                        } else {
                            checkContactAndOpen(cardItems.get(cardItems.size() - 1).getRecommendId(), true);
                        }
                    }
                }
            }

            @Override
            public void onCardClicked(View view, int index) {

            }

            // 拖动时更新图标透明度和卡片旋转角度
            @Override
            public void onCardDragged(View view, float distanceX, float distanceY, float maxDistance, float
                    originAngle) {
                // The panel passes the alpha values for the like, dislike and super icons through
                // the distance parameters, and the rotation through originAngle.
                view.findViewById(R.id.card_like_icon).setAlpha(distanceX);
                view.findViewById(R.id.card_dislike_icon).setAlpha(distanceY);
                view.findViewById(R.id.card_super_icon).setAlpha(maxDistance);
                view.setRotation(originAngle);
            }
        };
        cardPanel.setCardSwitchListener(cardSwitchListener);
        cardPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        setMatchAnimation(true);
        layoutRoot.setOnLayoutChangeListener(new MyRelativeLayout.onLayoutChangeListener() {
            @Override
            public void onLayoutChanged() {
                Logger.t("PoFragment").d("onLayoutChange");
                int currentHeight = getVirtualKeyHeight(context);
                if (navigationBarHeight != currentHeight) {
                    Logger.t("PoFragment").d("虚拟按键高度发生变化，重新调整卡片大小");
                    cardPanel.refreshCards();
                }
                navigationBarHeight = currentHeight;
            }
        });
    }

    /**
     * Returns the real display height minus the usable height, in pixels. Example: 1920 real and
     * 1794 usable gives 126. It returns 0 if the reflective getRealMetrics call fails.
     */
    public int getVirtualKeyHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int height = 0;
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            height = dm.heightPixels - wm.getDefaultDisplay().getHeight();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.t("PoFragment").d(e.toString());
        }
        return height;
    }

    private void bindEventCallBack() {
        eventCallBack = new EventCallBack() {
            @Override
            public void onFragment(PoFragmentEvent event) {
                super.onFragment(event);
                // Mode 1 restores the card. Mode 2 opens the slide and then shows the date. Mode 3
                // accepts the front recommendation as a super like. Any other mode only shows or
                // reloads the date.
                switch (event.getMode()) {
                    case 1:
                        cardPanel.resetTopCard();
                        break;
                    case 2:
                        cardPanel.setCanSlideButCannotFly(false);
                        if (event.getDate() != null) {
                            showDate(event.getDate());
                        } else {
                            Logger.t("PoFragment").d("PoFragmentEvent onDateStatusChange");
                            presenter.loadDateStatus();
                        }
                        break;
                    case 3:
                        // Throws if cardItems is empty.
                        if (cardItems.get(0) != null && cardItems.get(0).getRecommendId() != null) {
                            cardPanel.flyTopCardTracked(2, false);
                            voting = true;
                            presenter.acceptRecommend(cardItems.get(0).getRecommendId());
                        }
                        break;
                    default:
                        if (event.getDate() != null) {
                            showDate(event.getDate());
                        } else {
                            Logger.t("PoFragment").d("PoFragmentEvent onDateStatusChange");
                            presenter.loadDateStatus();
                            break;
                        }
                }
            }

            @Override
            public void onControlMatch(ControlMatchEvent event) {
                super.onControlMatch(event);
                if (event != null) {
                    switch (event.getCode()) {
                        case 1:
                            setMatchAnimation(true);
                            break;
                        // Falls through to case 3 on purpose. After the ripple stops, polling is
                        // restarted.
                        case 2:
                            // 停止动画后继续重新激活任务
                            setMatchAnimation(false);
                        case 3:
                            Logger.t("PoFragment").d("有推送队伍，再次激活任务");
                            if (event.isEnabled()) {
                                Logger.t("PoFragment").d("重置推送队伍，将过滤Id置空");
                                filterGroupId = "";
                            }
                            // Restarts rather than starting again, so there is never more than one
                            // timer running.
                            if (!timerRunning) {
                                startTimer(0, 100);
                            } else {
                                Logger.t("PoFragment").d("已有进行中的任务");
                                restartTimer(100, 100);
                            }
                            break;
                        case 4:
                            String noticeId = event.getText();
                            if (noticeId != null && !TextUtils.isEmpty(noticeId)) {
                                presenter.loadActivityDetail(noticeId);
                            } else {
                                presenter.loadActivities(1);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onAddFriendMsg(AddFriendMsgEvent event) {
                super.onAddFriendMsg(event);
                presenter.loadPushMessages(1);
            }

            @Override
            public void onEnterProfileDetail(EnterProfileDetailEvent event) {
                super.onEnterProfileDetail(event);
                String userId = event.getUserId();
                ImageView view = event.getImageView();
                int imgIndex = event.getImageIndex();
                // Holds the image view and index so that showUserInfo can build the shared-element
                // animation later.
                if (!profileDetailOpen) {
                    profileUserId = userId;
                    profileImageView = view;
                    profileImageIndex = imgIndex;
                    openMemberProfile(imgIndex);
                }
            }

            @Override
            public void onChangePhoto(ChangePhotoEvent event) {
                Logger.t("PoFragment").d("changePhoto: " + event.getPath());
                super.onChangePhoto(event);
                int which = event.getType();
                String url = event.getPath();
                int index;
                if (!inGroupMode) {
                    // Uses the same current-card index rule as openMemberProfile. which must be
                    // within the avatar list, otherwise set throws.
                    index = disLikeIds.size() + likeIds.size();
                } else {
                    index = 0;
                }
                List<String> list = cardItems.get(index).getAvatarUrls();
                list.set(which, url);
                cardItems.get(index).setAvatarUrls(list);
                cardPanel.getCardView(0).poTeamView.refreshItem(cardItems.get(index)
                                .getAvatarUrls(), which);
            }

            @Override
            public void onLocateChange(LocateChangeEvent event) {
                super.onLocateChange(event);
                // Local groups are reloaded only when there is no running group.
                if (dateModel == null || dateModel.getGroup() == null || dateModel
                        .getGroupMemberList() == null || !dateModel.isHaveRunningGroup()) {
                    LocateInfo info = Treasure.get(context, UserPreference.class).getLocateInfo();
                    if (info != null) {
                        String province = info.getmProvinceId();
                        String city = info.getmCityId();
                        String area = info.getmDistrictId();
                        // City falls back to the province, since some regions have only a
                        // province-level id. Loading needs both a city and a district.
                        if ((city == null || TextUtils.isEmpty(city)) && (province != null && !TextUtils.isEmpty(province))) {
                            city = province;
                        }
                        if (city != null && !TextUtils.isEmpty(city) && area != null && !TextUtils
                                .isEmpty(area)) {
                            presenter.loadLocalGroups(city, area);
                        }
                    }
                }
            }

        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    /**
     * 打开成员信息，根据当前图片位置查找对应成员信息
     */
    private void openMemberProfile(int index) {
        if (inGroupMode) {
            List<String> identifies = cardItems.get(0).getIdentifyList();
            if (identifies != null && identifies.size() > index) {
                presenter.searchUserByIdentify(identifies.get(index));
            } else {
                showEmpty();
            }
        } else {
            // The index is clamped to the last card after every card has been swiped.
            if (cardItems != null && cardItems.size() > 0 && cardItems.size() >= disLikeIds.size
                    () + likeIds.size()) {
                int currentDisLike = disLikeIds.size();
                int currentLike = likeIds.size();
                int currentIndx;
                if (currentDisLike + currentLike < cardItems.size()) {
                    currentIndx = currentDisLike + currentLike;
                } else {
                    currentIndx = cardItems.size() - 1;
                }
                List<String> identifies = cardItems.get(currentIndx).getIdentifyList();
                if (identifies != null && identifies.size() > index) {
                    presenter.searchUserByIdentify(identifies.get(index));
                } else {
                    showEmpty();
                }
            } else {
                showEmpty();
            }
        }
    }

    public void pressView(final View view, long delayTime) {
        view.setPressed(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setPressed(false);
            }
        }, delayTime);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 刷新未读通知气泡
     */
    private void refreshUnreadBell() {
        List<PushMsg> unReadMessages = UserData.getPushMessages();
        if (unReadMessages != null && unReadMessages.size() > 0) {
            int unReadMsg = 0;
            for (PushMsg msg : unReadMessages) {
                if (!msg.isIsRead()) {
                    unReadMsg++;
                }
            }
            // The count is capped at 99 for the badge.
            if (unReadMsg > 99) {
                unReadMsg = 99;
            }
            if (unReadMsg > 0) {
                ivIconRight.setImageResource(R.drawable.title_right_bell_ring);
                EventHub.getInstance().post(new RefreshUnReadEvent(unReadMsg));
            } else {
                ivIconRight.setImageResource(R.drawable.title_right_bell);
                EventHub.getInstance().post(new RefreshUnReadEvent(0));
            }
        } else {
            ivIconRight.setImageResource(R.drawable.title_right_bell);
            EventHub.getInstance().post(new RefreshUnReadEvent(0));
        }
    }

    /**
     * 当前状态有匹配成功队伍
     */
    @Override
    public void showDate(DateModel dateModel) {
        setMatchAnimation(true);
        this.dateModel = dateModel;
        // Having members means a running group. Group mode resets all flags and cards and starts
        // polling after a 1 s delay. Otherwise the fragment returns to local mode and reloads
        // groups by location.
        if (this.dateModel != null && this.dateModel.getGroupMemberList() != null && this
                .dateModel.getGroupMemberList().size() > 0) {
            UserAccount account = Treasure.get(context, UserAccount.class);
            // Makes sure a chat history exists for the group room before matching begins.
            MessageDbService.openForUser(context, account.getAccount()).createBlankHistoryIfAbsent
                    (dateModel.getGroup().getRoomId());
            inGroupMode = true;
            voting = false;
            queryingMembers = false;
            updatingCard = false;
            filterGroupId = "";
            cardItems.clear();
            cardPanel.reset();
            Logger.t("PoFragment").d("获取队伍信息，有队伍，启动任务查找匹配");
            if (timerRunning) {
                restartTimer(100, 100);
            } else {
                startTimer(1000, 100);
            }
        } else {
            if (timerRunning) {
                cancelTimer();
            }
            inGroupMode = false;
            voting = false;
            queryingMembers = false;
            updatingCard = false;
            filterGroupId = "";
            disLikeIds.clear();
            likeIds.clear();
            cardItems.clear();
            cardPanel.reset();
            LocateInfo info = Treasure.get(context, UserPreference.class).getLocateInfo();
            if (info != null) {
                String province = info.getmProvinceId();
                String city = info.getmCityId();
                String area = info.getmDistrictId();
                if ((city == null || TextUtils.isEmpty(city)) && (province != null && !TextUtils.isEmpty(province))) {
                    city = province;
                }
                if (city != null && !TextUtils.isEmpty(city) && area != null && !TextUtils
                        .isEmpty(area)) {
                    presenter.loadLocalGroups(city, area);
                }
            }
        }
    }

    /**
     * 只在第一次调用时加载活动列表
     */
    @Override
    public void showLoading() {
        if (firstRequest) {
            firstRequest = false;
            presenter.loadActivities(1);
        }
    }

    /**
     * 组匹配数据获取成功
     */
    @Override
    public void showMatchMembers(List<MatchGroupMember> data, String groupIdentify, int posType,
                                 String province, String city, String area) {
        // The query finishes with queryingMembers back at false. An empty or invalid result adds
        // nothing and leaves filterGroupId unchanged.
        queryingMembers = true;
        // 数据获得后，将其加入卡片数据列表
        if (data != null && data.size() > 0 && groupIdentify != null) {
            Logger.t("PoFragment").d("need to change poTeamView");
            CardDataItem dataItem = new CardDataItem();
            // 查找符合类型的条目，并设置标题和小类图片
            String desBarName = "我们出去吧";
            String desBarImgUrl = "";
            PoTypeInfo info = Treasure.get(context, PoType.class).getPoTypeInfo();
            if (info != null) {
                List<PoTypeBean> list = info.getPoTypeList();
                if (list != null && list.size() > 0) {
                    for (PoTypeBean bean : list) {
                        if (bean.getId() == posType) {
                            desBarName = bean.getName();
                            desBarImgUrl = toAlphaImageUrl(bean.getUrl());
                            break;
                        }
                    }
                }
            }
            dataItem.setBarResId(R.drawable.common_type_ever_select);
            dataItem.setTypeImageUrl(desBarImgUrl);
            dataItem.setTitle(desBarName);
            dataItem.setLocation("（" + resolveArea(province,
                    city, area) + "）");
            dataItem.setRecommendId(groupIdentify);
            List<String> avatarUrls = new ArrayList<>();
            List<String> avatarIds = new ArrayList<>();
            List<Integer> clickEnables = new ArrayList<>();
            List<String> identifies = new ArrayList<>();
            for (MatchGroupMember item : data) {
                avatarUrls.add(item.getAvatarUrl());
                avatarIds.add(item.getAvatarId());
                clickEnables.add(0);
                identifies.add(item.getIdentify());
            }
            dataItem.setAvatarUrls(avatarUrls);
            dataItem.setAvatarIds(avatarIds);
            dataItem.setIndexList(clickEnables);
            dataItem.setIdentifyList(identifies);
            cardItems.add(dataItem);
            // The id is sent as the filter on the next query.
            filterGroupId = groupIdentify;
        }
        queryingMembers = false;
    }

    private String normalizeCity(String city) {
        // Any name containing one of these municipality or SAR names becomes its canonical form.
        // Other names are returned unchanged. city must not be null.
        if (city.contains("北京")) {
            city = "北京市";
        } else if (city.contains("上海")) {
            city = "上海市";
        } else if (city.contains("重庆")) {
            city = "重庆市";
        } else if (city.contains("天津")) {
            city = "天津市";
        } else if (city.contains("香港")) {
            city = "香港";
        } else if (city.contains("澳门")) {
            city = "澳门";
        }
        return city;
    }

    /**
     * 找到合适的显示范围
     */
    private String resolveArea(String province, String city, String area) {
        // Order of preference: province, then city, then area, then "全部". The province is used
        // as-is, without normalizing.
        String desArea = province;
        if (desArea == null || TextUtils.isEmpty(desArea) || desArea.equals("全部")) {
            if (city == null || TextUtils.isEmpty(city)) {
                if (area == null || TextUtils.isEmpty(area)) {
                    desArea = "全部";
                } else {
                    desArea = normalizeCity(area);
                }
            } else {
                desArea = normalizeCity(city);
            }
        }
        return desArea;
    }

    /**
     * 在png图标地址的.png前插入_A
     */
    private String toAlphaImageUrl(String url) {
        // Example: "a/b.png" becomes "a/b_A.png". A match at index 0, or no ".png" at all, leaves
        // the URL unchanged. url must not be null.
        int index = url.indexOf(".png");
        if (index > 0) {
            StringBuilder sb = new StringBuilder(url);
            sb.insert(index, "_A");
            return sb.toString();
        }
        return url;
    }

    /**
     * 添加下一张卡片，使卡片中总是有两张卡片
     */
    private void addNextCard() {
        // Adds cardItems[currentSize], so the panel mirrors a prefix of cardItems.
        int currentSize = cardPanel.getDataListSize();
        if (cardItems.size() > currentSize) {
            updatingCard = true;
            cardPanel.insertCard(cardItems.get(currentSize), currentSize);
        }
    }

    /**
     * 轮询结果为空
     */
    @Override
    public void onRefresh() {
        // If one item is left, polling stops until a push arrives. With none left, it retries
        // every 30 s.
        if (cardItems.size() > 0) {
            Logger.t("PoFragment").d("没有查询到结果，画面还剩1张卡，停止任务，等待推送激活");
            if (timerRunning) {
                cancelTimer();
            }
        } else {
            Logger.t("PoFragment").d("没有查询到结果，画面没有卡片，之后每30秒再自己查一次，或者等推送激活");
            if (timerRunning) {
                restartTimer(30000, 30000);
            } else {
                startTimer(30000, 30000);
            }
        }
        queryingMembers = false;
        setMatchAnimation(true);
    }

    /**
     * 组匹配界面显示组成员列表
     */
    @Override
    public void showGroups(List<LocalGroup> localGroups) {
        //之前没有队伍
        if (localGroups != null && localGroups.size() > 0 && (dateModel == null || dateModel
                .getGroup() == null || dateModel.getGroupMemberList() == null || !dateModel
                .isHaveRunningGroup())) {
            if (cardItems == null) {
                cardItems = new ArrayList<>();
            } else {
                cardItems.clear();
            }
            disLikeIds.clear();
            likeIds.clear();
            cardPanel.reset();
            for (LocalGroup data : localGroups) {
                CardDataItem dataItem = new CardDataItem();
                List<String> avatarUrls = new ArrayList<>();
                List<String> avatarIds = new ArrayList<>();
                List<Integer> clickEnables = new ArrayList<>();
                List<String> identifies = new ArrayList<>();
                // Each member must have a non-null user, otherwise this throws.
                for (LocalMember item : data.getGroupMemberList()) {
                    avatarUrls.add(item.getUser().getAvatarUrl());
                    avatarIds.add(String.valueOf(item.getUser().getAvatarId()));
                    clickEnables.add(0);
                    identifies.add(item.getUser().getIdentify());
                }
                dataItem.setAvatarUrls(avatarUrls);
                dataItem.setAvatarIds(avatarIds);
                dataItem.setIndexList(clickEnables);
                dataItem.setIdentifyList(identifies);
                GroupModel groupInfo = data.getGroup();
                String desArea = groupInfo.getArea();
                String desCity = groupInfo.getCity();
                String desProvince = groupInfo.getProvince();
                int barId = groupInfo.getBarId();
                String showArea = "";
                // The card shows the most specific non-empty place: the area (unless it is "全部"),
                // then the city, then the province.
                if (desArea != null && !TextUtils.isEmpty(desArea) && !desArea.equals("全部")) {
                    showArea = "（" + desArea + "）";
                } else if (desCity != null && !TextUtils.isEmpty(desCity)) {
                    showArea = "（" + desCity + "）";
                } else if (desProvince != null && !TextUtils.isEmpty(desProvince)) {
                    showArea = "（" + desProvince + "）";
                }
                String desBarName = "我们出去吧";
                String desBarImgUrl = "";
                PoTypeInfo info = Treasure.get(context, PoType.class).getPoTypeInfo();
                if (info != null) {
                    List<PoTypeBean> list = info.getPoTypeList();
                    if (list != null && list.size() > 0) {
                        for (PoTypeBean bean : list) {
                            if (bean.getId() == barId) {
                                desBarName = bean.getName();
                                desBarImgUrl = toAlphaImageUrl(bean.getUrl());
                                break;
                            }
                        }
                    }
                }
                dataItem.setTitle(desBarName);
                dataItem.setLocation(showArea);
                dataItem.setTypeImageUrl(desBarImgUrl);
                dataItem.setBarResId(R.drawable.common_type_ever);
                dataItem.setRecommendId(String.valueOf(groupInfo.getId()));
                cardItems.add(dataItem);
            }
            // The whole list goes to the panel at once. Local mode does not use addNextCard.
            cardPanel.setCardFlyEnable(true);
            cardPanel.loadCards(cardItems);
            cardPanel.setIsShowing(1);
        }
    }

    @Override
    public void showCardEnabled(boolean isSuperLike) {
        Logger.t("PoFragment").d("onVoteSuccess, isSuperLike: " + String.valueOf(isSuperLike));
        if (isSuperLike) {
            voting = true;
            // The quota is used only after the server confirms the super like, and then the card
            // is flown out and removed. The poll delay is 3000 ms after a super like and 100 ms
            // otherwise.
            consumeVote();
            cardPanel.flyTopCardTracked(2, true);
            if (cardItems != null && cardItems.size() > 0) {
                cardItems.remove(0);
            }
            if (cardPanel.getDataListSize() > 0) {
                cardPanel.removeDataAt(0);
            }
            setMatchAnimation(true);
            if (cardPanel.getDataListSize() == 0) {
                cardPanel.setButtonVisibility(false);
            }
        }
        voting = false;
        Logger.t("PoFragment").d("投票完成，开启任务");
        int actualDelay;
        if (isSuperLike) {
            actualDelay = 3000;
        } else {
            actualDelay = 100;
        }
        if (!timerRunning) {
            startTimer(actualDelay, actualDelay);
        } else {
            Logger.t("PoFragment").d("已有进行中的任务");
            restartTimer(actualDelay, actualDelay);
        }
    }

    @Override
    public void setRefreshEnabled(boolean successful) {
        // On success the front card is restored, which undoes the swipe. On failure polling is
        // started only if it is not already running.
        if (successful) {
            cardPanel.resetTopCard();
            voting = false;
        } else {
            voting = false;
            Logger.t("PoFragment").d("投票失败，开启任务");
            if (!timerRunning) {
                startTimer(0, 100);
            } else {
                Logger.t("PoFragment").d("已有进行中的任务");
            }
        }
    }

    @Override
    public void showUserInfo(UserModel userModel, boolean isFriend) {
        int[] location = new int[2];
        // Uses the view saved by onEnterProfileDetail, which must not be null here.
        profileImageView.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        // 设置动画参数，并跳转页面
        Intent intent = OtherProfileAnimActivity.createIntent(getActivity(), profileUserId,
                location[0], location[1], profileImageView.getWidth(), profileImageView.getHeight
                        (), profileImageView.getScaleType());
        intent.putExtra("userModel", userModel);
        intent.putExtra("isFriend", isFriend);
        intent.putExtra("img_which", profileImageIndex);
        int currentCardIndex;
        if (!inGroupMode) {
            currentCardIndex = disLikeIds.size() + likeIds.size();
            if (currentCardIndex >= cardItems.size()) {
                currentCardIndex = cardItems.size() - 1;
            }
        } else {
            currentCardIndex = 0;
        }
        intent.putExtra("img_url", cardItems.get(currentCardIndex).getAvatarUrls()
                .get(profileImageIndex));
        intent.putExtra("img_id", cardItems.get(currentCardIndex).getAvatarIds()
                .get(profileImageIndex));
        intent.putExtra("img_index", cardItems.get(currentCardIndex).getIndexList()
                .get(profileImageIndex));
        // 用于判断是否已进入页面
        profileDetailOpen = true;
        // 3721 is matched in onActivityResult to apply the avatar changed on the profile page.
        startActivityForResult(intent, 3721);
    }

    @Override
    public void showEmpty() {
        ToastUtil.showToast(context, "查询该用户资料失败");
    }

    @Override
    public void showError() {
        ToastUtil.showToast(context, "获取Token错误，请重新登录");
        Intent intent = new Intent(context, SignInActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void showMessages(List<PushMsg> messages, int pageTotal, int currentPage) {
        List<PushMsg> unReadMessages = UserData.getPushMessages();
        if (unReadMessages == null) {
            unReadMessages = new ArrayList<>();
        }
        // Page 1 replaces the cache, later pages are appended, and the remaining pages are fetched
        // one after another.
        if (currentPage == 1) {
            unReadMessages.clear();
        }
        unReadMessages.addAll(messages);
        UserData.cachePushMessages(unReadMessages);
        // 通知好友页面刷新
        EventHub.getInstance().post(new RefreshFriendMsgEvent());
        refreshUnreadBell();
        if (currentPage < pageTotal) {
            presenter.loadPushMessages(currentPage + 1);
        }
    }

    @Override
    public void hideLoading() {
        Logger.t("PoFragment").d("onLoadMsgEmpty");
    }

    @Override
    public void onLoadMore() {
        Logger.t("PoFragment").d("onLoadMsgFailed");
    }

    private void checkContactAndOpen(String likeGroupId, boolean isLastGroup) {
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        // Opening a group requires at least one contact. Without one, a dialog is shown. Either
        // way the swiped card is restored before its flight ends, so that it is on top again
        // after Back, as the like is still on it.
        if (ContactDbService.getInstance(context, userAccount.getAccount()).countContacts() <= 0) {
            showContactDialog();
        } else {
            openGroupOption(likeGroupId, isLastGroup);
        }
        cardPanel.resetTopCard();
    }

    /**
     * 显示提示对话框
     */
    private void showContactDialog() {
        EventHub.getInstance().post(new SystemDialogEvent(5));
    }

    /**
     * 进入喜欢的组({@link GroupOptionNewActivity})，带上要过滤的id列表与本组id
     *
     * @param likeGroupId 本组Id
     */
    private void openGroupOption(String likeGroupId, boolean isLastGroup) {
        int filterSize = disLikeIds.size();
        Intent intent = new Intent(context, GroupOptionNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGroupFilter", true);
        ArrayList<String> dislikeGroups = new ArrayList<>();
        // The dislike key is put into the bundle only when the list is non-empty, so the receiver
        // may find it missing.
        if (filterSize > 0) {
            for (String id : disLikeIds) {
                dislikeGroups.add(id);
            }
            bundle.putStringArrayList("disLikeGroups", dislikeGroups);
        }
        bundle.putString("likeGroupId", likeGroupId);
        bundle.putBoolean("isLastGroup", isLastGroup);
        intent.putExtras(bundle);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    /**
     * 查询当前是否还有可使用的超级喜欢次数
     */
    private boolean hasRemainingVotes() {
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        int maxCount = userAccount.getSuperLikeConfig();
        int current = userAccount.getUserSuperLike();
        // Used count is clamped to the max, so the remaining count is never negative. A max of 0
        // means none remain.
        if (current > maxCount) {
            current = maxCount;
        }
        int remainingCount = maxCount - current;
        return remainingCount > 0;
    }

    /**
     * 使用掉一个超级喜欢
     */
    private void consumeVote() {
        UserAccount userAccount = Treasure.get(context, UserAccount.class);
        int maxCount = userAccount.getSuperLikeConfig();
        int current = userAccount.getUserSuperLike();
        // The stored count never goes above the max.
        current++;
        if (current > maxCount) {
            current = maxCount;
        }
        userAccount.setUserSuperLike(current);
    }

    private void setMatchAnimation(boolean playing) {
        if (layoutMatchAnim != null) {
            if (playing) {
                layoutMatchAnim.startRippleAnimation();
            } else {
                layoutMatchAnim.stopRippleAnimation();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // -1 is Activity.RESULT_OK.
        if (resultCode == -1) {
            if (requestCode == 3721) {
                int which = data.getIntExtra("which", 0);
                int price = data.getIntExtra("index", 0);
                String url = data.getStringExtra("url");
                String id = data.getStringExtra("id");
                int currentCardIndex;
                if (!inGroupMode) {
                    currentCardIndex = disLikeIds.size() + likeIds.size();
                    if (currentCardIndex >= cardItems.size()) {
                        currentCardIndex = cardItems.size() - 1;
                    }
                } else {
                    currentCardIndex = 0;
                }
                // Any index error from a mismatched which is only logged. The profile activity is
                // closed either way.
                try {
                    if (cardItems != null && cardItems.size() > currentCardIndex) {
                        List<String> urls = cardItems.get(currentCardIndex).getAvatarUrls();
                        urls.set(which, url);
                        cardItems.get(currentCardIndex).setAvatarUrls(urls);
                        List<String> ids = cardItems.get(currentCardIndex).getAvatarIds();
                        ids.set(which, id);
                        cardItems.get(currentCardIndex).setAvatarIds(ids);
                        List<Integer> prices = cardItems.get(currentCardIndex).getIndexList();
                        prices.set(which, price);
                        cardItems.get(currentCardIndex).setIndexList(prices);
                        if (cardPanel != null && cardPanel.getDataListSize() > 0) {
                            CardItemView itemView = cardPanel.getCardView(0);
                            if (itemView.poTeamView.getChildCount() > which) {
                                CornerImageView childView = (CornerImageView) itemView
                                        .poTeamView.getChildAt(which);
                                if (childView != null) {
                                    Picasso.with(context).load(url).resize(200, 200).centerCrop()
                                            .into(childView);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.t("PoFragment").d(e.toString());
                }
                GActivityManager.getInstance().finishActivity(OtherProfileAnimActivity.class);
            }
        }
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onClick(View view) {
        if (CrazyClick.isFastClick() || profileDetailOpen) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_title_left:
                Intent intentAdd = new Intent(getActivity(), QRCodeActivity.class);
                getActivity().startActivity(intentAdd);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            case R.id.iv_title_right:
                Intent intentMessages = new Intent(getActivity(), MessageActivity.class);
                getActivity().startActivity(intentMessages);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            default:
                break;
        }
    }
}
