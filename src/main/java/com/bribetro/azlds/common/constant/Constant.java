package com.bribetro.azlds.common.constant;

import com.bribetro.azlds.R;
import com.bribetro.azlds.activity.common.base.XybApplication;

/**
 * 服务器地址等运行配置（单例）
 * <p/>
 * dataUrl / appUrl 取自随应用发布的设置 R.string.server_url，以 "/" 结尾。
 */
public class Constant {

    private static Constant instance;

    /** JSON 接口的根地址，如 dataUrl + "app/version/update" */
    public String dataUrl;

    /** 表单接口的根地址，如 appUrl + "launch/icon?" */
    public String appUrl;

    /** 测试模式：魔蝎使用测试 key */
    public boolean testMode;

    private Constant() {
        String serverUrl = XybApplication.getInstance().getString(R.string.server_url);
        if (!serverUrl.endsWith("/")) {
            serverUrl = serverUrl + "/";
        }
        dataUrl = serverUrl;
        appUrl = serverUrl;
        testMode = XybApplication.getInstance().getResources().getBoolean(R.bool.server_test_mode);
    }

    public static synchronized Constant getInstance() {
        if (instance == null) {
            instance = new Constant();
        }
        return instance;
    }
}
