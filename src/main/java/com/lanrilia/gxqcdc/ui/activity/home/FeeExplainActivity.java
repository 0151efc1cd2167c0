/*
 * Shows the usage and fee explanation, choosing the bike or the car layout from the stored
 * current-vehicle value.
 */
package com.lanrilia.gxqcdc.ui.activity.home;

import android.widget.TextView;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.SPKeyManager;
import com.lanrilia.gxqcdc.common.SPManager;
import com.lanrilia.gxqcdc.common.base.BaseActivity;

public class FeeExplainActivity extends BaseActivity {

    TextView title_tv;

    @Override
    protected int getContentView() {
        return R.layout.activity_fee_explain_bike;
    }

    @Override
    protected void initView() {
        // If the stored value matches neither key, no layout is set here.
        if (SPManager.instance().getString(SPKeyManager.SP_CUR_VENCHICLE).equals(SPKeyManager.key_bike)) {
            setContentView(R.layout.activity_fee_explain_bike);
        } else if (SPManager.instance().getString(SPKeyManager.SP_CUR_VENCHICLE).equals(SPKeyManager.key_car)) {
            setContentView(R.layout.activity_fee_explain_car);
        }
        // Found by hand after the layout is chosen, so both layouts must contain R.id.title_tv or
        // setText fails on null.
        title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("使用及费用说明");
    }

    @Override
    protected void initListeners() {
    }
}
