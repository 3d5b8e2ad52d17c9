package com.galderel.hub.common.dto.request;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * DF底层接口入参基类
 *
 */
@Data
@ToString(callSuper = true)
public class BaseDfRequest implements Serializable {

    /**
     * 用户id
     */
    private Long accountId;
    /**
     * ADD项目名称
     */
    private String addProduct;
    /**
     * ADD投放渠道
     */
    private String addChannel;
    /**
     * ADD产品版本
     */
    private String productVersion;

}
