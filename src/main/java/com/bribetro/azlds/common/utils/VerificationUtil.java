package com.bribetro.azlds.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入校验：手机号、密码、短信验证码
 */
public class VerificationUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 6-20 位，字母和数字都要有 */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z0-9]{6,20}$");

    private static final Pattern SMS_CODE = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

    /**
     * 11 位大陆手机号
     */
    public static boolean isMobilePhone(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isMobilePhone(phone);
    }

    public static boolean isMobileNumber(String phone) {
        return isMobilePhone(phone);
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    /**
     * 从短信内容中取出 6 位验证码，没有时返回 null
     */
    public static String extractVerifyCode(String smsBody) {
        if (smsBody == null) {
            return null;
        }
        Matcher matcher = SMS_CODE.matcher(smsBody);
        return matcher.find() ? matcher.group(1) : null;
    }

    public static String extractSmsCode(String smsBody) {
        return extractVerifyCode(smsBody);
    }
}
