package com.galderel.hub.lgb.dto;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 产品信息
 */
@Data
public class LoanProduct {
    /**
     * 产品名称
     */
    private String name;

    /**
     * 产品类型
     */
    private String loanType;

    /**
     * 最大金额
     */
    private BigDecimal maxAmount;

    /**
     * 最小金额
     */
    private BigDecimal minAmount;

    /**
     * 递增金额
     */
    private BigDecimal amountStep;

    /**
     * 还款方式
     */
    private int repaymentMethod;

    /**
     * 扣款日类型
     */
    private String payDayType;

    /**
     * 扣款日值
     */
    private String payDayValue;

    /**
     * 宽限期天数
     */
    private int graceDay;

    /**
     * 计息开始日类型
     */
    private String startDayType;

    /**
     * 收费方式
     */
    private String feeChargeType;

    /**
     * 贷款期限类型
     */
    private String periodType;

    /**
     * 贷款期限
     */
    private Integer periodValue;

    /**
     * 利率
     */
    private BigDecimal interestRate;

    /**
     * 产品费用
     */
    private List<LoanProductFee> productFeeList;

    /**
     * 还款优先级
     */
    private List<LoanProductRepayPriority> repayPriority;

    /**
     * 还款计划
     */
    private List<ProductPayPlan> productPayPlan;
}
