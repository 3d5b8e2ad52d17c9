package com.galderel.hub.lgb.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * 订单信息
 */
@Data
public class OrderInfoDTO implements Serializable {

    /**
     * 订单号
     */
    private String order_sn;

    /**
     * 平台
     */
    private String platform;

    /**
     * 申请金额
     */
    private String loan_amount;

    /**
     * 申请期限
     */
    private String loan_term;

    /**
     * 申请期限单位
     */
    private String term_type;
}
