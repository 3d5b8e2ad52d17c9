/*
 * Investor account states, valid or disabled, with Chinese labels from toString.
 */
package com.galderel.hub.common.enums;

/**
 * 理财账户的状态
 */
public enum TenderAccountStatus {
    ENABLE("有效"),
    DISABLE("禁用");

    
    private String type;

    TenderAccountStatus(String type){
        this.type = type;
    }

    public String toString() {
        return type;
    }

}
