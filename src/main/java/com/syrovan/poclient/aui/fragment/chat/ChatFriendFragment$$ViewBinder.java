/*
 * Wires the seven view fields of ChatFriendFragment to views looked up by id in the inflated
 * layout, and clears them again. bind does one required lookup and cast per field. unbind sets
 * every field back to null, and the fragment triggers this from onDestroyView through
 * ButterKnife.unbind.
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

public class ChatFriendFragment$$ViewBinder<T extends ChatFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout. The quoted field text names
    // the field in that error. castView then converts the found View to the declared field type.
    view = finder.findRequiredView(source, R.id.layout_no_friend, "field 'layoutNoFriend'");
    target.layoutNoFriend = finder.castView(view, R.id.layout_no_friend, "field 'layoutNoFriend'");
    view = finder.findRequiredView(source, R.id.btn_add_friend, "field 'btnAddFriend'");
    target.btnAddFriend = finder.castView(view, R.id.btn_add_friend, "field 'btnAddFriend'");
    view = finder.findRequiredView(source, R.id.layout_have_friend, "field 'layoutHaveFriend'");
    target.layoutHaveFriend = finder.castView(view, R.id.layout_have_friend, "field 'layoutHaveFriend'");
    view = finder.findRequiredView(source, R.id.edt_search_friend, "field 'edtSearchFriend'");
    target.edtSearchFriend = finder.castView(view, R.id.edt_search_friend, "field 'edtSearchFriend'");
    view = finder.findRequiredView(source, R.id.lv_contacts, "field 'lvContacts'");
    target.lvContacts = finder.castView(view, R.id.lv_contacts, "field 'lvContacts'");
    view = finder.findRequiredView(source, R.id.letter_dialog, "field 'letterDialog'");
    target.letterDialog = finder.castView(view, R.id.letter_dialog, "field 'letterDialog'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = finder.castView(view, R.id.sidrbar, "field 'sidrbar'");
  }

  /**
   * Nulling all seven fields drops the fragment's references to the destroyed view hierarchy. Any
   * code that runs after this and touches these fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.layoutNoFriend = null;
    target.btnAddFriend = null;
    target.layoutHaveFriend = null;
    target.edtSearchFriend = null;
    target.lvContacts = null;
    target.letterDialog = null;
    target.sidrbar = null;
  }
}
