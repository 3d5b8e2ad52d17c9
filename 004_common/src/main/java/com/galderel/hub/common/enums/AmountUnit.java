/*
 * Money units fen, jiao and yuan, each paired with its Chinese label.
 */
package com.galderel.hub.common.enums;

/**
 * 类的功能描述：金额单位
 */
public enum AmountUnit {
    /**
     * 分
     */
    FEN("分"),

    /**
     * 角
     */
    JIAO("角"),

    /**
     * 元
     */
    YUAN("元");

    private String type;

    AmountUnit(String type){
        this.type = type;
    }

    /**
     * Returns name(), so YUAN prints as "YUAN" and not its label.
     */
    public String toString() {
        return this.name();
    }
}
