/*
 * Organisation codes CH0000 to CH0006: CH0000 is a test organisation and the rest are a bank and
 * payment providers.
 */
package com.galderel.hub.common.enums;

/**
 * 机构
 */
public enum OrgCode {

    /**
     * 测试机构
     */
    CH0000("测试机构"),

    /**
     * 南粤银行
     */
    CH0001("南粤银行"),
    /**
     * 翼支付
     */
    CH0002("翼支付"),
    /**
     * 翰鑫
     */
    CH0003("翰鑫"),
    /**
     * 易宝支付
     */
    CH0004("易宝支付"),
    /**
     * 爱农驿站
     */
    CH0005("爱农驿站"),
    /**
     *畅捷支付
     */
    CH0006("畅捷支付");

    private String type;

    OrgCode(String type) {
        this.type = type;
    }

    /**
     * Returns the Chinese label; call name() to get the code string, such as "CH0003".
     */
    public String toString() {
        return type;
    }
}
