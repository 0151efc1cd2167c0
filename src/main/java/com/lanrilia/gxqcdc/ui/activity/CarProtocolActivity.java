/*
 * Shows the car-use agreement screen: getContentView names its layout, and initView puts the title
 * and the agreement text, both read from string resources, into the two bound text views.
 */
package com.lanrilia.gxqcdc.ui.activity;

import android.widget.TextView;

import butterknife.Bind;

import com.lanrilia.gxqcdc.R;
import com.lanrilia.gxqcdc.common.base.BaseActivity;

/**
 * 用车协议
 */
public class CarProtocolActivity extends BaseActivity {

    @Bind(R.id.title_tv)
    TextView title_tv;
    @Bind(R.id.tv_text)
    TextView tv_text;

    @Override
    protected int getContentView() {
        return R.layout.activity_car_protocol;
    }

    @Override
    protected void initView() {
        title_tv.setText(getResources().getString(R.string.car_protocol));
        tv_text.setText(getResources().getString(R.string.car_protocol_text));
    }

    @Override
    protected void initListeners() {

    }
}
