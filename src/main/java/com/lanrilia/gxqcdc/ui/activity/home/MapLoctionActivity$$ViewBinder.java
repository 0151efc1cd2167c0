/*
 * Connects MapLoctionActivity's annotated fields to its layout for ButterKnife: bind looks up the
 * title text and map view by id in the given source, casts each to its field type and assigns it,
 * and unbind clears both references.
 */
package com.lanrilia.gxqcdc.ui.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class MapLoctionActivity$$ViewBinder<T extends com.lanrilia.gxqcdc.ui.activity.home.MapLoctionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.mMapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mMapView, "field 'mMapView'");
  }

  @Override
  public void unbind(T target) {
    target.title_tv = null;
    target.mMapView = null;
  }
}
