package com.cn.zendalio.cyberway11.classes.genneral.utils;

import java.util.regex.Pattern;

/** The app's string checks. */
public class StringUtil {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern PHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** An 11-digit mainland mobile number. */
    public static boolean checkMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** A mobile number or a fixed line, with or without area code. */
    public static boolean isPhoneNumberValid(String phone) {
        return checkMobileNumber(phone) || (phone != null && PHONE.matcher(phone).matches());
    }
}
