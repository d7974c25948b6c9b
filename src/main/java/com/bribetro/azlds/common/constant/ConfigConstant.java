/*
 * Holds fixed settings read as static fields, most of them compile-time constants. APP_DIR and
 * agreementUrl are computed once, when the class is first loaded, so agreementUrl keeps the
 * dataUrl that Constant held at that moment. updateAvailable is the only mutable field and is
 * shared by whatever code reads or sets it. Each BANK_TABLE row is an Object[] of drawable id,
 * display name and code, so readers cast each entry by its position.
 */
package com.bribetro.azlds.common.constant;

import android.os.Environment;

import com.bribetro.azlds.R;

import java.io.File;

/**
 * 应用配置常量：目录、第三方 SDK 的账号信息、银行表等
 */
public class ConfigConstant {

    /** 应用在外部存储上的根目录 */
    private static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "azlds";

    /** 图片目录（图片缓存、拍照、裁剪） */
    public static final String PIC_DIR = APP_DIR + File.separator + "pic";

    /** 升级包下载目录 */
    public static final String UPDATE_DIR = APP_DIR + File.separator + "update";

    /** 小能客服：企业前缀、安装 id、客服组 id、接待组名称 */
    public static final String kfPrefix = "kf_azlds";
    public static final String appInstallId = "azlds_android";
    public static final String kfAccountId = "kf_azlds_1000_template";
    public static final String recycleServiceName = "租赁大师客服";

    /** 小能客服用户等级：0 普通用户 */
    public static final int loginStatus = 0;

    /** 魔蝎：测试 key（Constant.testMode）与正式 key */
    public static final String moxieTestKey = "moxie-test-key";
    public static final String moxieReleaseKey = "moxie-release-key";

    /** 魔蝎授权协议页，在本应用服务器之下 */
    public static final String agreementUrl = Constant.getInstance().dataUrl + "h5/moxie_agreement";

    /** 身份证扫描的最多重试次数 */
    public static final String ocrMaxCount = "3";

    /** 收到推送后置为 true，表示可能有新版本 */
    public static boolean updateAvailable = false;

    /**
     * 银行表：{图标, 银行名称, 银行代码}
     */
    public static final Object[][] BANK_TABLE = {
            {R.drawable.bank_icbc, "工商银行", "ICBC"},
            {R.drawable.bank_abc, "农业银行", "ABC"},
            {R.drawable.bank_boc, "中国银行", "BOC"},
            {R.drawable.bank_ccb, "建设银行", "CCB"},
            {R.drawable.bank_comm, "交通银行", "COMM"},
            {R.drawable.bank_cmb, "招商银行", "CMB"},
            {R.drawable.bank_ceb, "光大银行", "CEB"},
            {R.drawable.bank_cib, "兴业银行", "CIB"},
            {R.drawable.bank_citic, "中信银行", "CITIC"},
            {R.drawable.bank_spdb, "浦发银行", "SPDB"},
            {R.drawable.bank_cmbc, "民生银行", "CMBC"},
            {R.drawable.bank_psbc, "邮储银行", "PSBC"},
            {R.drawable.bank_gdb, "广发银行", "GDB"},
            {R.drawable.bank_pab, "平安银行", "PAB"},
            {R.drawable.bank_hxb, "华夏银行", "HXB"},
    };
}
