/*
 * JPA-mapped record of one loan contract: identity, borrower and ID document, amounts, period
 * counts, account status codes, delinquency figures and key dates. Lombok's @Data generates
 * getters, setters, equals and hashCode over these fields, and @ToString adds the BaseEntity
 * fields to the printed form.
 */
package com.galderel.hub.entity.finance;

import com.galderel.framework.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;
import lombok.ToString;

/**
 * The schema and the table name are given together in one name string.
 */
@Table(name = "galderel_finance.galderel_loan_contract")
@Data
@ToString(callSuper = true)
public class LoanContract extends BaseEntity {

	/**
	 * 唯一标识
	 */
	private String nid;
	
	/**
	 * 产品ID
	 */
	private Long productId;
	
	/**
	 * 用户Id
	 */
	private Long userId;
	
	/**
	 * 合同号
	 */
	private String contractNo;
	
	/**
	 * 期数
	 */
	private Long periodSeq;
	/**
	 * 贷款金额
	 */
	private BigDecimal loanAmount;
	/**
	 * 应放金额
	 */
	private BigDecimal capital;
	/**
	 * 证件类型
	 */
	private String idType;
	/**
	 * 证件号码
	 */
	@Column(name="id_number",length=18)
	private String idNumber;

	private String name;
	/**
	 * 00 正常
	 * 06 逾期
	 * 08 核销
	 * 16 结清
	 * 29 结束
	 */
	@Column(name="account_status")
	private String accountStatus;
	/**
	 * 01 特约
	 * 02 非特约
	 */
	@Column(name="account_busi_type")
	private String accountBusiType;
	/**
	 * 逾期天数
	 */
	@Column(name="delinquent_days")
	private Integer delinquentDays;
	/**
	 * 逾期金额
	 */
	@Column(name="delinquent_amount")
	private BigDecimal delinquentAmount;
	/**
	 * 下次还款日
	 */
	@Column(name="next_repay_date")
	private Date nextRepayDate;
	/**
	 * 总期数
	 */
	@Column(name="period_num")
	private Integer periodNum;
	/**
	 * 当期未还本金
	 */
	@Column(name="cur_remain_capital")
	private BigDecimal curRemainCapital;
	/**
	 * 当期未还利息
	 */
	@Column(name="cur_remain_interest")
	private BigDecimal curRamainInterest;
	/**
	 * 放款日期
	 */
	@Column(name="lend_date")
	private Date lendDate;
	/**
	 * 清户日期
	 */
	@Column(name="clear_date")
	private Date clearDate;

	/**
	 * Being an Integer wrapper rather than int, an unset value stays null instead of defaulting to
	 * zero.
	 */
	private Integer maxDelinquentDays;

	private Date contractBeginDate;

	private Date contractEndDate;

	private String planCode;
	/**
	 * 总还款金额
	 */
	private BigDecimal totalRepayAmount;
	/**
	 * 年化
	 */
	private BigDecimal rate;

    private BigDecimal overflowAmount;//溢出金额

    /**
     * Boxed Integer, so it may be null as well as 1.
     */
    private Integer refundFlag;//退货标志 1是退货

}
