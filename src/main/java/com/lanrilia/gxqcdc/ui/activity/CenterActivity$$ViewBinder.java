/*
 * Copies the eight views that the personal centre screen needs from the inflated layout into
 * CenterActivity's fields, and clears them again on unbind. bind looks up each view by its R.id
 * and casts it to the type of the field it fills. unbind sets the same eight fields back to null,
 * so the views must not be used after it runs.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class CenterActivity$$ViewBinder<T extends CenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted field description when an id is absent from the
    // layout being bound, so every id below has to exist there.
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.iv_headicon, "field 'iv_headicon'");
    target.iv_headicon = finder.castView(view, R.id.iv_headicon, "field 'iv_headicon'");
    view = finder.findRequiredView(source, R.id.tv_phonenumber, "field 'tv_phonenumber'");
    target.tv_phonenumber = finder.castView(view, R.id.tv_phonenumber, "field 'tv_phonenumber'");
    view = finder.findRequiredView(source, R.id.layout_my_wallet, "field 'layout_my_wallet'");
    target.layout_my_wallet = finder.castView(view, R.id.layout_my_wallet, "field 'layout_my_wallet'");
    view = finder.findRequiredView(source, R.id.layout_my_book, "field 'layout_my_book'");
    target.layout_my_book = finder.castView(view, R.id.layout_my_book, "field 'layout_my_book'");
    view = finder.findRequiredView(source, R.id.layout_my_score, "field 'layout_my_score'");
    target.layout_my_score = finder.castView(view, R.id.layout_my_score, "field 'layout_my_score'");
    view = finder.findRequiredView(source, R.id.layout_audit_manage, "field 'layout_audit_manage'");
    target.layout_audit_manage = finder.castView(view, R.id.layout_audit_manage, "field 'layout_audit_manage'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btn_logout'");
    target.btn_logout = finder.castView(view, R.id.btn_logout, "field 'btn_logout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field releases the activity's hold on the views; this field list must stay in
    // step with the one in bind.
    target.title_tv = null;
    target.iv_headicon = null;
    target.tv_phonenumber = null;
    target.layout_my_wallet = null;
    target.layout_my_book = null;
    target.layout_my_score = null;
    target.layout_audit_manage = null;
    target.btn_logout = null;
  }
}
