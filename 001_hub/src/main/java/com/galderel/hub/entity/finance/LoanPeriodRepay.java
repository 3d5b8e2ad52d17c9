/*
 * Holds one repayment period of a loan account as a row of the galderel_loan_period_repay table,
 * with its dates, status, day counts and amounts; Lombok supplies accessors and a toString that
 * includes the superclass fields.
 */
package com.galderel.hub.entity.finance;

import com.galderel.framework.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Generated equals and hashCode compare only the fields declared here, not those of BaseEntity, so
 * two rows whose own fields match count as equal even if their inherited values differ.
 */
@Getter @Setter @ToString(callSuper = true) @EqualsAndHashCode
@Table(name = "galderel_finance.galderel_loan_period_repay")
public class LoanPeriodRepay extends BaseEntity {
    @Column(name = "account_id")
    private Long accountId;
    @Column(name = "period_num")
    private Integer periodNum;
    @Column(name = "deduct_date")
    private Date deductDate;
    @Column(name = "fact_deduct_date")
    private Date factDeductDate;
    @Column(name = "repay_status")
    private String repayStatus;
    /**
     * Lombok compares BigDecimal fields with equals, which counts scale: 10.0 and 10.00 make two
     * entities unequal.
     */
    @Column(name = "receive_amount_sum")
    private BigDecimal receiveAmountSum;
    @Column(name = "receipt_amount_sum")
    private BigDecimal receiptAmountSum;
    @Column(name = "cur_receive_amount")
    private BigDecimal curReceiveAmount;
    @Column(name = "cur_receipt_amount")
    private BigDecimal curReceiptAmount;
    @Column(name = "delinquent_days")
    private Integer delinquentDays;
    @Column(name = "grace_day")
    private Integer graceDay;
    @Column(name = "grace_date")
    private Date graceDate;
    @Column(name = "cal_deduct_date")
    private Date calDeductDate;
    @Column(name = "clear_date")
    private Date clearDate;
    @Column(name = "free_charge_amount")
    private BigDecimal freeChargeAmount;
    @Column(name = "initial_receive_amount")
    private BigDecimal initialReceiveAmount;

    // Declared here so it stays public; Lombok uses it instead of generating a protected one.
    public boolean canEqual(Object other) {
        return other instanceof LoanPeriodRepay;
    }
}
