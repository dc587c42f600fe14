package com.syrovan.poclient.aui.activity.transaction;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabelor.coreTwoUtil.GActivityManager;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.adapter.PickTeamAdapter;
import com.syrovan.poclient.aui.custom.contact.SortModel;
import com.syrovan.poclient.aui.viewmodel.activity.transaction.PickTeamActivityView;
import com.syrovan.poclient.bpresenter.transaction.impl.PickTeamActivityPresenterImpl;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.model.data.json.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择队友界面: 分页加载可邀请的用户, 勾选后点右上角邀请加入队伍
 */
public class PickTeamActivity extends BaseActivity implements PickTeamActivityView {

    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;
    @Bind(R.id.iv_icon_right)
    ImageView ivIconRight;
    @Bind(R.id.lv_contacts)
    ListView lvContacts;

    private PickTeamActivityPresenterImpl presenter;
    private PickTeamAdapter pickTeamAdapter;
    private List<SortModel> models = new ArrayList<>();
    private List<String> selectedIds = new ArrayList<>();

    /** 已加载的页和总页数 */
    private int page = 0;
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_pick_team);
        ButterKnife.bind(this);

        presenter = new PickTeamActivityPresenterImpl(this, this);

        tvTitleHead.setText(R.string.activity_group_option_tv_bg_normal);
        ivIconRight.setImageResource(R.drawable.title_right_tick);

        pickTeamAdapter = new PickTeamAdapter(this, models);
        lvContacts.setAdapter(pickTeamAdapter);
        pickTeamAdapter.setOnSelectedListener(new PickTeamAdapter.onSelectedListener() {
            @Override
            public void onSelected(int position, User user) {
                selectedIds.add(user.getIdentify());
            }

            @Override
            public void onDeselected(int position, User user) {
                selectedIds.remove(user.getIdentify());
            }
        });

        // 滑到底部时加载下一页
        lvContacts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == models.size() - 1
                        && page < totalPage) {
                    presenter.loadPage(page + 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        presenter.loadPage(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        presenter.dismissProgress();
    }

    @Override
    public void showTeamMembers(List<User> teamMembers, int offset, int limit) {
        // offset: 总页数, limit: 当前页
        totalPage = offset;
        page = limit;
        for (User user : teamMembers) {
            SortModel model = new SortModel(user.getNickName(), "", user.getNickNameChr());
            String letter = presenter.firstLetter(user.getNickNameChr());
            model.sortLetters = letter == null ? "#" : letter;
            model.token = presenter.toSortToken(user.getNickName());
            model.setUser(user);
            model.setChecked(false);
            models.add(model);
        }
        presenter.sortModels(models);
        pickTeamAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyTeam() {
        models.clear();
        selectedIds.clear();
        pickTeamAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onClick(View v) {
        if (!CrazyClick.isFastClick())
            switch (v.getId()) {
                case R.id.iv_title_left:
                    onBackPressed();
                    break;
                case R.id.iv_title_right:
                    if (selectedIds.size() > 0) {
                        presenter.inviteMembers(new ArrayList<>(selectedIds));
                    } else {
                        presenter.showToastRes(this, R.string.activity_group_option_toast_hint);
                    }
                    break;
            }
    }
}
