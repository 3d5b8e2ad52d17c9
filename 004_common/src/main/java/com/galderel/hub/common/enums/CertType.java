/*
 * Certificate types: CER01 is a personal ID number and CER02 is a company business licence.
 */
package com.galderel.hub.common.enums;

/**
 * 证件类型
 */
public enum CertType {
    /**
     * 个人身份证号码
     */
    CER01("个人身份证号码"),

    /**
     * 公司营业执照
     */
    CER02("公司营业执照");

    private String type;

    CertType(String type){
        this.type = type;
    }

    public String toString() {
        return type;
    }
}
