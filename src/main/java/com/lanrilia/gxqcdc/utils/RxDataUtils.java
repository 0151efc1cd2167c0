/*
 * Formats money amounts with two decimals and masks phone numbers for display.
 */
package com.lanrilia.gxqcdc.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class RxDataUtils {

    /**
     * 金额保留两位小数，例如 12.5 为 "12.50"
     */
    public static String getMoneyFormat(double money) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 rounds half
        // up to "2.68".
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 手机号脱敏：保留前3位和后4位，例如 13800000001 为 "138****0001"
     */
    public static String hideMobilePhone4(String mobile) {
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }
}
