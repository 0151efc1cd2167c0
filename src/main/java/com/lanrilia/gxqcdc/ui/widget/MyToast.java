/*
 * Shows a short toast with text from a string resource in one call.
 */
package com.lanrilia.gxqcdc.ui.widget;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

    public static void shortToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
