/*
 * Wires one friend-list row's views into a ContactsSortListAdapter.ViewHolder. bind looks up each
 * of seven ids under the source view and casts each view into the matching holder field; unbind
 * clears those same fields.
 */
package com.syrovan.poclient.aui.custom.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;

public class ContactsSortListAdapter$ViewHolder$$ViewBinder<T extends ContactsSortListAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws with the given field description when the id is absent, so every id
    // here must exist in the row layout the adapter inflates.
    view = (View) finder.findRequiredView(source, R.id.layoutroot, "field 'layoutRoot'");
    // castView checks the view against the declared field type, so a widget type changed in the
    // layout needs the matching ViewHolder field type.
    target.layoutRoot = (RelativeLayout) finder.castView(view, R.id.layoutroot, "field 'layoutRoot'");
    view = (View) finder.findRequiredView(source, R.id.layout_letter, "field 'layoutLetter'");
    target.layoutLetter = (RelativeLayout) finder.castView(view, R.id.layout_letter, "field 'layoutLetter'");
    view = (View) finder.findRequiredView(source, R.id.tv_letter, "field 'tvLetter'");
    target.tvLetter = (TextView) finder.castView(view, R.id.tv_letter, "field 'tvLetter'");
    view = (View) finder.findRequiredView(source, R.id.iv_head, "field 'imgHead'");
    target.imgHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'imgHead'");
    view = (View) finder.findRequiredView(source, R.id.iv_fade, "field 'imgFade'");
    target.imgFade = (ImageView) finder.castView(view, R.id.iv_fade, "field 'imgFade'");
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = (View) finder.findRequiredView(source, R.id.btn_chat_bubble, "field 'btn_chat_bubble'");
    target.btn_chat_bubble = (ImageView) finder.castView(view, R.id.btn_chat_bubble, "field 'btn_chat_bubble'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.layoutRoot = null;
    target.layoutLetter = null;
    target.tvLetter = null;
    target.imgHead = null;
    target.imgFade = null;
    target.tvName = null;
    target.btn_chat_bubble = null;
  }
}
