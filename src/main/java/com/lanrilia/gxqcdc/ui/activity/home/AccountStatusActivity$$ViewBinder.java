/*
 * Binds the five views of the account status screen into AccountStatusActivity's fields: the
 * title, the account-error and pending-order panels, the enter button and the order tip. bind
 * finds each required view by resource id and casts it to the field's type, so a missing id fails
 * with the field named in the lookup text. unbind sets all five fields back to null in the same
 * order.
 */
package com.lanrilia.gxqcdc.ui.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class AccountStatusActivity$$ViewBinder<T extends AccountStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.ll_account_error, "field 'll_account_error'");
    target.ll_account_error = finder.castView(view, R.id.ll_account_error, "field 'll_account_error'");
    view = finder.findRequiredView(source, R.id.ll_order_wait, "field 'll_order_wait'");
    target.ll_order_wait = finder.castView(view, R.id.ll_order_wait, "field 'll_order_wait'");
    view = finder.findRequiredView(source, R.id.tv_btn_enter, "field 'tv_btn_enter'");
    target.tv_btn_enter = finder.castView(view, R.id.tv_btn_enter, "field 'tv_btn_enter'");
    view = finder.findRequiredView(source, R.id.tv_tip_order, "field 'tv_tip_order'");
    target.tv_tip_order = finder.castView(view, R.id.tv_tip_order, "field 'tv_tip_order'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the activity can no longer touch these views; any later callback that uses them
    // meets null.
    target.title_tv = null;
    target.ll_account_error = null;
    target.ll_order_wait = null;
    target.tv_btn_enter = null;
    target.tv_tip_order = null;
  }
}
