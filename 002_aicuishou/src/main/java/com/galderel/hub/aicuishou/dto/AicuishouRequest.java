/*
 * Serializable data holder carrying a signature, a request data string and an institution code.
 */
package com.galderel.hub.aicuishou.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates accessors, equals, hashCode and toString for all three fields.
 */
@Data
public class AicuishouRequest implements Serializable {

    /**
     * 签名
     */
    private String sign;

    /**
     * 请求数据
     */
    private String reqData;

    /**
     * 机构号
     */
    private String orgCode;

}
