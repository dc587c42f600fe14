/*
 * Binds the sign-up detail screen's views to the target activity's fields and routes clicks on
 * some of them to its onClick handler. bind must run after the activity's layout is set, since
 * every lookup goes through the finder against the inflated views. unbind later clears the same
 * fields. Every listener below forwards to that one onClick method, so the activity tells the
 * clicked views apart by id.
 */
package com.syrovan.poclient.aui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class SignUpDetailActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.login.SignUpDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * For each of the twelve ids, findRequiredView fetches the view or fails with the quoted field
   * description. castView converts it to the field's declared type and the result is stored on the
   * target; seven of the views also get a click listener.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // delivered, so a rapid double tap on the back arrow runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Title, label and sex text views are bound without listeners; only ids whose description says
    // 'and method' receive one.
    view = finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tv_title_right, "field 'tvTitleRight'");
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'");
    target.tvTitleHead = finder.castView(view, R.id.tv_title_head, "field 'tvTitleHead'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'imgHead' and method 'onClick'");
    target.imgHead = finder.castView(view, R.id.iv_avatar, "field 'imgHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_nickname, "field 'edtNickname'");
    target.edtNickname = finder.castView(view, R.id.edt_nickname, "field 'edtNickname'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onClick'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_sex_male, "field 'layoutSexMale' and method 'onClick'");
    target.layoutSexMale = finder.castView(view, R.id.layout_sex_male, "field 'layoutSexMale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_sex_female, "field 'layoutSexFemale' and method 'onClick'");
    target.layoutSexFemale = finder.castView(view, R.id.layout_sex_female, "field 'layoutSexFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex_male, "field 'tvSexMale'");
    target.tvSexMale = finder.castView(view, R.id.tv_sex_male, "field 'tvSexMale'");
    view = finder.findRequiredView(source, R.id.tv_sex_female, "field 'tvSexFemale'");
    target.tvSexFemale = finder.castView(view, R.id.tv_sex_female, "field 'tvSexFemale'");
    view = finder.findRequiredView(source, R.id.btn_signup_next, "field 'btn_signup_next' and method 'onClick'");
    target.btn_signup_next = finder.castView(view, R.id.btn_signup_next, "field 'btn_signup_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
    target.tv_agreement = finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls each bound field so the activity holds no view references after unbinding; listeners set
   * in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivTitleLeft = null;
    target.tvTitleRight = null;
    target.tvTitleHead = null;
    target.imgHead = null;
    target.edtNickname = null;
    target.tvBirthday = null;
    target.layoutSexMale = null;
    target.layoutSexFemale = null;
    target.tvSexMale = null;
    target.tvSexFemale = null;
    target.btn_signup_next = null;
    target.tv_agreement = null;
  }
}
