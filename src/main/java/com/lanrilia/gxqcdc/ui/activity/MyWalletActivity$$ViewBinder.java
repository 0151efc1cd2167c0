/*
 * Connects eleven MyWalletActivity fields, both TextViews and Buttons, to views found by id in
 * source, and clears them again. bind looks up each id with findRequiredView, which fails when the
 * view is absent, and castView converts it to the field's declared type. Binding therefore stops
 * if the layout lacks any of these ids or gives one an incompatible widget type. unbind nulls
 * every field that bind set, so the target keeps no views afterwards.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, because each result is only needed until the
    // castView that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.tv_trading_orders, "field 'tv_trading_orders'");
    target.tv_trading_orders = finder.castView(view, R.id.tv_trading_orders, "field 'tv_trading_orders'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.tv_balance_title, "field 'tv_balance_title'");
    target.tv_balance_title = finder.castView(view, R.id.tv_balance_title, "field 'tv_balance_title'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    view = finder.findRequiredView(source, R.id.tv_amount_bike, "field 'tv_amount_bike'");
    target.tv_amount_bike = finder.castView(view, R.id.tv_amount_bike, "field 'tv_amount_bike'");
    view = finder.findRequiredView(source, R.id.btn_recharge_bike, "field 'btn_recharge_bike'");
    target.btn_recharge_bike = finder.castView(view, R.id.btn_recharge_bike, "field 'btn_recharge_bike'");
    view = finder.findRequiredView(source, R.id.tv_recharge_bike, "field 'tv_recharge_bike'");
    target.tv_recharge_bike = finder.castView(view, R.id.tv_recharge_bike, "field 'tv_recharge_bike'");
    view = finder.findRequiredView(source, R.id.tv_amount_car, "field 'tv_amount_car'");
    target.tv_amount_car = finder.castView(view, R.id.tv_amount_car, "field 'tv_amount_car'");
    view = finder.findRequiredView(source, R.id.btn_recharge_car, "field 'btn_recharge_car'");
    target.btn_recharge_car = finder.castView(view, R.id.btn_recharge_car, "field 'btn_recharge_car'");
    view = finder.findRequiredView(source, R.id.tv_recharge_car, "field 'tv_recharge_car'");
    target.tv_recharge_car = finder.castView(view, R.id.tv_recharge_car, "field 'tv_recharge_car'");
  }

  /**
   * Nulls the same eleven fields that bind assigned, so the target must not use them after this
   * call.
   */
  @Override
  public void unbind(T target) {
    target.title_tv = null;
    target.tv_trading_orders = null;
    target.tv_balance = null;
    target.tv_balance_title = null;
    target.btn_commit = null;
    target.tv_amount_bike = null;
    target.btn_recharge_bike = null;
    target.tv_recharge_bike = null;
    target.tv_amount_car = null;
    target.btn_recharge_car = null;
    target.tv_recharge_car = null;
  }
}
