/*
 * Connects the nine view fields of the booking detail screen to views in its layout, and later
 * clears them. bind finds each id in the source through the Finder and casts the view to the
 * field's type; a missing view throws at bind time. unbind nulls the same nine fields so the views
 * are released. Both methods list the same fields, and a change to one must be made in the other.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class BookDetailActivity$$ViewBinder<T extends com.lanrilia.gxqcdc.ui.activity.BookDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for each lookup, and each value is stored before the next
    // lookup replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
    view = finder.findRequiredView(source, R.id.tv_phonenumber, "field 'tv_phonenumber'");
    target.tv_phonenumber = finder.castView(view, R.id.tv_phonenumber, "field 'tv_phonenumber'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'tv_remark'");
    target.tv_remark = finder.castView(view, R.id.tv_remark, "field 'tv_remark'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tv_reason'");
    target.tv_reason = finder.castView(view, R.id.tv_reason, "field 'tv_reason'");
    view = finder.findRequiredView(source, R.id.layout_cancel_book, "field 'layout_cancel_book'");
    target.layout_cancel_book = finder.castView(view, R.id.layout_cancel_book, "field 'layout_cancel_book'");
    // The cancel button is bound separately from its container, so the activity can hide the
    // container and attach the click handler to the button.
    view = finder.findRequiredView(source, R.id.btn_cancel_book, "field 'btn_cancel_book'");
    target.btn_cancel_book = finder.castView(view, R.id.btn_cancel_book, "field 'btn_cancel_book'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind set, so no view stays referenced.
    target.title_tv = null;
    target.tv_name = null;
    target.tv_status = null;
    target.tv_phonenumber = null;
    target.tv_address = null;
    target.tv_remark = null;
    target.tv_reason = null;
    target.layout_cancel_book = null;
    target.btn_cancel_book = null;
  }
}
