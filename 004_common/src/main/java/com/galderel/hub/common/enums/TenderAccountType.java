/*
 * Investor account types: ordinary investor, P2P funds or bank funds; toString returns the Chinese
 * label.
 */
package com.galderel.hub.common.enums;

/**
 * 理财账户的类型
 */
public enum TenderAccountType {

    NORMAL("普通理财用户"),
    P2P("P2P资金"),
    BANK("银行资金");

    private String type;

    TenderAccountType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }

}
