/*
 * Fans events from the app's EventBus out to a list of EventCallBack listeners. The single hub
 * instance subscribes itself through registerBus, and post hands any event to EventBusManager.
 * Each @Subscribe overload is picked by the event's type, runs on the main thread and calls the
 * matching hook on every listener in the order the listeners were added. Listeners join with
 * addCallBack and leave with removeCallBack. unregisterBus detaches the hub and drops all
 * listeners, and the handlers only run while the hub is registered.
 */
package com.syrovan.poclient.common.EventBus;

import com.quabelor.event.bus.EventBusManager;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 事件总线枢纽.
 */
public class EventHub {

    // volatile关键字保证线程之间变量的可见性
    private volatile static EventHub instance;

    /**
     * This list is shared by all callers because it is static. The hub delivers events on the main
     * thread and walks this list there. Adding or removing a callback from inside a hook does not
     * disturb a walk in progress, because each walk uses a snapshot of the list.
     */
    private static List<EventCallBack> callBacks = new CopyOnWriteArrayList<>();

    /* 构造函数私有化 */
    private EventHub() {}

    /* 单例访问方法 */
    public static EventHub getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building an instance.
        if(instance == null) {
            synchronized(EventHub.class) {
                if(instance == null) {
                    // The instance holds no state of its own because the listener list is static,
                    // so it serves only as the subscriber object the bus tracks.
                    instance = new EventHub();
                }
            }
        }
        return instance;
    }

    /**
     * The bus is checked first so that repeated calls register the hub once and log only the first
     * time.
     */
    public void registerBus() {
        if(!EventBusManager.getEventBus().isRegistered(this)) {
            Logger.d("register EventBus");
            EventBusManager.register(this);
        }
    }

    /**
     * Unregisters only when registered, but always clears the listeners, so they must be added
     * again after a later registerBus.
     */
    public void unregisterBus() {
        if(EventBusManager.getEventBus().isRegistered(this)) {
            EventBusManager.unregister(this);
        }

        /* 销毁后，清除回调列表 */
        if(callBacks != null) {
            callBacks.clear();
        }
    }

    /**
     * Duplicates are judged by equals through contains, so adding the same listener twice still
     * delivers each event to it once. Each add copies the backing array.
     */
    public void addCallBack(EventCallBack callBack) {
        if(!callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    /**
     * Removing a listener that was never added does nothing. A removal made during delivery takes
     * effect from the next event, so the event in flight can still reach the removed listener.
     */
    public void removeCallBack(EventCallBack callBack) {
        if(callBacks.contains(callBack)) {
            callBacks.remove(callBack);
        }
    }

    /**
     * The handlers below use greenrobot MAIN mode. When posting from the main thread, hooks run
     * before post returns. When posting from another thread, they run later on the main thread.
     */
    public void post(Object event) {
        EventBusManager.post(event);
    }

    /* 注册后，此方法执行必须提供定义 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent event) {
        // Unlike the other handlers, this one picks the hook from event.getStatus() and reads the
        // status again for each listener. A status with no case here calls no hook.
        if(event != null) {
            // If a hook throws, the loop stops and the listeners after it miss this event.
            for(EventCallBack callBack : callBacks) {
                switch (event.getStatus()) {
                    case MESSAGE_SENDING:
                        callBack.onSending(event);
                        break;
                    // Sending and arrival share hooks: MESSAGE_SEND_SAVE_DB_SUCCESS and
                    // MESSAGE_ARRIVE_SAVE_DB_SUCCESS both call onSaveDbSuccess, and the two
                    // failure statuses both call onSaveDbFailure.
                    case MESSAGE_SEND_SAVE_DB_SUCCESS:
                        callBack.onSaveDbSuccess(event);
                        break;
                    case MESSAGE_SEND_SAVE_DB_FAILURE:
                        callBack.onSaveDbFailure(event);
                        break;
                    case MESSAGE_SEND_SUCCESS:
                        callBack.onSendSuccess(event);
                        break;
                    case MESSAGE_SEND_FAILURE:
                        callBack.onSendFailure(event);
                        break;
                    case MESSAGE_ARRIVE:
                        callBack.onArrive(event);
                        break;
                    case MESSAGE_ARRIVE_SAVE_DB_SUCCESS:
                        callBack.onSaveDbSuccess(event);
                        break;
                    case MESSAGE_ARRIVE_SAVE_DB_FAILURE:
                        callBack.onSaveDbFailure(event);
                        break;
                    // onArriveUpdateUi is reached only through this status, not through
                    // MESSAGE_ARRIVE.
                    case MESSAGE_ARRIVE_UPDATE_UI:
                        callBack.onArriveUpdateUi(event);
                        break;
                    case MESSAGE_REFRESH_HISTORY:
                        callBack.onRefreshHistory(event);
                        break;
                }
            }
        }
    }

    /**
     * From here on, every handler forwards its event type to one fixed hook for each listener, in
     * the order the listeners were added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onRefresh(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TeamPickEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onTeamPick(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PushEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onPush(event);
            }
        }
    }

    /**
     * PoFragmentEvent goes to onFragment, a hook name that does not follow the event name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PoFragmentEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onFragment(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LocateChangeEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onLocateChange(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MatchEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onMatch(event);
            }
        }
    }

    /**
     * UpdateTeamateEvent is spelled as declared and is passed to onUpdateTeammate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateTeamateEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onUpdateTeammate(event);
            }
        }
    }

    /**
     * Listeners get the event object itself, so they see its code, text and enabled flag, with any
     * field its constructor did not set left at null or false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ControlMatchEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onControlMatch(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VoteEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onVote(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshUnReadEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onRefreshUnRead(event);
            }
        }
    }

    /**
     * BlurEvent has no fields, so the arrival of the event is the whole signal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlurEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onBlur(event);
            }
        }
    }

    /**
     * GroupMenuBlurEvent is also empty and is told apart from BlurEvent only by its type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupMenuBlurEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onGroupMenuBlur(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostPhotoEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onPostPhoto(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClearUnReadMsgEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onClearUnReadMsg(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PickPhotoEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onPickPhoto(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ViewBigPhotoEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onViewBigPhoto(event);
            }
        }
    }

    /**
     * CloseMaryPopupEvent is empty, so listeners react to its type alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseMaryPopupEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onCloseMaryPopup(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateProfileEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onUpdateProfile(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SystemDialogEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onSystemDialog(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WxEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onWx(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SwitchFragmentEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onSwitchFragment(event);
            }
        }
    }

    /**
     * ChangePhotoEvent's int type and path are passed to onChangePhoto unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangePhotoEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onChangePhoto(event);
            }
        }
    }

    /**
     * AddFriendMsgEvent has no fields, so listeners receive only the notice itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddFriendMsgEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onAddFriendMsg(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshFriendMsgEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onRefreshFriendMsg(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateChatInfoEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onUpdateChatInfo(event);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EnterProfileDetailEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onEnterProfileDetail(event);
            }
        }
    }

    /**
     * DelChatHistoryEvent hands listeners the conversation ID to act on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DelChatHistoryEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onDelChatHistory(event);
            }
        }
    }

    /**
     * LoginStatusChangeEvent's status is 0 when it is built with the no-arg constructor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginStatusChangeEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onLoginStatusChange(event);
            }
        }
    }

    /**
     * This is the last handler. A new event type needs its own overload here and a hook in
     * EventCallBack, or posted instances of it reach no listener through the hub.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkStateEvent event) {
        if(event != null) {
            for(EventCallBack callBack : callBacks) {
                callBack.onNetworkState(event);
            }
        }
    }

}
