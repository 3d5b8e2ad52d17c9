/*
 * Maps rows of the outflow order deduct table to a mutable bean whose getters, setters, toString
 * and equals/hashCode Lombok generates.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Table(name = "galderel_outflow_order_deduct")
@Getter
@Setter
@ToString(callSuper = true)
@EqualsAndHashCode
public class OutflowOrderDeduct extends BaseEntity {
    private String nid;

    private String bizNo;

    private Integer status;

    private Integer noticeNum;

    private String remark;

    /**
     * Lombok's equals calls this on the other object, so only two OutflowOrderDeduct instances can
     * match, and they are compared on the fields declared here, not on those inherited from
     * BaseEntity.
     */
    public boolean canEqual(Object other) {
        return other instanceof OutflowOrderDeduct;
    }
}
