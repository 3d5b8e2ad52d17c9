/*
 * Describes one fee item recovered by a repayment for a bill period; Lombok generates accessors.
 */
package com.galderel.hub.dto.response;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class PeriodRepayDtlInfo {
    /** 费项id */
    private long feeId;
    /** 费项名称 */
	private String feeName;
	/** 本期收回的本金或费用 */
	private BigDecimal curReceiveAmount;
    /** 对应账单期数 */
    private int periodNum;
}
