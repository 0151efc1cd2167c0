package com.lanrilia.gxqcdc.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Tells why a scan could not unlock the vehicle; its one button leads on.
 */
public class RxDialogScanTip extends RxDialogSure {

    public RxDialogScanTip(Context context) {
        super(context);
    }

    public void setSureListener(View.OnClickListener listener) {
        getSureView().setOnClickListener(listener);
    }

    /**
     * Window width in pixels and its offset from the centre.
     */
    public void setDialogWidth(int width, int x, int y) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.x = x;
        lp.y = y;
        getWindow().setAttributes(lp);
    }
}
