/*
 * Entity mapped to the outflow event record table, storing a bill number, integer event type, Long
 * event time, product id, channel and three custom strings.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 事件推送信息
 */
@Data
@Table(name = "galderel_outflow_event_record")
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class OutflowEventRecord extends BaseEntity {

    private String billNo;

    private Integer eventType;

    private Long eventTime;

    /**
     * Held as a Long, so matching it against OutflowChannelRouter's String productId needs a
     * conversion.
     */
    private Long productId;

    private String addChannel;

    private String custom1;

    private String custom2;

    private String custom3;


}
