/*
 * Payout transaction states: processing, success, failure and timeout, which toString prints as
 * Chinese labels.
 */
package com.galderel.hub.common.enums;

/**
 * 代发的交易状态
 */
public enum DfStatus {

    PROCESSING("处理中"),
    SUCCESS("成功"),
    FAILURE("失败"),
    TIMEOUT("超时");

    private String type;

    DfStatus(String type){
        this.type = type;
    }

    public String toString() {
        return type;
    }
}
