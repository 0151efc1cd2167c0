/*
 * Connects the nine view fields of the identity-card and driver's-licence review screen to views
 * in its layout, and later clears them. bind looks up each id in the given source through the
 * Finder and casts the view to the field's declared type. ButterKnife's findRequiredView throws if
 * a view is missing, so a layout without one of these ids fails at bind time. unbind nulls the
 * same nine fields so the target stops holding the views. Any field added to one method has to be
 * added to the other.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class AuditManageActivity$$ViewBinder<T extends com.lanrilia.gxqcdc.ui.activity.AuditManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single scratch variable is reused for every lookup; each value is stored in its field
    // before the next lookup overwrites it.
    View view;
    // The last argument names the field, so an error from a missing view or a failed cast says
    // which field caused it.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.tv_idcard_status, "field 'tv_idcard_status'");
    target.tv_idcard_status = finder.castView(view, R.id.tv_idcard_status, "field 'tv_idcard_status'");
    view = finder.findRequiredView(source, R.id.layout_idcard_failed, "field 'layout_idcard_failed'");
    target.layout_idcard_failed = finder.castView(view, R.id.layout_idcard_failed, "field 'layout_idcard_failed'");
    view = finder.findRequiredView(source, R.id.tv_idcard_title, "field 'tv_idcard_title'");
    target.tv_idcard_title = finder.castView(view, R.id.tv_idcard_title, "field 'tv_idcard_title'");
    view = finder.findRequiredView(source, R.id.tv_idcard_failed_reason, "field 'tv_idcard_failed_reason'");
    target.tv_idcard_failed_reason = finder.castView(view, R.id.tv_idcard_failed_reason, "field 'tv_idcard_failed_reason'");
    view = finder.findRequiredView(source, R.id.tv_dirverlicense_status, "field 'tv_dirverlicense_status'");
    target.tv_dirverlicense_status = finder.castView(view, R.id.tv_dirverlicense_status, "field 'tv_dirverlicense_status'");
    view = finder.findRequiredView(source, R.id.layout_dirverlicense_failed, "field 'layout_dirverlicense_failed'");
    target.layout_dirverlicense_failed = finder.castView(view, R.id.layout_dirverlicense_failed, "field 'layout_dirverlicense_failed'");
    view = finder.findRequiredView(source, R.id.tv_dirverlicense_title, "field 'tv_dirverlicense_title'");
    target.tv_dirverlicense_title = finder.castView(view, R.id.tv_dirverlicense_title, "field 'tv_dirverlicense_title'");
    view = finder.findRequiredView(source, R.id.tv_dirverlicense_failed_reason, "field 'tv_dirverlicense_failed_reason'");
    target.tv_dirverlicense_failed_reason = finder.castView(view, R.id.tv_dirverlicense_failed_reason, "field 'tv_dirverlicense_failed_reason'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, so the activity keeps no references to the views
    // after unbinding.
    target.title_tv = null;
    target.tv_idcard_status = null;
    target.layout_idcard_failed = null;
    target.tv_idcard_title = null;
    target.tv_idcard_failed_reason = null;
    target.tv_dirverlicense_status = null;
    target.layout_dirverlicense_failed = null;
    target.tv_dirverlicense_title = null;
    target.tv_dirverlicense_failed_reason = null;
  }
}
