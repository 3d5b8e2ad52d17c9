/*
 * Response holding a signature string, with the result data kept as a raw String rather than a
 * typed object.
 */
package com.galderel.hub.aicuishou.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class AicuishouResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 签名
     */
    private String sign;

    /**
     * 结果数据
     */
    private String resultData;
}
