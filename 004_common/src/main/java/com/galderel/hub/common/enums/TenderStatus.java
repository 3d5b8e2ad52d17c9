/*
 * Investment states that go from frozen to investing to returned, each printed as its Chinese
 * label.
 */
package com.galderel.hub.common.enums;

/**
 * 理财的状态
 */
public enum TenderStatus {

    FROST("冻结中"),
    AWAIT("理财中"),
    RETURN("已回笼");


    private String type;

    TenderStatus(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type;
    }

}
