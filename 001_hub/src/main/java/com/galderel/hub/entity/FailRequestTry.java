/*
 * Holds one failed request for retry: a bill number, the target url, the parameters as a string
 * and a type. Generated equality ignores the inherited id and audit fields.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 失败请求重试
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_fail_request_try")
public class FailRequestTry extends BaseEntity {

    private String billNo;

    private String url;

    private String params;

    private String type;
}
