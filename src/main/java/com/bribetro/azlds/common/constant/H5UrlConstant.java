package com.bribetro.azlds.common.constant;

/**
 * H5 页面地址，均在服务器根地址（Constant.dataUrl）之下。
 * <p/>
 * 以 "loginInfoId=" 结尾的地址由调用方拼接用户 id。类在第一次使用时才取 Constant，
 * 所以地址跟随应用里的服务器设置。
 */
public class H5UrlConstant {

    private static String h5(String path) {
        return Constant.getInstance().dataUrl + "h5/" + path;
    }

    /** 借款记录（+ userId） */
    public static String LOAN_RECORD_URL = h5("loan/records?loginInfoId=");
    /** 还款记录（+ userId） */
    public static String REPAYMENT_RECORD_URL = h5("repay/records?loginInfoId=");
    /** 查询授权协议（+ userId） */
    public static String SEARCH_AGREEMENT_URL = h5("search_agreement?loginInfoId=");
    /** 服务协议（+ userId） */
    public static String SERVICE_AGREEMENT_URL = h5("service_agreement?loginInfoId=");
    /** 授权协议（+ userId） */
    public static String AUTHORIZATION_AGREEMENT_URL = h5("authorization_agreement?loginInfoId=");
    /** 学历授权协议（+ userId） */
    public static String educationAgreementUrl = h5("education_agreement?loginInfoId=");
    /** 借款协议（+ userId + "&amount=..&periods=.."） */
    public static String LOAN_AGREEMENT_URL = h5("loan_agreement?loginInfoId=");
    /** 还款协议（+ userId + "&amount=..&periods=.."） */
    public static String REPAYMENT_AGREEMENT_URL = h5("repayment_agreement?loginInfoId=");
    /** 红包使用说明 */
    public static String COUPON_DIRECTION_URL = h5("coupon/help");
    /** 注册信息协议 */
    public static String INFORMATION_AGREEMENT_URL = h5("information_agreement");
    /** 借款须知 */
    public static String SHOULD_KNOW_URL = h5("loan/notes");
}
