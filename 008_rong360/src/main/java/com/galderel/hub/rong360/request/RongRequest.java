/*
 * Serializable holder that pairs a signature with the business data, both as Strings.
 */
package com.galderel.hub.rong360.request;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 签名及业务数据字段
 */
@Data
public class RongRequest implements Serializable{

    private String sign;
    private String biz_data;
}
