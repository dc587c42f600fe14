package com.syrovan.poclient.aui.fragment.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.viewmodel.fragment.chat.ChatFragmentView;
import com.syrovan.poclient.bpresenter.chat.impl.ChatFragmentPresenterImpl;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 聊天tab: 会话列表 (ChatHistoryNewFragment) 和好友列表 (ChatFriendNewFragment)
 */
public class ChatFragment extends SupportFragment implements ChatFragmentView {

    @Bind(R.id.tv_tab_history)
    TextView tvTabHistory;
    @Bind(R.id.tv_tab_friend)
    TextView tvTabFriend;

    private ChatFragmentPresenterImpl presenter;
    private Fragment historyFragment;
    private Fragment friendFragment;

    public static ChatFragment newInstance() {
        return new ChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);
        presenter = new ChatFragmentPresenterImpl(this, getActivity());
        historyFragment = getChildFragmentManager().findFragmentByTag("ChatHistoryNewFragment");
        friendFragment = getChildFragmentManager().findFragmentByTag("ChatFriendNewFragment");
        // both are added in one transaction, so both are there again after a restore
        if (historyFragment == null) {
            historyFragment = ChatHistoryNewFragment.newInstance();
            friendFragment = ChatFriendNewFragment.newInstance();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.layout_chat_container, historyFragment, "ChatHistoryNewFragment")
                    .add(R.id.layout_chat_container, friendFragment, "ChatFriendNewFragment")
                    .hide(friendFragment)
                    .commit();
        }
        selectTab(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_tab_history, R.id.tv_tab_friend})
    public void onClick(View view) {
        selectTab(view.getId() == R.id.tv_tab_history ? 0 : 1);
    }

    private void selectTab(int index) {
        tvTabHistory.setTextColor(getResources().getColor(index == 0 ? R.color.ppt_white : R.color.ppt_tv_black));
        tvTabHistory.setBackgroundResource(index == 0 ? R.color.ppt_violet : R.color.ppt_tab_gray);
        tvTabFriend.setTextColor(getResources().getColor(index == 1 ? R.color.ppt_white : R.color.ppt_tv_black));
        tvTabFriend.setBackgroundResource(index == 1 ? R.color.ppt_violet : R.color.ppt_tab_gray);
        getChildFragmentManager().beginTransaction()
                .show(index == 0 ? historyFragment : friendFragment)
                .hide(index == 0 ? friendFragment : historyFragment)
                .commit();
    }
}
