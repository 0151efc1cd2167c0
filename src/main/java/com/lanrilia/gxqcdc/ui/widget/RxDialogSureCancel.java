package com.lanrilia.gxqcdc.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrilia.gxqcdc.R;

/**
 * A question with a sure and a cancel button, and an optional coloured tip under the content.
 */
public class RxDialogSureCancel extends RxDialogSure {
    private TextView tv_content_tip, tv_cancel;

    public RxDialogSureCancel(Context context) {
        super(context, R.layout.dialog_sure_false);
        tv_content_tip = (TextView) findViewById(R.id.tv_content_tip);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
    }

    public void setContentTip(String tip, int colorRes) {
        tv_content_tip.setText(tip);
        tv_content_tip.setTextColor(getContext().getResources().getColor(colorRes));
        tv_content_tip.setVisibility(View.VISIBLE);
    }

    public TextView getCancelView() {
        return tv_cancel;
    }
}
