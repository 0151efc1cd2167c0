/*
 * Callback pair reporting either a request's result text or its error message.
 */
package com.lanrilia.gxqcdc.utils.alipay;

public interface onRequestListener {
    void onSuccess(String info);
    void onError(String message);
}
