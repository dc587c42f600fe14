/*
 * Binds the seven view fields of ChatFriendNewFragment to their layout views by resource id and
 * clears them again. bind looks each view up in the source, casts it to the field's declared type
 * and stores it on the target; unbind sets the same fields back to null. The description string in
 * each call names the field, so a failure message points at the field that could not be bound.
 */
package com.syrovan.poclient.aui.fragment.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.custom.contact.SideBar;

public class ChatFriendNewFragment$$ViewBinder<T extends ChatFriendNewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view must exist in the source, or ButterKnife fails the bind. castView also
   * fails if the view is not of the field's type, such as a plain View where the layout should
   * have a SideBar.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_no_friend, "field 'layoutNoFriend'");
    target.layoutNoFriend = (RelativeLayout) finder.castView(view, R.id.layout_no_friend, "field 'layoutNoFriend'");
    view = finder.findRequiredView(source, R.id.btn_add_friend, "field 'btnAddFriend'");
    target.btnAddFriend = (Button) finder.castView(view, R.id.btn_add_friend, "field 'btnAddFriend'");
    view = finder.findRequiredView(source, R.id.layout_have_friend, "field 'layoutHaveFriend'");
    target.layoutHaveFriend = (RelativeLayout) finder.castView(view, R.id.layout_have_friend, "field 'layoutHaveFriend'");
    view = finder.findRequiredView(source, R.id.edt_search_friend, "field 'edtSearchFriend'");
    target.edtSearchFriend = (EditText) finder.castView(view, R.id.edt_search_friend, "field 'edtSearchFriend'");
    view = finder.findRequiredView(source, R.id.lv_contacts, "field 'lvContacts'");
    target.lvContacts = (ListView) finder.castView(view, R.id.lv_contacts, "field 'lvContacts'");
    view = finder.findRequiredView(source, R.id.letter_dialog, "field 'letterDialog'");
    target.letterDialog = (TextView) finder.castView(view, R.id.letter_dialog, "field 'letterDialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = (SideBar) finder.castView(view, R.id.sidrbar, "field 'sidrbar'");
  }

  /**
   * Nulls every field that bind set, so the target holds no views once unbinding has run.
   */
  @Override public void unbind(T target) {
    target.layoutNoFriend = null;
    target.btnAddFriend = null;
    target.layoutHaveFriend = null;
    target.edtSearchFriend = null;
    target.lvContacts = null;
    target.letterDialog = null;
    target.sidrbar = null;
  }
}
