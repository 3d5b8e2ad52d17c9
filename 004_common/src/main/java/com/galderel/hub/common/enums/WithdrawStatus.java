/*
 * Withdrawal states: processing, success and failure, with Chinese labels from toString.
 */
package com.galderel.hub.common.enums;

/**
 * 提现的状态
 */
public enum WithdrawStatus {
    PROCESSING("处理中"),
    SUCCESS("成功"),
    FAILURE("失败");

    private String type;

    WithdrawStatus(String type){
        this.type = type;
    }

    public String toString() {
        return type;
    }
}
