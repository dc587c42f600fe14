/*
 * Assigns ResetPasswordActivity's bound fields from views looked up by id in the given source. It
 * routes clicks on the back icon, the get-code button and the submit button to the target's
 * OnClick. unbind clears the same eight fields when the activity calls ButterKnife.unbind.
 */
package com.syrovan.poclient.aui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    View view;
    // findRequiredView throws when the id is absent, with the description string naming the field
    // and method. A layout missing any of these views therefore fails at bind time.
    view = (View) finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'OnClick'");
    target.ivTitleLeft = (ImageView) finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a double tap
    // does not run OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.OnClick(v);
      }
    });
    target.tvTitleHead = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'"), R.id.tv_title_head, "field 'tvTitleHead'");
    target.edt_phone = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_phone, "field 'edt_phone'"), R.id.edt_phone, "field 'edt_phone'");
    target.edt_code = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_code, "field 'edt_code'"), R.id.edt_code, "field 'edt_code'");
    target.edt_password = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edt_password, "field 'edt_password'"), R.id.edt_password, "field 'edt_password'");
    view = (View) finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code' and method 'OnClick'");
    target.btn_get_code = (Button) finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.OnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_update_psw, "field 'btn_update_psw' and method 'OnClick'");
    target.btn_update_psw = (Button) finder.castView(view, R.id.btn_update_psw, "field 'btn_update_psw'");
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.OnClick(v);
      }
    });
    target.tvCode = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'"), R.id.tv_code, "field 'tvCode'");
  }

  @Override
  public void unbind(T target)
  {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.edt_phone = null;
    target.edt_code = null;
    target.edt_password = null;
    target.btn_get_code = null;
    target.btn_update_psw = null;
    target.tvCode = null;
  }
}
