/*
 * Processing states of a queue message, each with a Chinese label.
 */
package com.galderel.hub.common.enums;

/**
 * 消息的处理状态
 */
public enum AmqMsgDealStatus {
    PROCESSING("处理中"),
    SUCCESS("处理成功"),
    FALURE("处理失败"),
    TIMEOUT("处理超时");

    private String type;

    AmqMsgDealStatus(String type){
        this.type=type;
    }

    /**
     * Returns the label, so SUCCESS prints as "处理成功"; use name() to get the constant name.
     */
    public String toString(){
        return type;
    }
}
