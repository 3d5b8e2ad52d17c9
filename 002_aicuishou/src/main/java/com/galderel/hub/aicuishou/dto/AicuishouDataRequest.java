/*
 * Lombok data holder carrying a service code, a signature and a request data string.
 */
package com.galderel.hub.aicuishou.dto;

import lombok.Data;

@Data
public class AicuishouDataRequest {

    /**
     * 服务码
     */
    private String serviceCode;

    /**
     * 签名
     */
    private String sign;

    /**
     * 请求数据
     */
    private String reqData;
}
