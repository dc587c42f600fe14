/*
 * Shows friend-request push messages in a swipeable list, starting from the locally cached copy
 * and reloading through the presenter when a refresh event arrives. Presenter results come back
 * through showMessages, which merges pages into pushMsgs and writes the list back to the cache.
 * The adapter, the scroll listener and the swipe menu all read and change that same field.
 * Scrolling marks visible unread rows as read and reports each one to the presenter, while a swipe
 * removes a row locally and passes its id to presenter.rejectMessage. Views must be bound in
 * onCreateView before onActivityCreated builds the adapter, and the event callback is removed in
 * onDestroyView.
 */
package com.syrovan.poclient.aui.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.transaction.OtherProfileNewActivity;
import com.syrovan.poclient.aui.adapter.PushMsgAdapter;
import com.syrovan.poclient.aui.viewmodel.fragment.main.AddFriendMsgFragmentView;
import com.syrovan.poclient.bpresenter.main.impl.AddFriendMsgFragmentPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventCallBack;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.RefreshFriendMsgEvent;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.PushMsg;
import com.syrovan.poclient.model.data.json.UserModel;

import java.util.ArrayList;
import java.util.List;

public class AddFriendMsgFragment extends Fragment implements AddFriendMsgFragmentView {

    @Bind(R.id.lv_msg)
    SwipeMenuListView lvMsg;

    private Context context;
    private AddFriendMsgFragmentPresenterImpl presenter;
    private PushMsgAdapter adapter;
    /**
     * Messages in display order; each change made in this class is followed by
     * notifyDataSetChanged and usually by a cache write.
     */
    private List<PushMsg> pushMsgs;
    /**
     * Kept so onDestroyView can unregister the exact instance that initEventCallback added.
     */
    private EventCallBack eventCallBack;
    /**
     * Set when showNetworkError starts a retry and cleared by showMessages, so at most one retry
     * runs per run of failures.
     */
    private boolean retryingAfterError;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_push_msg, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        presenter.dismissProgress();
        // Unregistering stops later refresh events from reaching this fragment after its views are
        // gone.
        if(eventCallBack != null){
            EventHub.getInstance().removeCallBack(eventCallBack);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        presenter = new AddFriendMsgFragmentPresenterImpl(this,context);
        initAdapter();
        initSwipeMenu();
        initEventCallBack();
        // Cached messages are shown as a single page (page 1 of 1), so showMessages requests no
        // further pages; with no cache the list is only hidden.
        List<PushMsg> pushMessages = UserData.getPushMessages();
         if(pushMessages != null && pushMessages.size() > 0){ //若本地有缓存
             showMessages(pushMessages, 1, 1);
         }else{
             Logger.t("AddFriendMsgFragment").d("cannot find any msg");
             showLoading();
         }
        // Clears all JPush notifications shown for the app.
        JPushInterface.clearAllNotifications(context);
    }

    /**
     * Creates the list and adapter and wires row buttons and scrolling; it reads lvMsg, so
     * ButterKnife must already have bound the views.
     */
    public void initAdapter(){
        pushMsgs = new ArrayList<>();
        adapter = new PushMsgAdapter(context,pushMsgs);
        lvMsg.setAdapter(adapter);
        adapter.setListener(new PushMsgAdapter.BtnListener() {
            @Override
            public void onActionClick(String relationId,String friendName,boolean isAccept,String message) {
                // Accept or decline goes straight to the presenter; the list itself is not changed
                // here.
                presenter.handleFriendApply(relationId,friendName,isAccept,message);

            }

            @Override
            public void onHeadClick(String identify) {
                if(identify != null & !TextUtils.isEmpty(identify)) {
                    presenter.searchUser(identify);
                }else{
                    Logger.t("AddFriendMsgFragment").d("search user but identify is null");
                }
            }
        });
        lvMsg.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // 滚动停止
                    case SCROLL_STATE_IDLE:
                        // Persists the list, including read flags just set in onScroll, once
                        // scrolling stops; an empty list is never written, so an existing cache is
                        // not replaced with nothing.
                        if(pushMsgs != null && pushMsgs.size() > 0){
                            UserData.cachePushMessages(pushMsgs);
                        }
                        break;

                    // 开始滚动
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;

                    // 正由于手指抛动而滚动
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        break;


                    default:
                        break;
                }
            }

            /**
             * @param firstVisibleItem 当前能看见的第一个列表项ID（从0开始）
             * @param visibleItemCount 当前能看见的列表项个数（小半个也算）
             * @param totalItemCount 列表项共数
             */
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // 将可见的未读条目标记为已读
                if(pushMsgs == null){
                    return;
                }
                // totalItemCount is the adapter's row count; if it exceeds pushMsgs the loop below
                // could index past the end of the list, so the pass is skipped.
                if(pushMsgs.size() < totalItemCount){
                    return;
                }
                Logger.t("AddFriendMsgFragment").d("firstItem: "+String.valueOf(firstVisibleItem)+", visibleItem: "+String.valueOf(visibleItemCount)+", totalItem: "+String.valueOf(totalItemCount));
                // Walks only the visible rows, e.g. firstVisibleItem 3 and visibleItemCount 4
                // check indices 3 to 6; each unread one is flagged read locally and its id passed
                // to presenter.deleteMessage, once per row since the flag stops repeats.
                for(int i = firstVisibleItem;i<firstVisibleItem+visibleItemCount;i++){
                    if(!pushMsgs.get(i).isIsRead()){
                        Logger.t("AddFriendMsgFragment").d("read index "+String.valueOf(i)+" , please update");
                        PushMsg pushMsg = pushMsgs.get(i);
                        pushMsg.setIsRead(true);
                        pushMsgs.set(i,pushMsg);
                        presenter.deleteMessage(pushMsgs.get(i).getId());
                    }
                }

            }
        });
    }

    private void initSwipeMenu(){
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity().getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249,
                        104, 143)));
                //set item icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // The width comes from a dimension resource and is truncated to whole pixels.
                deleteItem.setWidth((int)getResources().getDimension(R.dimen.item_chat_history_swipe_menu_width));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
