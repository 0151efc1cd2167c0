/*
 * Binds the five TextView fields of the trade detail screen by view id from the given source, each
 * through a required lookup followed by a cast. unbind nulls the same five fields so the activity
 * no longer refers to the views.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class TradingOrderDetailActivity$$ViewBinder<T extends com.lanrilia.gxqcdc.ui.activity.TradingOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every field repeats this find-then-cast pair. The quoted name only appears in the error
    // raised when the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.tv_takeback_status, "field 'tv_takeback_status'");
    target.tv_takeback_status = finder.castView(view, R.id.tv_takeback_status, "field 'tv_takeback_status'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.tv_date, "field 'tv_date'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
  }

  @Override
  public void unbind(T target) {
    target.title_tv = null;
    target.tv_takeback_status = null;
    target.tv_balance = null;
    target.tv_date = null;
    target.tv_pay_type = null;
  }
}
