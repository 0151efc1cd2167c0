/*
 * Binds the three views of the trading-order screen into the activity's fields. bind finds each
 * required view by resource id and casts it to the field's type, and unbind sets the same fields
 * back to null. The text passed with each lookup names the field, so a layout missing one of these
 * ids fails with that name.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class TradingOrderListActivity$$ViewBinder<T extends TradingOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.tv_order_type, "field 'tv_order_type'");
    target.tv_order_type = finder.castView(view, R.id.tv_order_type, "field 'tv_order_type'");
    view = finder.findRequiredView(source, R.id.recycler_order, "field 'recycler_order'");
    target.recycler_order = finder.castView(view, R.id.recycler_order, "field 'recycler_order'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any use of these fields by the activity meets null.
    target.title_tv = null;
    target.tv_order_type = null;
    target.recycler_order = null;
  }
}
