/*
 * Sources of funds: customer repayment, red packet or coupon, each with a Chinese label.
 */
package com.galderel.hub.common.enums;

/**
 * 类的功能描述：资金来源
 */
public enum CashSource {
    REPAY("客户还款"),
    REDPAPER("红包"),
    COUPON("优惠券");

    private String type;

    CashSource(String type){
        this.type = type;
    }

    public String toString() {
        return type;
    }
}
