package com.lanrilia.gxqcdc.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lanrilia.gxqcdc.R;

/**
 * A message with one button. The views exist from construction, so texts and listeners may be set
 * before or after show().
 */
public class RxDialogSure extends Dialog {
    private TextView tv_title, tv_content, tv_sure;

    public RxDialogSure(Context context) {
        this(context, R.layout.dialog_sure);
    }

    /**
     * The layout holds tv_title, tv_content and tv_sure.
     */
    protected RxDialogSure(Context context, int layoutResID) {
        super(context, R.style.CommonDialogStyle);
        setContentView(layoutResID);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setSure(String sure) {
        tv_sure.setText(sure);
    }

    public TextView getSureView() {
        return tv_sure;
    }
}
