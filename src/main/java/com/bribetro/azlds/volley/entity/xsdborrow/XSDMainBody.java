/*
 * Groups the pieces of one home-screen state: a phase number, four nested info objects, config, a
 * banner list, an unread count and a starting amount. Most fields have only getters, so outside
 * code can read them but not change them.
 */
package com.bribetro.azlds.volley.entity.xsdborrow;

import java.util.List;

public class XSDMainBody {
    private int phase;//xsd还款状态
    private CreditGrantInfo creditGrant;//借款信息入口
    private PerInfoVerify perInfoVerify;//借款条件
    private ApproveInfo approve;//审批
    private BorrowInfo borrow;//放款
    private  Config config;//配置信息
    /**
     * banners may be null when never filled, so callers that iterate it should check first.
     */
    private List<MainBannerInfo> banners;//banner
    private int unreadNum;//未读消息数量
    /**
     * Kept as a String, unlike the int phase and unreadNum, so it needs parsing before arithmetic.
     */
    private String initMoney;//初始额度
    public Config getConfig() {
        return config;
    }


    public List<MainBannerInfo> getBanners() {
        return banners;
    }

    public void setBanners(List<MainBannerInfo> banners) {
        this.banners = banners;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public int getPhase() {
        return phase;
    }

    public CreditGrantInfo getCreditGrant() {
        return creditGrant;
    }

    public PerInfoVerify getPerInfoVerify() {
        return perInfoVerify;
    }

    public ApproveInfo getApprove() {
        return approve;
    }

    public BorrowInfo getBorrow() {
        return borrow;
    }

    public String getInitMoney() {
        return initMoney;
    }
}
