/*
 * Wires the views of OtherProfileNewActivity's inflated layout into its fields and detaches them
 * again. bind looks up each view by resource id through the given Finder, casts it to the field's
 * declared type and assigns it to the target. The two title-bar icons also get a click listener
 * that forwards to the target's onClick. unbind sets the same fields back to null, so the activity
 * keeps no view references once unbound.
 */
package com.syrovan.poclient.aui.activity.transaction;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import co.lujun.androidtagview.TagContainerLayout;

import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.custom.ObservableScrollView;
import com.shizhefei.view.indicator.Indicator;

@SuppressWarnings("unchecked")
public class OtherProfileNewActivity$$ViewBinder<T extends OtherProfileNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before the next
    // findRequiredView call overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.include_title, "field 'globalTitle'");
    target.globalTitle = finder.castView(view, R.id.include_title, "field 'globalTitle'");
    view = finder.findRequiredView(source, R.id.iv_title_left, "field 'ivTitleLeft' and method 'onClick'");
    target.ivTitleLeft = finder.castView(view, R.id.iv_title_left, "field 'ivTitleLeft'");
    // The debouncing wrapper filters rapid repeat clicks before handing the click to the
    // activity's shared onClick, which tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon_right, "field 'ivIconRight'");
    target.ivIconRight = finder.castView(view, R.id.iv_icon_right, "field 'ivIconRight'");
    view = finder.findRequiredView(source, R.id.iv_title_right, "field 'ivTitleRight' and method 'onClick'");
    target.ivTitleRight = finder.castView(view, R.id.iv_title_right, "field 'ivTitleRight'");
    // Same forwarding as the left icon; both ids must stay handled in the activity's switch or
    // this click does nothing.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_head, "field 'tvTitleHead'");
    target.tvTitleHead = finder.castView(view, R.id.tv_title_head, "field 'tvTitleHead'");
    view = finder.findRequiredView(source, R.id.layout_gallery, "field 'layoutGallery'");
    target.layoutGallery = finder.castView(view, R.id.layout_gallery, "field 'layoutGallery'");
    // Pager and indicator are bound separately; the activity joins them in an IndicatorViewPager,
    // so both must be bound before initViews runs.
    view = finder.findRequiredView(source, R.id.banner_viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.banner_viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.banner_indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.banner_indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.layout_profile, "field 'layoutProfile'");
    target.layoutProfile = finder.castView(view, R.id.layout_profile, "field 'layoutProfile'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nickname, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'tvAge'");
    target.tvAge = finder.castView(view, R.id.tv_age, "field 'tvAge'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvIdentify'");
    target.tvIdentify = finder.castView(view, R.id.tv_id, "field 'tvIdentify'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_constellation, "field 'tvConstellation'");
    target.tvConstellation = finder.castView(view, R.id.tv_constellation, "field 'tvConstellation'");
    view = finder.findRequiredView(source, R.id.layout_from, "field 'layoutFrom'");
    target.layoutFrom = finder.castView(view, R.id.layout_from, "field 'layoutFrom'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.layout_job, "field 'layoutJob'");
    target.layoutJob = finder.castView(view, R.id.layout_job, "field 'layoutJob'");
    view = finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
    target.tvJob = finder.castView(view, R.id.tv_job, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.layout_sign, "field 'layoutSign'");
    target.layoutSign = finder.castView(view, R.id.layout_sign, "field 'layoutSign'");
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tvSign'");
    target.tvSign = finder.castView(view, R.id.tv_sign, "field 'tvSign'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.layout_tag, "field 'layoutTag'");
    target.layoutTag = finder.castView(view, R.id.layout_tag, "field 'layoutTag'");
    // Only the field is bound; the activity sets the button's click behaviour at runtime from the
    // friendship state.
    view = finder.findRequiredView(source, R.id.btn_communicate, "field 'btnCommunicate'");
    target.btnCommunicate = finder.castView(view, R.id.btn_communicate, "field 'btnCommunicate'");
  }

  @Override
  public void unbind(T target) {
    target.globalTitle = null;
    target.ivTitleLeft = null;
    target.ivIconRight = null;
    target.ivTitleRight = null;
    target.tvTitleHead = null;
    target.layoutGallery = null;
    target.viewPager = null;
    target.indicator = null;
    target.scrollView = null;
    target.layoutProfile = null;
    target.tvNickName = null;
    target.tvAge = null;
    target.tvSex = null;
    target.tvIdentify = null;
    target.tvBirthday = null;
    target.tvConstellation = null;
    target.layoutFrom = null;
    target.tvFrom = null;
    target.layoutJob = null;
    target.tvJob = null;
    target.layoutSign = null;
    target.tvSign = null;
    target.tvTag = null;
    target.layoutTag = null;
    target.btnCommunicate = null;
  }
}
