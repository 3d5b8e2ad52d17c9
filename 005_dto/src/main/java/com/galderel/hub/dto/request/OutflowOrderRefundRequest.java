/*
 * Holds one order refund command: the operator, the order number, the identity number, and a full
 * or partial refund type with its amount.
 */
package com.galderel.hub.dto.request;

import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok generates the accessors, equals, hashCode and toString, and no field is checked here.
 */
@Data
public class OutflowOrderRefundRequest {
    /**
     * 操作人名称
     */
    private String operationName;

    /**
     * 订单编号
     */
    private String bizNo;

    /**
     * 操作人ID
     */
    private Long userId;

    /**
     * 备注
     */
    private String remark;

    /**
     * 退款类型 ADVANCE 全额退款PART 部分退款
     */
    private String refundType;

    /**
     * 退款金额
     */
    private BigDecimal refundAmount;

    /**
     * 身份证号
     */
    private String nid;
}
