package com.cn.zendalio.cyberway11.classes.genneral.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ArithUtil {
    // 加法
    public static double add(double d1, double d2) {
        // The decimal string forms of the doubles are summed and the sum is then rounded
        // half-up to 2 decimals. For example, add(0.1, 0.2) gives
        // 0.3.
        BigDecimal bd1 = BigDecimal.valueOf(d1);
        BigDecimal bd2 = BigDecimal.valueOf(d2);

        return bd1.add(bd2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 减法
    public static double sub(double d1, double d2) {
        BigDecimal bd1 = BigDecimal.valueOf(d1);
        BigDecimal bd2 = BigDecimal.valueOf(d2);

        return bd1.subtract(bd2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

    }

    // 乘法
    public static double mul(double d1, double d2) {
        BigDecimal bd1 = BigDecimal.valueOf(d1);
        BigDecimal bd2 = BigDecimal.valueOf(d2);

        return bd1.multiply(bd2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    // 保留一位小数
    public static String formate1(double d) {
        // DecimalFormat uses HALF_EVEN and the default locale's separator, so formate1(0.25) gives
        // "0.2".
        DecimalFormat df = new DecimalFormat("0.0");
        String result = df.format(d);
        return result;
    }

    // 保留两位小数
    public static String formate2(double d) {
        DecimalFormat df = new DecimalFormat("0.00");
        String result = df.format(d);
        return result;
    }

}
