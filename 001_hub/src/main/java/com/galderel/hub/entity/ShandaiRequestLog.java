/*
 * Logs one request: the caller ip, mobile and order id, the request and response text, the service
 * type, a status, a message, and begin and end times. Generated equals and hashCode skip the
 * inherited id and audit fields.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 闪贷请求日志
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_shandai_request_log")
public class ShandaiRequestLog extends BaseEntity {

    private Long beginTime;

    private String ip;

    private String requestText;

    private String serviceType;

    private Integer status;

    private Long endTime;

    private String responseText;

    private String mobile;

    private String orderId;

    private String msg;
}
