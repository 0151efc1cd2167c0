/*
 * Binds the three views of the booking list page. The TabLayout with id tabs goes into the field
 * mTabLayout, the other two views into fields of the same name as their ids, and unbind clears all
 * three.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class MyBookActivity$$ViewBinder<T extends MyBookActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
        target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.tabs, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.recycler_book, "field 'recycler_book'");
        target.recycler_book = finder.castView(view, R.id.recycler_book, "field 'recycler_book'");
    }

    @Override
    public void unbind(T target) {
        target.title_tv = null;
        target.mTabLayout = null;
        target.recycler_book = null;
    }
}
