/*
 * Entity mapped to the fail request try log table, storing a bill number, request and response
 * text, an integer status, a try id and a type.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality skips BaseEntity fields; toString includes them.
 */
@Data
@Table(name = "galderel_fail_request_try_log")
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class FailRequestTryLog extends BaseEntity {

    private String billNo;

    private String requestText;

    private String responseText;

    private Integer status;

    private Long tryId;

    private String type;

}
