/*
 * Carries one order record bound to the galderel_rong_order table, with money and fees as
 * BigDecimal, timestamps as Long and status codes as Integer; Lombok generates its accessors,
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
@Table(name = "galderel_rong_order")
public class RongOrder extends BaseEntity {

    private String orderNo;

    private BigDecimal amount;

    private Integer term;

    private Long applyTime;

    private Integer status;

    private String nid;

    private Long createTime;

    private Integer loanStatus;

    private BigDecimal serviceFee;

    private BigDecimal extraFee;

    private BigDecimal periodAmount;

    private BigDecimal loanAmount;

    private String remark;

    private Long auditTime;

    private Long operateDfTime;

    private String cardNo;

    private String nextRepayDate;

    /**
     * Lombok's equals asks the other object's canEqual, so equality needs both sides to be
     * RongOrder instances and compares only the fields declared here, not BaseEntity fields.
     */
    public boolean canEqual(Object other) {
        return other instanceof RongOrder;
    }

}
