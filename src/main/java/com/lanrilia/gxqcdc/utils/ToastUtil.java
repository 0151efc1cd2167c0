/*
 * Shows short centered toasts through one shared Toast, built on first use from the SdkGlobalVars
 * app context and then reused so that each call only swaps its text.
 */
package com.lanrilia.gxqcdc.utils;

import android.view.Gravity;
import android.widget.Toast;

import com.lanrilia.gxqcdc.common.SdkGlobalVars;

public class ToastUtil {
    private static Toast toast1 = null;

    public static void toast(String textStr) {
        // Null text is ignored, and any exception from setText or show is swallowed.
        if (textStr != null) {
            if (toast1 == null) {
                toast1 = Toast.makeText(SdkGlobalVars.getInstance().getApp(), textStr, Toast.LENGTH_SHORT);
                toast1.setGravity(Gravity.CENTER, 0, 0);
            }
            try {
                toast1.setText(textStr);
                toast1.show();
            } catch (Exception e) {
            }
        }
    }
}
