/*
 * Logs one feedback call tied to a bill number: the request and response text, a business status,
 * a call status, a message, and begin and end times. Equality ignores inherited fields.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 闪银反馈日志
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_wecash_feedback_log")
public class WecashFeedbackLog extends BaseEntity {

    private String billNo;

    private Integer bizStatus;

    private Integer status;

    private String requestText;

    private Long beginTime;

    private String msg;

    private Long endTime;

    private String responseText;
}
