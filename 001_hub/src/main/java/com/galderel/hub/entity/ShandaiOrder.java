/*
 * Order keyed by an order id and a mobile number, with a status, a feedback flag, a feedback time
 * and a free-text remark. Equality ignores the inherited id and audit fields.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 闪贷订单
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_shandai_order")
public class ShandaiOrder extends BaseEntity {

    private String mobile;

    private Integer isFeedback;

    private String orderId;

    private String remark;

    private Integer status;

    private Long feedbackTime;
}
