/*
 * Wires ContactActivity's layout into its fields through ButterKnife. bind looks up each required
 * view by id in the source, casts it into the matching field of the target, and attaches debounced
 * click listeners that send the title-left icon and the share button to the activity's single
 * OnClick method. unbind clears the same seven fields and leaves the listeners on the views, so it
 * pairs with an earlier bind.
 */
package com.syrovan.poclient.aui.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class ContactActivity$$ViewBinder<T extends com.syrovan.poclient.aui.activity.main.ContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the source, and the description string names
    // the field and method so the error points at what needed the view.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'OnClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // The listener goes onto the same view object that was just stored in the field, and it passes
    // the clicked view through so OnClick can switch on its id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    target.tvTitleHead = finder.castView(finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'"), R.id.tv_title_head, "field 'tvTitleHead'");
    target.layoutNoContact = finder.castView(finder.findRequiredView(source, R.id.layout_no_contact, "field 'layoutNoContact'"), R.id.layout_no_contact, "field 'layoutNoContact'");
    view = finder.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'OnClick'");
    target.btnShare = finder.castView(view, R.id.btn_share, "field 'btnShare'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.OnClick(v);
        }
      });
    target.layoutHaveContact = finder.castView(finder.findRequiredView(source, R.id.layout_have_contact, "field 'layoutHaveContact'"), R.id.layout_have_contact, "field 'layoutHaveContact'");
    target.lvContact = finder.castView(finder.findRequiredView(source, R.id.lv_contact, "field 'lvContact'"), R.id.lv_contact, "field 'lvContact'");
    target.alphabeticBar = finder.castView(finder.findRequiredView(source, R.id.alpha_bar, "field 'alphabeticBar'"), R.id.alpha_bar, "field 'alphabeticBar'");
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the activity's references to its views; the views and their listeners
    // themselves are left untouched.
    target.ivTitleLeft = null;
    target.tvTitleHead = null;
    target.layoutNoContact = null;
    target.btnShare = null;
    target.layoutHaveContact = null;
    target.lvContact = null;
    target.alphabeticBar = null;
  }
}
