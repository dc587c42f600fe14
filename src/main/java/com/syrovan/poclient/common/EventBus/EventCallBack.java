/*
 * Base class for listeners registered with EventHub. It offers one empty hook per event type the
 * hub dispatches, so a subclass overrides only the hooks it needs and the rest do nothing. Message
 * events reach one of several hooks chosen by the event's status, while each other event type maps
 * to a single hook. EventHub calls every hook on the main thread.
 */
package com.syrovan.poclient.common.EventBus;

/**
 * The class is abstract although it declares no abstract method, so listeners must be subclasses.
 * The save-to-database hooks receive both outgoing and incoming messages, so an override must
 * check event.getStatus() to tell them apart. onFragment takes PoFragmentEvent and
 * onUpdateTeammate takes UpdateTeamateEvent, whose names differ from the hook names. Hooks return
 * nothing, so a listener cannot stop delivery to the listeners added after it.
 */
public abstract class EventCallBack extends BaseEventCallBack {

	/**
	 * 消息接收到消息，已保存到数据库，更新UI.
	 */
	public void onArriveUpdateUi(MessageEvent event) {}
    /**
     * 消息发送入库成功.
     */
    public void onSaveDbSuccess(MessageEvent event) {}
    /**
     * 消息发送入库失败.
     */
    public void onSaveDbFailure(MessageEvent event) {}
	/**
	 * 消息发送成功.
	 */
	public void onSendSuccess(MessageEvent event) {}
    /**
     * 消息发送失败.
     */
    public void onSendFailure(MessageEvent event) {}
    /**
     * 接收到消息.
     */
    public void onArrive(MessageEvent event) {}
    /**
     * 消息发送中.
     */
    public void onSending(MessageEvent event) {}

    /**
     * 刷新历史消息.
     */
    public void onRefreshHistory(MessageEvent event) {}


    /**
     * 匹配完毕，组队图像反馈.
     */
    public void onTeamPick(TeamPickEvent event) {}

    /**
     * 刷新列表总入口.
     */
    public void onRefresh(RefreshEvent event) {}

    /**
     * 推送事件.
     */
    public void onPush(PushEvent event) {}

    /**
     * 碎片转场控制.
     */
    public void onFragment(PoFragmentEvent event) {}

    /**
     * 定位更新.
     */
    public void onLocateChange(LocateChangeEvent event) {}

    /**
     * 匹配成功，返回头像.
     */
    public void onMatch(MatchEvent event) {}

    /**
     * 头像反馈结束，刷新队伍信息.
     */
    public void onUpdateTeammate(UpdateTeamateEvent event) {}

    /**
     * 控制匹配页面.
     */
    public void onControlMatch(ControlMatchEvent event) {}

    /**
     * 控制投票页面.
     */
    public void onVote(VoteEvent voteEvent) {}

    /**
     * 刷新未读消息.
     */
    public void onRefreshUnRead(RefreshUnReadEvent event) {}

    /**
     * 失去焦点.
     */
    public void onBlur(BlurEvent event) {}

    /**
     * 群消息菜单失去焦点.
     */
    public void onGroupMenuBlur(GroupMenuBlurEvent event) {}

    /**
     * 发布图片.
     */
    public void onPostPhoto(PostPhotoEvent event) {}

    /**
     * 清除未读消息.
     */
    public void onClearUnReadMsg(ClearUnReadMsgEvent event) {}

    /**
     * 选取照片.
     */
    public void onPickPhoto(PickPhotoEvent event) {}

    /**
     * 查看大图.
     */
    public void onViewBigPhoto(ViewBigPhotoEvent event) {}

    /**
     * 玛丽弹窗.
     */
    public void onCloseMaryPopup(CloseMaryPopupEvent event) {}

    /**
     * 更新用户信息.
     */
    public void onUpdateProfile(UpdateProfileEvent event) {}

    /**
     * 系统弹窗.
     */
    public void onSystemDialog(SystemDialogEvent event) {}

    /**
     * 微信登录成功.
     */
    public void onWx(WxEvent event) {}

    /**
     * 切换碎片.
     */
    public void onSwitchFragment(SwitchFragmentEvent event) {}

    /**
     * 更换头像.
     */
    public void onChangePhoto(ChangePhotoEvent event) {}

    /**
     * 关注或好友申请.
     */
    public void onAddFriendMsg(AddFriendMsgEvent event) {}

    /**
     * 刷新好友未读消息.
     */
    public void onRefreshFriendMsg(RefreshFriendMsgEvent event) {}

    /**
     * 刷新聊天页面资料.
     */
    public void onUpdateChatInfo(UpdateChatInfoEvent event) {}

    /**
     * 进入用户资料.
     */
    public void onEnterProfileDetail(EnterProfileDetailEvent event) {}

    /**
     * 删除聊天记录.
     */
    public void onDelChatHistory(DelChatHistoryEvent event) {}

    /**
     * 登录状态改变.
     */
    public void onLoginStatusChange(LoginStatusChangeEvent event) {}

    /**
     * 网络状态改变.
     */
    public void onNetworkState(NetworkStateEvent event) {}

}
