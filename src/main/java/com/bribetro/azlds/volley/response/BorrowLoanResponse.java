/*
 * The loan-parameter response: the BaseResponse envelope plus a BorrowLoanInfo body with the
 * amounts, fees, card and repayment plan. Every field is filled by deserialization and read
 * through a getter, and agreementStatus is the only one with a setter. Amount types are mixed:
 * applyAmount is an int, the other totals are doubles, and each period's repayAmount is a String,
 * so display formatting differs by field.
 */
package com.bribetro.azlds.volley.response;

import java.io.Serializable;
import java.util.List;

/**
 * 借款参数：借款金额、费用、到账金额、银行卡和还款计划
 */
public class BorrowLoanResponse extends BaseResponse {

    /**
     * Null if the response carries no body. Check getResultCode before reading it.
     */
    private BorrowLoanInfo body;

    public BorrowLoanInfo getBody() {
        return body;
    }

    /**
     * Passed on to the confirm and commit screens in a Bundle, so it is Serializable.
     */
    public static class BorrowLoanInfo implements Serializable {
        // 借款校验结果 1通过，其他显示 checkMsg
        private int checkResult;
        /**
         * Server text shown as is. It is null when the response omits it.
         */
        private String checkMsg;
        // 申请金额
        private int applyAmount;
        // 费用明细
        private String feeDetail;
        // 借款期限
        private String periods;
        // 首期还款金额
        private double firstPeriodAmount;
        // 到账金额
        private double arrivalAmount;
        // 银行卡签约状态 2已验证 3需签约
        private int agreementStatus;
        // 卡类型 CR信用卡，其他借记卡
        private String cardType;
        /**
         * Card details exactly as sent. bankAccountNo is a String, so leading zeros and length are
         * kept.
         */
        private String bankCode;
        private String bankName;
        private String bankAccountNo;
        // 还款总额
        private double interest;
        // 总利息
        private double manageFee;
        /**
         * Each RepayPlan must also stay Serializable, or writing BorrowLoanInfo into a Bundle
         * fails when it reaches this list. The list is null if the server omits it.
         */
        private List<RepayPlan> repayPlan;

        public int getCheckResult() {
            return checkResult;
        }

        public String getCheckMsg() {
            return checkMsg;
        }

        public int getApplyAmount() {
            return applyAmount;
        }

        public String getFeeDetail() {
            return feeDetail;
        }

        public String getPeriods() {
            return periods;
        }

        public double getFirstPeriodAmount() {
            return firstPeriodAmount;
        }

        public double getArrivalAmount() {
            return arrivalAmount;
        }

        public int getAgreementStatus() {
            return agreementStatus;
        }

        /**
         * Lets the holder change the signing status on its own copy without a new request, for
         * example from 3 (needs signing) to 2 (verified). No other field can change after
         * deserialization.
         */
        public void setAgreementStatus(int agreementStatus) {
            this.agreementStatus = agreementStatus;
        }

        public String getCardType() {
            return cardType;
        }

        public String getBankCode() {
            return bankCode;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankAccountNo() {
            return bankAccountNo;
        }

        public double getInterest() {
            return interest;
        }

        public double getManageFee() {
            return manageFee;
        }

        public List<RepayPlan> getRepayPlan() {
            return repayPlan;
        }

        /**
         * 一期还款
         */
        public static class RepayPlan implements Serializable {
            // 第几期
            private int monthIndex;
            // 本期应还金额
            private String repayAmount;

            public int getMonthIndex() {
                return monthIndex;
            }

            /**
             * A string, unlike the double totals, so it reaches the screen in the server's own
             * formatting.
             */
            public String getRepayAmount() {
                return repayAmount;
            }
        }
    }
}
