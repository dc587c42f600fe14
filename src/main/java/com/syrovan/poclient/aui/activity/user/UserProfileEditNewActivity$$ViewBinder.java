/*
 * Binds the profile-edit screen's views into the activity's fields and wires its clicks. bind
 * looks up each view by resource id in the source, casts it to the field's type and stores it on
 * the target. For the seven clickable views, it also attaches a listener that forwards to
 * target.onClick. unbind clears the same fields. bind has to run before the activity touches any
 * bound field.
 */
package com.syrovan.poclient.aui.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

/**
 * The type parameter lets the same binder serve any subclass of the activity, because every field
 * it writes is declared on UserProfileEditNewActivity.
 */
public class UserProfileEditNewActivity$$ViewBinder<T extends UserProfileEditNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: findRequiredView raises an error when the id is absent from the source,
   * and the quoted description names the field and method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every clickable view, so the listener is attached to the same instance that was
    // just stored in the field.
    View view;
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // Repeated rapid clicks are debounced here before target.onClick sees them; the activity adds
    // its own fast-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound only as fields get no listener; they are just looked up and cast in one step.
    target.ivIconRight = finder.castView(finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'"), R.id.iv_icon_right, "field 'ivIconRight'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTitleRight = finder.castView(finder.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight'"), R.id.tv_title_right, "field 'tvTitleRight'");
    target.tvTitleHead = finder.castView(finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'"), R.id.tv_title_head, "field 'tvTitleHead'");
    target.swipyRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshlayout_user_profile, "field 'swipyRefreshLayout'"), R.id.refreshlayout_user_profile, "field 'swipyRefreshLayout'");
    target.layoutGrid = finder.castView(finder.findRequiredView(source, R.id.layout_grid, "field 'layoutGrid'"), R.id.layout_grid, "field 'layoutGrid'");
    target.grid_gallery = finder.castView(finder.findRequiredView(source, R.id.grid_gallery, "field 'grid_gallery'"), R.id.grid_gallery, "field 'grid_gallery'");
    target.edtNickName = finder.castView(finder.findRequiredView(source, R.id.edt_nickname, "field 'edtNickName'"), R.id.edt_nickname, "field 'edtNickName'");
    target.ivSex = finder.castView(finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"), R.id.iv_sex, "field 'ivSex'");
    target.tvId = finder.castView(finder.findRequiredView(source, R.id.tv_id, "field 'tvId'"), R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onClick'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvConstellation = finder.castView(finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'"), R.id.tv_constellation, "field 'tvConstellation'");
    target.ivConstellation = finder.castView(finder.findRequiredView(source, R.id.iv_constellation, "field 'ivConstellation'"), R.id.iv_constellation, "field 'ivConstellation'");
    view = finder.findRequiredView(source, R.id.layout_from, "field 'layoutFrom' and method 'onClick'");
    target.layoutFrom = finder.castView(view, R.id.layout_from, "field 'layoutFrom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvFrom = finder.castView(finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'"), R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.layout_job, "field 'layoutJob' and method 'onClick'");
    target.layoutJob = finder.castView(view, R.id.layout_job, "field 'layoutJob'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvJob = finder.castView(finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'"), R.id.tv_job, "field 'tvJob'");
    target.edtSign = finder.castView(finder.findRequiredView(source, R.id.edt_sign, "field 'edtSign'"), R.id.edt_sign, "field 'edtSign'");
    view = finder.findRequiredView(source, R.id.layout_tag, "field 'layoutTag' and method 'onClick'");
    target.layoutTag = finder.castView(view, R.id.layout_tag, "field 'layoutTag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_add_tag, "field 'viewAddTag' and method 'onClick'");
    // viewAddTag is declared as a plain View, so the found view is stored without a cast.
    target.viewAddTag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind set, so the activity stops referencing the views; the click
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivTitleLeft = null;
    target.ivIconRight = null;
    target.ivTitleRight = null;
    target.tvTitleRight = null;
    target.tvTitleHead = null;
    target.swipyRefreshLayout = null;
    target.layoutGrid = null;
    target.grid_gallery = null;
    target.edtNickName = null;
    target.ivSex = null;
    target.tvId = null;
    target.tvBirthday = null;
    target.tvConstellation = null;
    target.ivConstellation = null;
    target.layoutFrom = null;
    target.tvFrom = null;
    target.layoutJob = null;
    target.tvJob = null;
    target.edtSign = null;
    target.layoutTag = null;
    target.viewAddTag = null;
  }
}
