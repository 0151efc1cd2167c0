/*
 * Checks phone numbers with a pattern, and 18-digit ID numbers with a pattern plus a checksum.
 */
package com.lanrilia.gxqcdc.utils;

import java.util.regex.Pattern;

public class RxRegTool {

    /**
     * 简单手机号：1开头的11位数字
     */
    public static boolean isMobileSimple(String string) {
        return string != null && Pattern.matches("^1\\d{10}$", string);
    }

    /**
     * 18位身份证号：17位数字加校验位（数字或X），校验位按 GB 11643 计算
     */
    public static boolean isIDCard(String string) {
        if (string == null || !Pattern.matches("^\\d{17}[\\dXx]$", string)) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        String checks = "10X98765432";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The weighted digit sum mod 11 picks the expected check character: a sum of 200
            // leaves 2, so the last character must be X.
            sum += (string.charAt(i) - '0') * weights[i];
        }
        return checks.charAt(sum % 11) == Character.toUpperCase(string.charAt(17));
    }
}
