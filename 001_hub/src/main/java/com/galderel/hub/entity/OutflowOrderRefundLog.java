/*
 * Maps refund log rows to a Lombok bean; its toString includes the BaseEntity fields, but equality
 * uses only the fields declared here.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import java.math.BigDecimal;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Table(name = "galderel_outflow_order_refund_log")
@Getter
@Setter
@ToString(callSuper = true)
@EqualsAndHashCode
public class OutflowOrderRefundLog extends BaseEntity {
    private String nid;

    private String bizNo;

    private Integer status;

    private Long operationUser;

    private String operationName;

    /**
     * BigDecimal keeps the amount exact, but the generated equals uses BigDecimal.equals, so 1.0
     * and 1.00 make two otherwise identical logs unequal.
     */
    private BigDecimal refundAmount;

    private String remark;

    private Integer refundType;

    /**
     * Stops subclasses or other types from passing the generated equals check.
     */
    public boolean canEqual(Object other) {
        return other instanceof OutflowOrderRefundLog;
    }
}
