/*
 * Serializable request envelope carrying a merchant number, a method name, a single string args
 * payload and its sign, plus product and channel tags.
 */
package com.galderel.hub.lgb.request;

import lombok.Data;

import java.io.Serializable;

@Data
public class LgbBaseRequest implements Serializable {

    private String merchantNo;
    private String method;
    private String args;
    private String sign;

    private String addProduct;
    private String addChannel;
    // 市场渠道
    private String marketChannel;
}
