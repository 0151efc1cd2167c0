/*
 * Copies the title, the three licence photo views and the commit button from the layout into
 * DirverLicenseAuditActivity's fields, and nulls the same five fields on unbind. Each lookup uses
 * findRequiredView, which fails with the quoted field description when the id is absent, and then
 * castView, which casts the view to the field's declared type.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class DirverLicenseAuditActivity$$ViewBinder<T extends DirverLicenseAuditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.iv_hand_dirverlicense, "field 'iv_hand_dirverlicense'");
    target.iv_hand_dirverlicense = finder.castView(view, R.id.iv_hand_dirverlicense, "field 'iv_hand_dirverlicense'");
    view = finder.findRequiredView(source, R.id.iv_dirverlicense_positive, "field 'iv_dirverlicense_positive'");
    target.iv_dirverlicense_positive = finder.castView(view, R.id.iv_dirverlicense_positive, "field 'iv_dirverlicense_positive'");
    view = finder.findRequiredView(source, R.id.iv_dirverlicense_back, "field 'iv_dirverlicense_back'");
    target.iv_dirverlicense_back = finder.castView(view, R.id.iv_dirverlicense_back, "field 'iv_dirverlicense_back'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, the click handlers and upload callback must not touch these fields, since
    // every one of them is null.
    target.title_tv = null;
    target.iv_hand_dirverlicense = null;
    target.iv_dirverlicense_positive = null;
    target.iv_dirverlicense_back = null;
    target.btn_commit = null;
  }
}
