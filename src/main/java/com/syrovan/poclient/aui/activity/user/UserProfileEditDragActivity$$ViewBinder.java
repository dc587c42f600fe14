/*
 * Attaches each view field of UserProfileEditDragActivity to the view with the matching id in the
 * given source, and sends clicks on six of those views to the activity's onClick. bind must run
 * after the layout is set, because every lookup is required and fails if the id is absent. unbind
 * clears the same fields afterwards.
 */
package com.syrovan.poclient.aui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

/**
 * Typed on the activity or a subclass, so the fields and onClick can be reached on the target
 * directly.
 */
public class UserProfileEditDragActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.user.UserProfileEditDragActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Holds each view that needs both a field and a click listener, so one lookup serves both the
    // cast and setOnClickListener.
    View view;
    // findRequiredView fails when the id is missing from the source. The description string names
    // the field and method that asked for it, and is used in that failure.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // The debouncing listener ignores a click that follows too soon after the previous one. It
    // then forwards to target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler are found and cast in one expression. castView fails with the
    // given description if the view is not of the field's type.
    target.ivIconRight = finder.castView(finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'"), R.id.iv_icon_right, "field 'ivIconRight'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitleRight = finder.castView(finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'"), R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleHead = finder.castView(finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'"), R.id.tv_title_head, "field 'tvTitleHead'");
    target.layoutGrid = finder.castView(finder.findRequiredView(source, R.id.layout_grid, "field 'layoutGrid'"), R.id.layout_grid, "field 'layoutGrid'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.grid_gallery, "field 'mRecyclerView'"), R.id.grid_gallery, "field 'mRecyclerView'");
    target.layoutNickname = finder.castView(finder.findRequiredView(source, R.id.layout_nickname, "field 'layoutNickname'"), R.id.layout_nickname, "field 'layoutNickname'");
    target.edtNickName = finder.castView(finder.findRequiredView(source, R.id.edt_nickname, "field 'edtNickName'"), R.id.edt_nickname, "field 'edtNickName'");
    // layout_birthday, layout_from, layout_interest and layout_job rows, plus the two title icons,
    // are the six views given listeners here.
    view = finder.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday' and method 'onClick'");
    target.layoutBirthday = finder.castView(view, R.id.layout_birthday, "field 'layoutBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBirthday = finder.castView(finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'"), R.id.tv_birthday, "field 'tvBirthday'");
    target.tvConstellation = finder.castView(finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'"), R.id.tv_constellation, "field 'tvConstellation'");
    view = finder.findRequiredView(source, R.id.layout_from, "field 'layoutFrom' and method 'onClick'");
    target.layoutFrom = finder.castView(view, R.id.layout_from, "field 'layoutFrom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivArrowFrom = finder.castView(finder.findRequiredView(source, R.id.iv_arrow_from, "field 'ivArrowFrom'"), R.id.iv_arrow_from, "field 'ivArrowFrom'");
    target.tvFrom = finder.castView(finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'"), R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.layout_interest, "field 'layoutInterest' and method 'onClick'");
    target.layoutInterest = finder.castView(view, R.id.layout_interest, "field 'layoutInterest'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivArrowInterest = finder.castView(finder.findRequiredView(source, R.id.iv_arrow_interest, "field 'ivArrowInterest'"), R.id.iv_arrow_interest, "field 'ivArrowInterest'");
    target.tvInterest = finder.castView(finder.findRequiredView(source, R.id.tv_interest, "field 'tvInterest'"), R.id.tv_interest, "field 'tvInterest'");
    view = finder.findRequiredView(source, R.id.layout_job, "field 'layoutJob' and method 'onClick'");
    target.layoutJob = finder.castView(view, R.id.layout_job, "field 'layoutJob'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivArrowJob = finder.castView(finder.findRequiredView(source, R.id.iv_arrow_job, "field 'ivArrowJob'"), R.id.iv_arrow_job, "field 'ivArrowJob'");
    target.tvJob = finder.castView(finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'"), R.id.tv_job, "field 'tvJob'");
    // layout_sign and layout_nickname get a field but no listener in this method.
    target.layoutSign = finder.castView(finder.findRequiredView(source, R.id.layout_sign, "field 'layoutSign'"), R.id.layout_sign, "field 'layoutSign'");
    target.edtSign = finder.castView(finder.findRequiredView(source, R.id.edt_sign, "field 'edtSign'"), R.id.edt_sign, "field 'edtSign'");
  }

  /**
   * Sets to null all 23 fields that bind assigned. The click listeners stay on the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivTitleLeft = null;
    target.ivIconRight = null;
    target.ivTitleRight = null;
    target.tvTitleRight = null;
    target.tvTitleHead = null;
    target.layoutGrid = null;
    target.mRecyclerView = null;
    target.layoutNickname = null;
    target.edtNickName = null;
    target.layoutBirthday = null;
    target.tvBirthday = null;
    target.tvConstellation = null;
    target.layoutFrom = null;
    target.ivArrowFrom = null;
    target.tvFrom = null;
    target.layoutInterest = null;
    target.ivArrowInterest = null;
    target.tvInterest = null;
    target.layoutJob = null;
    target.ivArrowJob = null;
    target.tvJob = null;
    target.layoutSign = null;
    target.edtSign = null;
  }
}
