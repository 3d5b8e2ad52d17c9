/*
 * Logs one outbound call: the request and response text, the service type, two integer status
 * codes, a message, and begin and end times as Long values. Equality ignores the inherited id and
 * audit fields.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 融360请求日志
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_rong_request_log")
public class RongRequestLog extends BaseEntity {

    private String orderNo;

    private Integer bizStatus;

    private String msg;

    private Long endTime;

    private String responseText;

    private Integer status;

    private String serviceType;

    private String requestText;

    private Long beginTime;
}
