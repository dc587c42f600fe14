/*
 * Connects the QR-code screen's layout to QRCodeActivity. bind looks up each required view by id
 * in source, casts it to the field's type and stores it on target. Seven of the views (the back
 * arrow, the search panel, the search icon and the four action buttons) also get a click listener
 * that forwards to target.onClick. unbind later sets all fourteen fields back to null. bind must
 * run before the activity touches any of these fields, and unbind only once it no longer needs
 * them.
 */
package com.syrovan.poclient.aui.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.syrovan.poclient.R;

/**
 * The type parameter lets one binder serve QRCodeActivity and any subclass. ButterKnife.bind and
 * ButterKnife.unbind on the activity reach this binder's bind and unbind.
 */
public class QRCodeActivity$$ViewBinder<T extends QRCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each result is cast and stored on target before the
    // next findRequiredView overwrites it.
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // description string names the field in that error. castView reports a view of the wrong type
    // the same way. A layout edit that drops or retypes one of these ids therefore breaks bind at
    // once, not later at first use.
    view = finder.findRequiredView(source, R.id.include_title, "field 'globalTitle'");
    target.globalTitle = (RelativeLayout) finder.castView(view, R.id.include_title, "field 'globalTitle'");
    // The description also names onClick because this view receives a click listener below as well
    // as a field.
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'iv_title_left' and method 'onClick'");
    target.iv_title_left = (ImageView) finder.castView(view, R.id.iv_title_left, "field 'iv_title_left'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          // Every listener here forwards to the same target.onClick, which tells the views apart
          // by id. The debouncing wrapper ignores further clicks until its reset runs on the main
          // thread, on top of the activity's own fast-click check.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tv_title_head'");
    target.tv_title_head = (TextView) finder.castView(view, R.id.tv_title_head, "field 'tv_title_head'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layoutSearch' and method 'onClick'");
    target.layoutSearch = (FrameLayout) finder.castView(view, R.id.layout_search, "field 'layoutSearch'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_search_friend, "field 'edt_search_friend'");
    target.edt_search_friend = (EditText) finder.castView(view, R.id.edt_search_friend, "field 'edt_search_friend'");
    view = finder.findRequiredView(source, R.id.iv_search_friend, "field 'iv_search_friend' and method 'onClick'");
    target.iv_search_friend = (ImageView) finder.castView(view, R.id.iv_search_friend, "field 'iv_search_friend'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // layoutQRCode and the image and text views after it only get fields, with no listener, since
    // the activity only reads or fills them.
    view = finder.findRequiredView(source, R.id.layout_qrcode, "field 'layoutQRCode'");
    target.layoutQRCode = (RelativeLayout) finder.castView(view, R.id.layout_qrcode, "field 'layoutQRCode'");
    view = finder.findRequiredView(source, R.id.img_zxing, "field 'img_zxing'");
    target.img_zxing = (ImageView) finder.castView(view, R.id.img_zxing, "field 'img_zxing'");
    view = finder.findRequiredView(source, R.id.tv_zxing_name, "field 'tv_zxing_name'");
    target.tv_zxing_name = (TextView) finder.castView(view, R.id.tv_zxing_name, "field 'tv_zxing_name'");
    view = finder.findRequiredView(source, R.id.tv_zxing_id, "field 'tv_zxing_id'");
    target.tv_zxing_id = (TextView) finder.castView(view, R.id.tv_zxing_id, "field 'tv_zxing_id'");
    view = finder.findRequiredView(source, R.id.btn_zxing_scan, "field 'btn_zxing_scan' and method 'onClick'");
    target.btn_zxing_scan = (Button) finder.castView(view, R.id.btn_zxing_scan, "field 'btn_zxing_scan'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_zxing_search, "field 'btn_zxing_search' and method 'onClick'");
    target.btn_zxing_search = (Button) finder.castView(view, R.id.btn_zxing_search, "field 'btn_zxing_search'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_zxing_contact, "field 'btn_zxing_contact' and method 'onClick'");
    target.btn_zxing_contact = (Button) finder.castView(view, R.id.btn_zxing_contact, "field 'btn_zxing_contact'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_zxing_share, "field 'btn_zxing_share' and method 'onClick'");
    target.btn_zxing_share = (Button) finder.castView(view, R.id.btn_zxing_share, "field 'btn_zxing_share'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.globalTitle = null;
    target.iv_title_left = null;
    target.tv_title_head = null;
    target.layoutSearch = null;
    target.edt_search_friend = null;
    target.iv_search_friend = null;
    target.layoutQRCode = null;
    target.img_zxing = null;
    target.tv_zxing_name = null;
    target.tv_zxing_id = null;
    target.btn_zxing_scan = null;
    target.btn_zxing_search = null;
    target.btn_zxing_contact = null;
    target.btn_zxing_share = null;
  }
}
