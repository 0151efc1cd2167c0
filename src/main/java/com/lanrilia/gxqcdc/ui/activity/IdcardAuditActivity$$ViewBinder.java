/*
 * Binds the ID-card audit page's views. bind looks up each of the four views by id in the given
 * source, casts it and stores it in the matching field of the target. unbind sets the same four
 * fields back to null.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class IdcardAuditActivity$$ViewBinder<T extends IdcardAuditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, T target, Object source) {
        // ButterKnife's findRequiredView throws if an id is missing from the layout, so every
        // bound field is non-null once bind returns.
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
        target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        view = finder.findRequiredView(source, R.id.et_idcard_no, "field 'et_idcard_no'");
        target.et_idcard_no = finder.castView(view, R.id.et_idcard_no, "field 'et_idcard_no'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
        target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
    }

    @Override
    public void unbind(T target) {
        target.title_tv = null;
        target.et_name = null;
        target.et_idcard_no = null;
        target.btn_commit = null;
    }
}
