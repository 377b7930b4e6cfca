/*
 * Validates form input with regular expressions; String.matches must match the whole input, so no
 * anchors are needed.
 */
package com.ni8.tospino.Tools;

/**
 * 正则校验
 */
public class Zengze {

    /**
     * 手机号：可带+，6到15位数字（各国号码，区号另选）
     */
    public static boolean isMobileNO(String mobile) {
        return mobile.matches("\\+?\\d{6,15}");
    }

    public static boolean isEmail(String email) {
        // e.g. "a.b+c@d-e.f" passes, while "a@b" fails because the domain needs at least one dot.
        return email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 支付密码：6位数字
     */
    public static boolean isPayPassword(String password) {
        return password.matches("\\d{6}");
    }
}
