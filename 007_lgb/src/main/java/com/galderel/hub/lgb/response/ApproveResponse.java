/*
 * Carries one approval result as String fields, amounts and terms included; Lombok's @Data
 * generates accessors, equals, hashCode and toString.
 */
package com.galderel.hub.lgb.response;

import java.io.Serializable;

import lombok.Data;

/**
 * lgb:审批结果
 */

@Data
public class ApproveResponse implements Serializable {

    /**
     * Order serial number; Lombok derives getOrder_sn from this underscore name.
     */
    private String order_sn;

    /**
     * 审批状态
     */
    private String approve_status;

    /**
     * 审批金额
     */
    private String approve_amount;

    /**
     * 审批期限
     */
    private String approve_term;

    /**
     * 期限类型
     */
    private String term_type;

    /**
     * 审批意见
     */
    private String approve_remark;

    /**
     * 审批意见时间
     */
    private String updated_at;
}
