/*
 * Translates server codes into Chinese UI text: status keys map to single labels and error codes
 * to (title, message) pairs, each table filled on its first lookup and then kept in a static
 * field.
 */
package com.lanrilia.gxqcdc.utils;

import android.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class ValueResUtil {
    public static String key_AVAIL = "AVAIL";
    public static String key_IN_USE = "IN_USE";
    public static String key_SUSPEND = "SUSPEND";
    public static String key_NOT_AVIAL = "NOT_AVIAL";

    /**
     * Both stay null until the first lookup fills them.
     */
    public static Map<String, String> valueMap = null;
    public static Map<String, Pair> errorCodeMap = null;

    public static String getValueFromMap(String keyStr) {
        if (valueMap == null) {
            valueMap = new HashMap<String, String>();
            valueMap.put(key_AVAIL, "可用");
            valueMap.put(key_IN_USE, "正在使用...");
            valueMap.put(key_SUSPEND, "暂停使用");
            valueMap.put(key_NOT_AVIAL, "不可用");

        }
        // Unknown or null keys yield an empty string rather than null, e.g. "BROKEN" gives "".
        return valueMap.containsKey(keyStr) ? valueMap.get(keyStr) : "";
    }

    /**
     * 错误码文案提取
     */
    public static Pair getErrorMsgFromCodeMap(String keyStr, String message) {
        if (errorCodeMap == null) {
            errorCodeMap = new HashMap<String, Pair>();

            // Codes in the -11x range carry bike-scan texts; the -12x range below carries car-scan
            // texts.
            errorCodeMap.put("-111", new Pair<>("账户异常", "账户异常，请联系管理员"));
            errorCodeMap.put("-112", new Pair<>("扫码失败", "请检查是否是正确的单车二维码"));
            errorCodeMap.put("-113", new Pair<>("该车辆不可用", "该车辆不可使用，请扫其他车辆"));
            errorCodeMap.put("-114", new Pair<>("车辆已被占用", "车辆被占用，请扫描其他车辆"));
            errorCodeMap.put("-115", new Pair<>("未实名认证", "使用单车需通过实名认证"));
            errorCodeMap.put("-116", new Pair<>("您的账户余额不足20元", "您的账户余额不足，请充值"));
            errorCodeMap.put("-117", new Pair<>("使用次数超过上限", "您正在使用单车，请结束用车后再扫码"));

            errorCodeMap.put("-121", new Pair<>("账户异常", "账户异常，请联系管理员"));
            errorCodeMap.put("-122", new Pair<>("扫码失败", "请检查是否是正确的汽车二维码"));
            errorCodeMap.put("-123", new Pair<>("该车辆不可用", "该车辆不可使用，请扫其他车辆"));
            errorCodeMap.put("-124", new Pair<>("未实名认证", "使用汽车需通过实名认证"));
            errorCodeMap.put("-125", new Pair<>("未驾照认证", "使用汽车需通过实名认证和驾照认证"));
            errorCodeMap.put("-126", new Pair<>("等待认证审核", "请等待工作人员审核您的认证之后在使用"));
            errorCodeMap.put("-127", new Pair<>("未缴纳保证金", "使用汽车需缴纳保证金"));
            errorCodeMap.put("-128", new Pair<>("您的账户余额不足20元", "您的账户余额不足，请充值"));
            errorCodeMap.put("-129", new Pair<>("车辆已被占用", "车辆被占用，请扫描其他车辆"));

            // Codes are matched as exact strings, so "-1210" is its own key and not an extension
            // of "-121".
            errorCodeMap.put("-1210", new Pair<>("未缴纳押金", "使用汽车需缴纳押金，请扫描其他车辆"));
        }
        // The first element is a short title and the second a fuller message; an unknown code such
        // as "-999" with message "timeout" yields ("提示", "timeout").
        return errorCodeMap.containsKey(keyStr) ? errorCodeMap.get(keyStr) : new Pair<>("提示", message);
    }
}
