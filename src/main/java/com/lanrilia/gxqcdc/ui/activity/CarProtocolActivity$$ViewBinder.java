/*
 * Connects the title and text views of a protocol screen to its two fields and nulls them on
 * unbind; a missing view throws at bind time.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class CarProtocolActivity$$ViewBinder<T extends com.lanrilia.gxqcdc.ui.activity.CarProtocolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'");
    target.tv_text = finder.castView(view, R.id.tv_text, "field 'tv_text'");
  }

  @Override
  public void unbind(T target) {
    // Clears both fields set in bind.
    target.title_tv = null;
    target.tv_text = null;
  }
}
