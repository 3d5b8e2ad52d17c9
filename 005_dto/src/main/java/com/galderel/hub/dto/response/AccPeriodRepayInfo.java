/*
 * Loan-level repayment summary returned by the finance system, with money as BigDecimal and an
 * optional list of per-period details. RongUtils reads the first such record. When
 * periodRepayInfos is null or empty, it builds a single period from capital, fee,
 * shouldRepayAmount, totalRepayAmount and overflowAmount.
 */
package com.galderel.hub.dto.response;

import java.util.List;

import java.math.BigDecimal;

import java.io.Serializable;

import lombok.Data;

@Data
public class AccPeriodRepayInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer accountStatus;

    private Integer delinquentDays;

    private BigDecimal overflowAmount;

    private Long clearTime;

    private BigDecimal capital;

    private BigDecimal shouldRepayAmount;

    private BigDecimal fee;

    private Integer maxDelinquentDays;

    private List<AccPeriodRepayInfos> periodRepayInfos;

    private String contractEndDate;

    private String contractBeginDate;

    private BigDecimal totalRepayAmount;

    private Integer periodNum;
}
