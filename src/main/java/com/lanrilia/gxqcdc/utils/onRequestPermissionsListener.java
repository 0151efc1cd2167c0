/*
 * Callback hooks for the points before and after a permission request.
 */
package com.lanrilia.gxqcdc.utils;

public interface onRequestPermissionsListener {
    void onRequestBefore();
    void onRequestLater();
}
