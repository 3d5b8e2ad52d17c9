/*
 * User account states ENABLE and DISABLE; toString returns the Chinese label, not the name.
 */
package com.galderel.hub.common.enums;

/**
 * 用户状态
 */
public enum SystemUidStatus {
    ENABLE("启用"),
    DISABLE("禁用");

    private String type;

    SystemUidStatus(String type){
        this.type = type;
    }

    public String toString() {
        return type;
    }
}
