/*
 * Sub-channel codes under an organisation: CH100001 is a payout channel and CH100002 is a
 * collection channel.
 */
package com.galderel.hub.common.enums;

/**
 * 子机构
 */
public enum ChannelCode {


    /**
     * 翼支付-代发
     */
    CH100001("翼支付代发"),

    /**
     * 翼支付-代收
     */
    CH100002("翼支付代收");

    private String type;

    ChannelCode(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }

}
