/*
 * Carries one order record bound to the galderel_shandai_order_info table, with money as
 * BigDecimal, times as Long and nextRepayDate kept as text; Lombok generates its accessors,
 * equality and text form.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import java.math.BigDecimal;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString(callSuper = true)
@Table(name = "galderel_shandai_order_info")
public class ShandaiOrderInfo extends BaseEntity {

    private String orderId;

    private String mobile;

    private String nid;

    private BigDecimal amount;

    private Integer borrowDays;

    private Long auditTime;

    private Long raiseTime;

    private Long operateDfTime;

    private Long clearTime;

    private String nextRepayDate;

    private BigDecimal delinquentAmount;

    private Integer loanStatus;

    private Integer status;

    /**
     * Equality through Lombok needs both objects to be ShandaiOrderInfo instances, while toString
     * also prints the BaseEntity part.
     */
    public boolean canEqual(Object other) {
        return other instanceof ShandaiOrderInfo;
    }

}
