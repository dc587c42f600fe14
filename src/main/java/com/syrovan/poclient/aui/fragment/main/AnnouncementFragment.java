/*
 * Lists push messages of type 0, loaded page by page from the presenter as soon as the activity is
 * created. showMessages filters each page into pushMsgs, which the adapter displays, and requests
 * the following page until the last one arrives. An empty page hides the list. Views are bound in
 * onCreateView, which runs before onActivityCreated, and that order matters because initAdapter
 * reads lvMsg.
 */
package com.syrovan.poclient.aui.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.adapter.PushMsgAdapter;
import com.syrovan.poclient.aui.viewmodel.fragment.main.PushMsgFragmentView;
import com.syrovan.poclient.bpresenter.main.impl.PushMsgFragmentPresenterImpl;
import com.syrovan.poclient.model.data.json.PushMsg;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementFragment extends Fragment implements PushMsgFragmentView {

    @Bind(R.id.lv_msg)
    ListView lvMsg;

    private Context context;
    private PushMsgFragmentPresenterImpl presenter;
    private PushMsgAdapter adapter;
    private List<PushMsg> pushMsgs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_announcement, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        presenter.dismissProgress();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        presenter = new PushMsgFragmentPresenterImpl(this,context);
        initAdapter();
        // Loading starts at page 1, so the first result clears any previous rows.
        presenter.loadPage(1);
    }

    public void initAdapter(){
        pushMsgs = new ArrayList<>();
        adapter = new PushMsgAdapter(context,pushMsgs);
        lvMsg.setAdapter(adapter);
    }

    @Override
    public void showMessages(List<PushMsg> items,int currentPage, int totalPage) {
        if(pushMsgs == null){
            pushMsgs = new ArrayList<>();
        }
        if (items != null && items.size() > 0) {
            lvMsg.setVisibility(View.VISIBLE);
            if(currentPage == 1){
                pushMsgs.clear();
            }
            // The server's list holds every message of the user; this tab keeps the 系统消息 (type 0).
            for (PushMsg item : items) {
                // Filtering happens per page, so a page with no type-0 items leaves the list
                // visible but unchanged.
                if (item.getType() == 0) {
                    pushMsgs.add(item);
                }
            }
            adapter.notifyDataSetChanged();
            // Requests the next page, e.g. page 2 of 4 asks for page 3; the last page ends the
            // chain.
            if (currentPage < totalPage) {
                presenter.loadPage(currentPage + 1);
            }
        } else {

            // Empty or null items only hide the list; rows already collected stay in pushMsgs.
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        lvMsg.setVisibility(View.GONE);

    }

    @Override
    public void onLoadMore() {
        lvMsg.setVisibility(View.GONE);
    }


}
