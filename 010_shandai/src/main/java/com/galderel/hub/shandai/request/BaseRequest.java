/*
 * Encrypted request envelope: AES content, a request time in seconds, and a signature computed
 * over that time.
 */
package com.galderel.hub.shandai.request;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * AES加密的请求内容
     */
    private String content;

    /**
     * 请求时间(秒)
     */
    private Long time;

    /**
     * time的签名
     */
    private String sign;
}
