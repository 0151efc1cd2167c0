/*
 * Binds the recharge protocol screen's two TextView fields to their views in the source layout,
 * looking each up by id and casting it. unbind nulls both fields so the activity no longer holds
 * the views.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class RechargeProtocolActivity$$ViewBinder<T extends com.lanrilia.gxqcdc.ui.activity.RechargeProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a layout without this id makes binding fail instead of leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
  }

  @Override
  public void unbind(T target) {
    target.title_tv = null;
    target.tv_text = null;
  }
}
