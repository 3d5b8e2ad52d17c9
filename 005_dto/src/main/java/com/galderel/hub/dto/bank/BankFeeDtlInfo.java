package com.galderel.hub.dto.bank;

import lombok.Data;

import java.math.BigDecimal;

/**
 * bank费用详情实体类
 */
@Data
public class BankFeeDtlInfo {
	/**
	 * 批次号
	 */
	private String accountId;
	/**
	 * 费用ID
	 */
	private String feeId;
	/**
	 * 费用名称
	 */
	private String feeName;
	/**
	 * 期数
	 */
	private String periodNum;
	/**
	 * 实际还款金额
	 */
	private BigDecimal amount;
	/**
	 * 费用类型
	 */
	private String feeType;
}
