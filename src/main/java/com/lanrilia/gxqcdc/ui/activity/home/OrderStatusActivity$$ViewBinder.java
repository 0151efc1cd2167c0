/*
 * Binds OrderStatusActivity's thirteen annotated view fields to its layout for ButterKnife. bind
 * looks up each id in the given source with findRequiredView, casts the view to the field's
 * declared type and assigns it. unbind then sets the same thirteen fields to null so the activity
 * no longer holds the views.
 */
package com.lanrilia.gxqcdc.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class OrderStatusActivity$$ViewBinder<T extends com.lanrilia.gxqcdc.ui.activity.home.OrderStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; castView checks the view's class, so a view of the
    // wrong type also fails with the field name.
    View view;
    view = finder.findRequiredView(source, R.id.ll_bike_info, "field 'll_bike_info'");
    target.ll_bike_info = finder.castView(view, R.id.ll_bike_info, "field 'll_bike_info'");
    view = finder.findRequiredView(source, R.id.rl_car_info, "field 'rl_car_info'");
    target.rl_car_info = finder.castView(view, R.id.rl_car_info, "field 'rl_car_info'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.tv_feedetail, "field 'tv_feedetail'");
    target.tv_feedetail = finder.castView(view, R.id.tv_feedetail, "field 'tv_feedetail'");
    view = finder.findRequiredView(source, R.id.tv_userfee, "field 'tv_userfee'");
    target.tv_userfee = finder.castView(view, R.id.tv_userfee, "field 'tv_userfee'");
    view = finder.findRequiredView(source, R.id.tv_youhui, "field 'tv_youhui'");
    target.tv_youhui = finder.castView(view, R.id.tv_youhui, "field 'tv_youhui'");
    view = finder.findRequiredView(source, R.id.tv_jine, "field 'tv_jine'");
    target.tv_jine = finder.castView(view, R.id.tv_jine, "field 'tv_jine'");
    view = finder.findRequiredView(source, R.id.tv_bike_bianhao, "field 'tv_bike_bianhao'");
    target.tv_bike_bianhao = finder.castView(view, R.id.tv_bike_bianhao, "field 'tv_bike_bianhao'");
    view = finder.findRequiredView(source, R.id.tv_bike_usetime, "field 'tv_bike_usetime'");
    target.tv_bike_usetime = finder.castView(view, R.id.tv_bike_usetime, "field 'tv_bike_usetime'");
    view = finder.findRequiredView(source, R.id.tv_btn_pay, "field 'tv_btn_pay'");
    target.tv_btn_pay = finder.castView(view, R.id.tv_btn_pay, "field 'tv_btn_pay'");
    view = finder.findRequiredView(source, R.id.im_car, "field 'im_car'");
    target.im_car = finder.castView(view, R.id.im_car, "field 'im_car'");
    view = finder.findRequiredView(source, R.id.tv_carname, "field 'tv_carname'");
    target.tv_carname = finder.castView(view, R.id.tv_carname, "field 'tv_carname'");
    view = finder.findRequiredView(source, R.id.tv_car_paizhao, "field 'tv_car_paizhao'");
    target.tv_car_paizhao = finder.castView(view, R.id.tv_car_paizhao, "field 'tv_car_paizhao'");
  }

  @Override
  public void unbind(T target) {
    target.ll_bike_info = null;
    target.rl_car_info = null;
    target.title_tv = null;
    target.tv_feedetail = null;
    target.tv_userfee = null;
    target.tv_youhui = null;
    target.tv_jine = null;
    target.tv_bike_bianhao = null;
    target.tv_bike_usetime = null;
    target.tv_btn_pay = null;
    target.im_car = null;
    target.tv_carname = null;
    target.tv_car_paizhao = null;
  }
}
