/*
 * Lets a user reset a password with a phone number, an SMS code and a new password, then signs
 * them in. Edits in the three fields enable the submit button only when all three pass the
 * GRegUtils checks, and a click checks them again before calling the presenter. The
 * ResetPasswordActivityView callbacks carry the flow on: onPasswordReset logs in with the entered
 * phone and new password, and showLoginInfo registers the JPush alias and tags and logs into HX.
 * showAuthorizedUser stores the token and user record and opens MainActivity. HX login results
 * reach the main looper through LoginHandler, which holds this activity only weakly.
 */
package com.syrovan.poclient.aui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baoyz.treasure.Treasure;
import com.quabelor.coreTwoUtil.GActivityManager;
import com.quabelor.coreTwoUtil.GRegUtils;
import com.hyphenate.EMCallBack;
import com.orhanobut.logger.Logger;
import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.activity.BaseActivity;
import com.syrovan.poclient.aui.activity.main.MainActivity;
import com.syrovan.poclient.aui.viewmodel.activity.login.ResetPasswordActivityView;
import com.syrovan.poclient.bpresenter.login.impl.ResetPasswordActivityPresenterImpl;
import com.syrovan.poclient.common.EventBus.EventHub;
import com.syrovan.poclient.common.EventBus.LoginStatusChangeEvent;
import com.syrovan.poclient.common.Hx.HxManager;
import com.syrovan.poclient.common.util.CountDownTimerUtils;
import com.syrovan.poclient.common.util.ToastUtil;
import com.syrovan.poclient.model.data.UserData;
import com.syrovan.poclient.model.data.json.Authorization;
import com.syrovan.poclient.model.data.json.IMUser;
import com.syrovan.poclient.model.data.json.User;
import com.syrovan.poclient.model.data.json.UserModel;
import com.syrovan.poclient.model.data.realm.UserInfo;
import com.syrovan.poclient.model.preference.UserAccount;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class ResetPasswordActivity extends BaseActivity implements ResetPasswordActivityView
{
  @Bind(R.id.iv_title_left)
  ImageView ivTitleLeft;//返回按钮
  @Bind(R.id.tv_title_head)
  TextView tvTitleHead;//标题
  @Bind(R.id.edt_phone)
  EditText edt_phone;//请输入电话号码
  @Bind(R.id.edt_code)
  EditText edt_code;//验证码
  @Bind(R.id.edt_password)
  EditText edt_password;//密码

  @Bind(R.id.btn_get_code)
  Button btn_get_code;//获取验证码
  @Bind(R.id.btn_update_psw)
  Button btn_update_psw;//完成


  private Context context;
  private boolean agreementChecked = false;

  private ResetPasswordActivityPresenterImpl presenter;
  /**
   * Static, so each onCreate replaces it with a handler for the new instance; the handler itself
   * keeps only a WeakReference to the activity.
   */
  private static LoginHandler loginHandler;

  @Bind(R.id.tv_code)
  TextView tvCode;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_password_reset);
    ButterKnife.bind(this);
    // This registration lets finishActivities(ResetPasswordActivity.class) and
    // finishActivity(this) close this screen later.
    GActivityManager.getInstance().addActivity(this);
    context = this;
    presenter = new ResetPasswordActivityPresenterImpl(this, context);
    // Created on the main thread, so this handler's messages are dispatched on the main looper.
    loginHandler = new LoginHandler(this);
    edt_phone.addTextChangedListener(inputWatcher);
    edt_password.addTextChangedListener(inputWatcher);
    edt_code.addTextChangedListener(inputWatcher);
    tvTitleHead.setText(R.string.activity_reset_password_title);

  }


  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    ButterKnife.unbind(this);
    presenter.dismissProgress();
  }

  /**
   * 用手机号和新密码登录
   */
  @Override
  public void onPasswordReset()
  {

    // The new password is read again from the field and used as the login password.
    presenter.login(edt_phone.getText().toString(), edt_password.getText().toString());

  }

  /**
   * 重设密码返回数据后，登陆,并进入MainActivity
   *
   * @param userModel
   * @param authorization
   */
  @Override
  public void showAuthorizedUser(UserModel userModel,final Authorization authorization)
  {
    UserAccount userAccount = Treasure.get(this, UserAccount.class);
    // The IM user name becomes the account key, and that key also names the data directory and the
    // saved UserInfo below.
    userAccount.setAccount(userModel.getImUser().getUserName());
    userAccount.setToken(authorization.getToken());
    userAccount.setLogin(true);

    // The account's data directory must exist before the record is saved; saving replaces the
    // cached info of a previous user.
    UserData.ensureUserDirectory(this, userAccount.getAccount(), "userInfo");
    UserInfo userInfo = new UserInfo();

    // parseInt throws NumberFormatException if the user id is not a decimal integer, which aborts
    // before the user info is saved.
    userInfo.setUserId(Integer.parseInt(userModel.getUserId()));
    userInfo.setIdentify(userModel.getIdentify());
    userInfo.setAvatarId(userModel.getAvatarId());
    userInfo.setAvatarUrl(userModel.getAvatarUrl());
    userInfo.setNickName(userModel.getNickName());
    userInfo.setNickNameChar(userModel.getNickNameChar());
    userInfo.setSex(userModel.getSex());
    userInfo.setBirthday(userModel.getBirthday());
    userInfo.setConstellation(userModel.getConstellation());
    userInfo.setImUserName(userModel.getImUser().getUserName());
    userInfo.setImPassword(userModel.getImUser().getPassword());
    UserData.saveUserInfo(this, userAccount.getAccount(), userInfo);

    // Posted before navigation, so subscribers hear of the login before MainActivity starts.
    EventHub.getInstance().post(new LoginStatusChangeEvent(1));

    Intent intent = new Intent(context, MainActivity.class);
    // NEW_TASK with CLEAR_TASK drops every activity in the task, so pressing back in MainActivity
    // does not return to the login screens.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    GActivityManager.getInstance().finishActivities(ResetPasswordActivity.class);
    // Also finishes any sign-in screens that GActivityManager still tracks.
    GActivityManager.getInstance().finishActivities(SignInActivity.class);
  }

  /**
   * 在极光设置标签和别名，然后进行hx登陆
   * @param user
   * @param imUser
   */

  @Override
  public void showLoginInfo(User user, IMUser imUser)
  {
    JPushInterface.setAlias(context, user.getUserBase().getAccount(), new TagAliasCallback()
    {
      @Override
      public void gotResult(int i, String s, Set<String> set)
      {
        if (i == 0)
        {
          Logger.d("JPush alias success");
        }
        else
        {
          Logger.d("JPush alias failure！  " + i);
        }
      }
    });

    Set<String> tags = new HashSet<String>();
    // A null province or city becomes "". Because tags is a Set, two nulls yield one "" tag rather
    // than two.
    tags.add(user.getProvince() != null ? user.getProvince() : "");
    tags.add(user.getCity() != null ? user.getCity() : "");
    JPushInterface.setTags(context, tags, new TagAliasCallback()
    {
      @Override
      public void gotResult(int i, String s, Set<String> set)
      {
        if (i == 0)
        {
          Logger.d("JPush tag success");
        }
        else
        {
          Logger.d("JPush tag failure！  " + i);
        }
      }
    });

    // Results are forwarded through loginHandler so that navigation and toasts run on the main
    // looper.
    HxManager.getInstance().login2(imUser.getUserName(), imUser.getPassword(), new EMCallBack()
    {
      @Override
      public void onSuccess()
      {
        presenter.dismissProgress();

        Message message = loginHandler.obtainMessage();
        message.what = 1;

        // Only the what value 1 is sent, 800 ms later; the handler then opens MainActivity and
        // finishes this screen.
        loginHandler.sendEmptyMessageDelayed(message.what, 800);
      }

      @Override
      public void onError(int i, String s)
      {
        presenter.dismissProgress();
        Logger.d("hx login failure：  code  " + i + "   " + s);

        Message message = loginHandler.obtainMessage();
        message.what = 2;
        // what=2 makes the handler show a server-error toast, and the user stays on this screen.
        loginHandler.sendMessage(message);
      }

      @Override
      public void onProgress(int i, String s)
      {

      }
    });
  }

  private void setSubmitEnabled(boolean enable)
  {
    // Clickable, enabled and background change together, so the gray look matches a button that
    // ignores taps.
    if (enable)
    {
      btn_update_psw.setClickable(true);
      btn_update_psw.setEnabled(true);
      btn_update_psw.setBackgroundResource(R.drawable.btn_round_blue);
    }
    else
    {
      btn_update_psw.setClickable(false);
      btn_update_psw.setEnabled(false);
      btn_update_psw.setBackgroundResource(R.drawable.bg_round_gray);
    }
  }

  private void updateSubmitState()
  {

    String phone = edt_phone.getText().toString();
    String pwd = edt_password.getText().toString();
    String code = edt_code.getText().toString();

    // Submit is enabled only when all three pass: phone format, an alphanumeric password and a
    // four-digit code. Any one failing disables it.
    if (GRegUtils.isPhoneNumber(phone) && GRegUtils.isAlphanumeric(pwd) && GRegUtils.isFourDigitCode(code))
      setSubmitEnabled(true);
    else
      setSubmitEnabled(false);

  }

  /**
   * Shared by all three fields; each edit runs updateSubmitState twice (during and after the
   * change), with the same result both times.
   */
  TextWatcher inputWatcher = new TextWatcher()
  {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
      updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable s)
    {
      updateSubmitState();
    }
  };

  @Override
  public void onBackPressed()
  {
    // Does not call super; the screen is closed through GActivityManager and then animated out to
    // the right.
    GActivityManager.getInstance().finishActivity(this);
    this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);//右进右出
  }

  @OnClick({R.id.btn_update_psw, R.id.btn_get_code, R.id.iv_title_left})
  public void OnClick(View view)
  {
    switch (view.getId())
    {
      case R.id.btn_update_psw:
        // The checks run in the order phone, code, password, and only the first failure is
        // toasted. The button is normally disabled in these cases, but the input is checked again
        // here.
        if (!GRegUtils.isPhoneNumber(edt_phone.getText().toString()))
        {
          presenter.showToast(context, getString(R.string.activity_reset_password_toast_phone_error));
        }
        else if (!GRegUtils.isFourDigitCode(edt_code.getText().toString()))
        {
          presenter.showToast(context, getString(R.string.activity_reset_password_toast_code_error));
        }
        else if (!GRegUtils.isAlphanumeric(edt_password.getText().toString()))
        {
          presenter.showToast(context, getString(R.string.activity_reset_password_toast_psw_error));
        }
        else
        {
          presenter.resetPassword(edt_phone.getText().toString(), edt_code.getText().toString(), edt_password.getText().toString(), agreementChecked);
        }
        break;
      case R.id.btn_get_code:
        if (!GRegUtils.isPhoneNumber(edt_phone.getText().toString()))
        {
          presenter.showToast(context, getString(R.string.activity_reset_password_toast_phone_error));
        }
        else
        {
          /*此处计时器用于计算验证码的60s*/
          CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(context, btn_get_code, 60000, 1000);
          // The 60-second countdown, ticking every 1000 ms on btn_get_code, starts before the code
          // request is made, whatever the request's outcome.
          countDownTimerUtils.start();

          presenter.sendVerificationCode(edt_phone.getText().toString());
        }
        break;
      case R.id.iv_title_left:
        onBackPressed();
        break;
    }
  }

  /**
   * Delayed messages reach the activity only through the WeakReference, so they do not keep a
   * destroyed screen alive. what=1 opens MainActivity with the task cleared and finishes the
   * activity; what=2 shows a server-error toast.
   */
  static class LoginHandler extends Handler
  {

    WeakReference<ResetPasswordActivity> activityRef;

    LoginHandler(ResetPasswordActivity resetPasswordActivity)
    {
      activityRef = new WeakReference<>(resetPasswordActivity);
    }

    @Override
    public void dispatchMessage(Message msg)
    {
      // With no message callback, super.dispatchMessage calls handleMessage, which is not
      // overridden, so the switch below does all the work.
      super.dispatchMessage(msg);
      switch (msg.what)
      {
        case 1:
          Logger.d("hx login success");
          // activityRef.get() returns null once the activity has been collected; then nothing is
          // started.
          ResetPasswordActivity activity = activityRef.get();
          if (activity == null)
          {
            break;
          }
          Intent intent = new Intent(activity, MainActivity.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          activity.startActivity(intent);
          GActivityManager.getInstance().finishActivity(activity);
          break;
        case 2:
          ToastUtil.showToast(activityRef.get(), "服务器异常，请稍后重新登录");
          break;
      }
    }
  }
}