// set creator
        lvMsg.setMenuCreator(creator);


        lvMsg.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The id is read before remove, because afterwards the same position points at the
                // next message.
                presenter.rejectMessage(pushMsgs.get(position).getId());
                pushMsgs.remove(position);
                UserData.cachePushMessages(pushMsgs);
                adapter.notifyDataSetChanged();
                // With the last row gone the list is hidden, the same way showLoading shows an
                // empty state.
                if(pushMsgs.size() == 0){
                    lvMsg.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    private void initEventCallBack(){
        eventCallBack = new EventCallBack(){
            @Override
            public void onRefreshFriendMsg(RefreshFriendMsgEvent event) {
                Logger.d("onRefreshFriendMsg");
                super.onRefreshFriendMsg(event);
                // Any refresh event reloads from page 1, which clears the list in showMessages and
                // then pages forward.
                presenter.loadAddFriendList(1);
            }
        };
        EventHub.getInstance().addCallBack(eventCallBack);
    }

    @Override
    public void showMessages(List<PushMsg> items,int currentPage, int totalPage) {
        JPushInterface.clearAllNotifications(context);
        // Reaching here counts as a successful load, so the next network error may retry once
        // more.
        retryingAfterError = false;
        if(pushMsgs == null){
            pushMsgs = new ArrayList<>();
        }
        if (items != null && items.size() > 0) {
            lvMsg.setVisibility(View.VISIBLE);
            Logger.d("get PushMsg: " + items.toString());
            // Page 1 replaces the list; later pages append to it.
            if(currentPage == 1){
                pushMsgs.clear();
            }
            pushMsgs.addAll(items);
            // 缓存列表的消息
            UserData.cachePushMessages(pushMsgs);
            adapter.notifyDataSetChanged();
            // Pages are fetched one after another: with totalPage 3, page 1 requests 2, page 2
            // requests 3, and page 3 stops.
            if (currentPage < totalPage) {
                presenter.loadAddFriendList(currentPage + 1);
            }
        } else {

            // An empty page hides the list but leaves earlier rows in pushMsgs.
            showLoading();
        }
    }

    @Override
    public void showLoading() {
        // Only hides the list; no load is started here.
        lvMsg.setVisibility(View.GONE);

    }

    @Override
    public void onLoadMore() {
        lvMsg.setVisibility(View.GONE);
    }

    @Override
    public void showFriendInfo(UserModel userModel, boolean isFriend) {
        // The profile screen receives the user object and the friend flag under the keys userModel
        // and isFriend.
        Intent intent = new Intent(context, OtherProfileNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userModel",userModel);
        bundle.putBoolean("isFriend",isFriend);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void showEmptyMessages() {
        ToastUtil.showToast(context,"查询该用户信息失败！");
    }

    @Override
    public void showNetworkError() {
        // A network error retries from page 1 once, until a load succeeds again.
        if(!retryingAfterError){
            retryingAfterError = true;
            presenter.loadAddFriendList(1);
        }
    }
}
