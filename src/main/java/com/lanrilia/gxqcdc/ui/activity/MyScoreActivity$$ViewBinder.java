/*
 * Connects MyScoreActivity's three TextView fields to views found by id in source, and clears them
 * again. bind looks up each view with findRequiredView, which fails when the id is absent, then
 * casts it to the field's type. unbind sets the same fields back to null so the target no longer
 * holds those views.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class MyScoreActivity$$ViewBinder<T extends MyScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.tv_my_score, "field 'tv_my_score'");
    target.tv_my_score = finder.castView(view, R.id.tv_my_score, "field 'tv_my_score'");
    view = finder.findRequiredView(source, R.id.tv_btn_bar_right, "field 'tv_btn_bar_right'");
    target.tv_btn_bar_right = finder.castView(view, R.id.tv_btn_bar_right, "field 'tv_btn_bar_right'");
  }

  @Override
  public void unbind(T target) {
    target.title_tv = null;
    target.tv_my_score = null;
    target.tv_btn_bar_right = null;
  }
}
