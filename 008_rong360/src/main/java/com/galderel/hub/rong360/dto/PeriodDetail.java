/*
 * Serializable holder for one bill installment; Lombok @Data generates its getters, setters,
 * equals, hashCode and toString.
 */
package com.galderel.hub.rong360.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * @Description 账单分期实体类
 */
@Data
public class PeriodDetail implements Serializable{
    private Integer period_no;
    private Long due_time;
    private BigDecimal amount;
    private Integer bill_status;
    private Integer pay_type;
    private String remark;
    private BigDecimal paid_amount;
}
