/*
 * Wires the views of a CardItemView to its fields. bind looks up each required id in the source,
 * casts the view to the field's declared type and assigns it. unbind clears the same seven fields
 * so the target no longer holds those views.
 */
package com.syrovan.poclient.aui.custom.cardview;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrovan.poclient.R;
import com.syrovan.poclient.aui.custom.PoTeamView;

public class CardItemView$$ViewBinder<T extends CardItemView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is absent from source, so every listed id must
   * exist in the inflated layout. The quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.po_team_view, "field 'poTeamView'");
    target.poTeamView = finder.castView(view, R.id.po_team_view, "field 'poTeamView'");
    view = finder.findRequiredView(source, R.id.card_dislike_icon, "field 'ivDislike'");
    target.ivDislike = finder.castView(view, R.id.card_dislike_icon, "field 'ivDislike'");
    view = finder.findRequiredView(source, R.id.card_like_icon, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.card_like_icon, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.iv_team_type, "field 'ivTeamType'");
    target.ivTeamType = finder.castView(view, R.id.iv_team_type, "field 'ivTeamType'");
    view = finder.findRequiredView(source, R.id.tv_team_type, "field 'tvTeamType'");
    target.tvTeamType = finder.castView(view, R.id.tv_team_type, "field 'tvTeamType'");
    view = finder.findRequiredView(source, R.id.tv_team_location, "field 'tvTeamLocation'");
    target.tvTeamLocation = finder.castView(view, R.id.tv_team_location, "field 'tvTeamLocation'");
  }

  /**
   * Nulls exactly the fields assigned in bind, so any field added to bind must also be cleared
   * here.
   */
  @Override public void unbind(T target) {
    target.cardView = null;
    target.poTeamView = null;
    target.ivDislike = null;
    target.ivLike = null;
    target.ivTeamType = null;
    target.tvTeamType = null;
    target.tvTeamLocation = null;
  }
}
