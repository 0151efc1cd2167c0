/*
 * Wires the five views RechargeAmountActivity uses to its fields by id, and clears those fields
 * again in unbind.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrilia.gxqcdc.R;

public class RechargeAmountActivity$$ViewBinder<T extends RechargeAmountActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each field is filled in two steps: findRequiredView looks the id up in source, then
        // castView converts the view to the field's type. The quoted text names the field in the
        // error raised when the view is missing or of another type.
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
        target.title_tv = finder.castView(view, R.id.title_tv, "field 'title_tv'");
        view = finder.findRequiredView(source, R.id.tv_recharge_protocol, "field 'tv_recharge_protocol'");
        target.tv_recharge_protocol = finder.castView(view, R.id.tv_recharge_protocol, "field 'tv_recharge_protocol'");
        view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
        target.btn_commit = finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
        view = finder.findRequiredView(source, R.id.rp_amount1, "field 'rp_amount1'");
        target.rp_amount1 = finder.castView(view, R.id.rp_amount1, "field 'rp_amount1'");
        view = finder.findRequiredView(source, R.id.rp_amount2, "field 'rp_amount2'");
        target.rp_amount2 = finder.castView(view, R.id.rp_amount2, "field 'rp_amount2'");
    }

    @Override
    public void unbind(T target) {
        // Nulls the same five fields that bind sets, so the activity holds no view references
        // until bind runs again.
        target.title_tv = null;
        target.tv_recharge_protocol = null;
        target.btn_commit = null;
        target.rp_amount1 = null;
        target.rp_amount2 = null;
    }
}
