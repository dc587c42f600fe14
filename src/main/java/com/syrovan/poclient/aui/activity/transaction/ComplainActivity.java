/*
 * Screen where the user files a complaint about the target named by the launching intent's
 * "identify" extra. onCreate binds the views, builds the presenter and listens to the radio group,
 * which recolours the buttons and keeps complainType as "1" to "5". Tapping the right title image
 * passes targetId, complainType and the typed text to the presenter's submitComplaint.
 * onComplainSent shows a toast and leaves one second later. The activity registers with
 * GActivityManager when created and is finished through it in onBackPressed.
 */
package com.syrovan.poclient.aui.activity.transaction;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quabelor.coreTwoUtil.GActivityManager;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.viewmodel.activity.transaction.ComplainActivityView;
import com.syrovan.poclient.bpresenter.transaction.impl.ComplainActivityPresenterImpl;
import com.syrovan.poclient.common.util.CrazyClick;
import com.syrovan.poclient.common.util.ToastUtil;

/**
 * 投诉界面:这个界面主要用来进行情况投诉
 */
public class ComplainActivity extends BaseActivity implements ComplainActivityView {


    private Context context;
    private ComplainActivityPresenterImpl presenter;

    @Bind(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @Bind(R.id.tv_title_head)
    TextView tvTitleHead;
    @Bind(R.id.tv_title_right)
    TextView tvTitleRight;
    @Bind(R.id.iv_icon_right)
    ImageView ivIconRight;
    @Bind(R.id.iv_title_right)
    ImageView ivTitleRight;
    @Bind(R.id.layout_btn)
    RadioGroup radioGroup;
    @Bind(R.id.btn_type_1)
    RadioButton btnType1;
    @Bind(R.id.btn_type_2)
    RadioButton btnType2;
    @Bind(R.id.btn_type_3)
    RadioButton btnType3;
    @Bind(R.id.btn_type_4)
    RadioButton btnType4;
    @Bind(R.id.btn_type_5)
    RadioButton btnType5;
    @Bind(R.id.edt_content)
    EditText edtContent;

    private String targetId;// 被投诉对象的标识
    /**
     * Starts as "1", so a complaint submitted without touching the radio group is sent as type 1.
     */
    private String complainType = "1";//这是投诉的类型

    /**
     * 初始化数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets GActivityManager.finishActivity in onBackPressed find and close
        // this instance.
        GActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_complain);
        // Has to follow setContentView, since binding looks the views up in the layout that was
        // just inflated.
        ButterKnife.bind(this);

        context = this;
        // The activity is passed both as context and as the view the presenter reports back to, so
        // onComplainSent is called here after a successful submit.
        presenter = new ComplainActivityPresenterImpl(this, this);

        // Without extras, targetId stays null and null is what reaches submitComplaint.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
            targetId = bundle.getString("identify");

        tvTitleHead.setText(R.string.activity_complain_title);
        ivIconRight.setImageResource(R.drawable.title_right_tick);

        // 监听投诉类型的选择
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                highlightSelectedButton(checkedId);
                complainType = typeForCheckedId(checkedId);//这是投诉的类型
            }
        });

    }

    /**
     * 界面销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);

        // Ends any progress indicator the presenter is still showing, so it does not outlive the
        // screen.
        presenter.dismissProgress();
    }

    // 选中的按钮文字变白,其余按钮文字变黑
    private void highlightSelectedButton(int checkedId) {
        Resources resources = getResources();
        // Builds the names btn_type_1 to btn_type_5 and resolves each to an id by name. For
        // example, with checkedId equal to R.id.btn_type_3, button 3 turns white and buttons 1, 2,
        // 4 and 5 turn black. A checkedId of -1, as when the group is cleared, matches none and
        // leaves all five black.
        for (int i = 1; i <= 5; i++) {
            String resName = "btn_type_" + i;
            Logger.d("resName", resName);
            int buttonId = resources.getIdentifier(resName, "id", getPackageName());
            RadioButton radioButton = (RadioButton) findViewById(buttonId);

            if (buttonId == checkedId) {
                radioButton.setTextColor(getResources().getColor(R.color.ppt_white));
            } else {
                radioButton.setTextColor(getResources().getColor(R.color.ppt_most_black));
            }
        }
    }

    /**
     * Maps each of the five button ids to "1" to "5". Any other id, including -1, falls through
     * the switch and yields "1".
     */
    private String typeForCheckedId(int checkedId) {
        String type = "1";
        switch (checkedId) {
            case R.id.btn_type_1:
                type = "1";
                break;
            case R.id.btn_type_2:
                type = "2";
                break;
            case R.id.btn_type_3:
                type = "3";
                break;
            case R.id.btn_type_4:
                type = "4";
                break;
            case R.id.btn_type_5:
                type = "5";
                break;
        }
        return type;
    }

    @Override
    public void onComplainSent() {
        ToastUtil.showToast(context, R.string.activity_complain_toast);

        // The Handler is created in this callback and posts to the thread's looper. The 1000 ms
        // delay gives the toast time to appear before the screen closes.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        }, 1000L);


    }

    @Override
    public void onBackPressed() {
        // Closes the screen through the activity manager instead of the default back handling,
        // then applies the slide-right transition.
        GActivityManager.getInstance().finishActivity(this);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    //======================界面各控件点击效果===================
    @OnClick({R.id.iv_title_left, R.id.iv_title_right})
    public void onClick(View v) {
        // When CrazyClick.isFastClick reports a rapid repeat, the click is ignored, so a double
        // tap cannot submit twice.
        if (!CrazyClick.isFastClick())
            switch (v.getId()) {
                case R.id.iv_title_left:
                    onBackPressed();
                    break;
                case R.id.iv_title_right:
                    // The complaint text is read at the moment of the click, so it includes
                    // whatever is in the field right then.
                    presenter.submitComplaint(targetId, complainType, edtContent.getText().toString());
                    break;
            }
    }

    //======================界面各控件点击效果-结束================


}
