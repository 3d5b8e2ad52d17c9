/*
 * General transaction states: processing, success, failure and timeout; toString returns the
 * Chinese label, so use name() for the constant.
 */
package com.galderel.hub.common.enums;

/**
 * 交易状态
 */
public enum TransStatus {
    PROCESSING("处理中"),
    SUCCESS("成功"),
    FAILURE("失败"),
    TIMEOUT("超时");

    private String type;

    TransStatus(String type){
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }
}
