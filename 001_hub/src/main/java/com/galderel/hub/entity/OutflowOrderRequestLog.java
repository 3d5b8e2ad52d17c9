/*
 * Maps request log rows, each holding a request text and a response text, to a Lombok bean.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Table(name = "galderel_outflow_order_request_log")
@Getter
@Setter
@ToString(callSuper = true)
@EqualsAndHashCode
public class OutflowOrderRequestLog extends BaseEntity {
    private String bizNo;

    private Integer status;

    private Integer reqType;

    private String requestText;

    private String responseText;

    /**
     * The generated equals requires the other object to pass this check before it compares the
     * five fields.
     */
    public boolean canEqual(Object other) {
        return other instanceof OutflowOrderRequestLog;
    }
}
