/*
 * Holds one loan contract record as a plain data carrier: borrower identity and bank card, loan
 * and outstanding amounts, overdue state, the current repayment period, and refund and overpayment
 * flags. Lombok's @Data generates getters, setters, equals and hashCode over all these fields.
 * Because callSuper is true and the only superclass is Object, the generated toString also embeds
 * Object's class-name-and-hash text.
 */
package com.galderel.hub.aicuishou.dto;

import java.math.BigDecimal;
import java.util.Date;

import lombok.Data;
import lombok.ToString;

/**
 * 合同
 */
@Data
@ToString(callSuper = true)
public class LoanContractDto {
    /**
     * 借据唯一标识
     */
    private String nid;
    /**
     * 产品ID
     */
    private Long productId;
    /**
     * 用户id
     */
    private Long userId;
    /**
     * 合同编号
     */
    private String contractNo;
    /**
     * 借据当前期数
     */
    private Long periodSeq;
    /**
     * 总借款金额（借款本金类的总和）
     */
    private BigDecimal loanAmount;
    /**
     * 借款本金余额(用户当前未还清的借款本金剩余的总和)
     */
    private BigDecimal capital;
    /**
     * 借款人身份证类型
     */
    private String idType;
    /**
     * 证件号
     */
    private String idNumber;
    /**
     * 借款人姓名
     */
    private String name;
    /**
     * 账户状态
     */
    private String accountStatus;
    /**
     * 账户业务类型
     */
    private String accountBusiType;
    /**
     * 逾期天数
     */
    private Integer delinquentDays;
    /**
     * 逾期总金额
     */
    private BigDecimal delinquentAmount;
    /**
     * 下次还款日
     */
    private Date nextRepayDate;
    /**
     * 当期所还期次
     */
    private Integer periodNum;
    /**
     * 当期应还本金
     */
    private BigDecimal curRemainCapital;
    /**
     * 当期应还利息
     */
    private BigDecimal curRemainInterest;
    /**
     * 放款时间
     */
    private Date lendDate;
    /**
     * 结清时间
     */
    private Date clearDate;
    /**
     * 历史最大逾期天数
     */
    private Integer maxDelinquentDays;
    /**
     * 合同有效期，开始
     */
    private Date contractBeginDate;
    /**
     * 合同有效期，结束
     */
    private Date contractEndDate;
    /**
     * 当前还款计划code
     */
    private String planCode;
    /**
     * 用户当期还款应还总额
     */
    private BigDecimal totalRepayAmount;
    /**
     * 实际日利率
     */
    private BigDecimal rate;
    /**
     * 多笔还金额 多还金额默认不处理
     */
    private BigDecimal overflowAmount;
    /**
     * 是否成功执行退款 0 未退款 1 退款成功 2 退款失败
     */
    private Integer refundFlag;
    /**
     * 是否处理多还金额 0 未处理 1 已处理
     */
    private Integer isOverflowAmountHandled;
    /**
     * 批次日期
     */
    private Date batchDate;
    /**
     * 批次时间
     */
    private Long loanTime;
    /**
     * 银行卡号
     */
    private String cardNo;
    /**
     * 银行名称
     */
    private String cardBankName;
    /**
     * 借款天数
     */
    private Integer borrowDays;

    /**
     * 公开的 canEqual，供 equals 使用
     */
    public boolean canEqual(Object other) {
        // Lombok's generated equals calls other.canEqual(this), so both objects must accept each
        // other before any fields are compared. Null fails instanceof and returns false. A
        // subclass instance passes this check, so whether it can equal a plain LoanContractDto
        // depends on the subclass's own canEqual.
        return other instanceof LoanContractDto;
    }
}
