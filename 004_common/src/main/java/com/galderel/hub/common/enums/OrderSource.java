/*
 * Order sources, two constants whose toString returns the Chinese product label and not the
 * constant name.
 */
package com.galderel.hub.common.enums;

/**
 * 类的功能描述：OrderSource 用于描述（订单的来源）
 */
public enum OrderSource {


    GALDEREL("秒白条"),

    SHOUJIDAI("手机贷");


    private String type;

    OrderSource(String type){
        this.type = type;
    }

    public String toString() {
        return type;}
}
