/*
 * Logs one request tied to a bill number and a name: the caller ip, the request and response text,
 * the service type, a call status and a business status, a message, and begin and end times.
 * Equality skips inherited fields.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 现金白卡请求日志
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_xjcard_request_log")
public class XianjincardRequestLog extends BaseEntity {

    private Long beginTime;

    private String requestText;

    private String serviceType;

    private Integer status;

    private Integer bizStatus;

    private String responseText;

    private Long endTime;

    private String name;

    private String billNo;

    private String msg;

    private String ip;
}
