/*
 * Recharge states: processing, success and failure, with Chinese labels returned by toString.
 */
package com.galderel.hub.common.enums;

/**
 * 充值的状态
 */
public enum RechargeStatus {

    PROCESSING("处理中"),
    SUCCESS("成功"),
    FAILURE("失败");

    private String type;

    RechargeStatus(String type){
        this.type = type;
    }

    public String toString() {
        return type;
    }
}
