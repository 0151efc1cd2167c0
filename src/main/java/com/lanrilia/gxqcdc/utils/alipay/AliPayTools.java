package com.lanrilia.gxqcdc.utils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the order string of an Alipay app payment and pays it with the Alipay SDK. The server
 * signs the unencoded string; the encoded one goes to the SDK with that sign.
 */
public class AliPayTools {

    public static Map<String, String> buildOrderParamMap(String appId, String amount, String orderNo, String notifyUrl) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", appId);
        params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\""
                + amount + "\",\"subject\":\"共享单车汽车\",\"out_trade_no\":\"" + orderNo + "\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        params.put("notify_url", notifyUrl);
        return params;
    }

    /**
     * key=value pairs in key order, joined with &amp;; with isEncode the values are URL-encoded.
     */
    public static String buildOrderParam(Map<String, String> map, boolean isEncode) {
        List<String> keys = new ArrayList<String>(map.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(isEncode ? encode(map.get(key)) : map.get(key));
        }
        return sb.toString();
    }

    /**
     * Pays on a worker thread; resultStatus 9000 is a payment, anything else a failure. The
     * listener is called on the main thread.
     */
    public static void payV2(final Activity activity, final String orderParam, final String sign,
            final onRequestListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderParam + "&sign=" + encode(sign), true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if ("9000".equals(result.get("resultStatus"))) {
                            listener.onSuccess(result.get("result"));
                        } else {
                            listener.onError(result.get("memo"));
                        }
                    }
                });
            }
        }).start();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
