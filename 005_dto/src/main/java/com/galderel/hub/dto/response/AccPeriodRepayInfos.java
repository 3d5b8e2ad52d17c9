/*
 * Carries repayment figures for one account period as a Lombok data class, nesting its detail
 * entries in a list.
 */
package com.galderel.hub.dto.response;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class AccPeriodRepayInfos {

    private Long accountId;
    private BigDecimal capital;
    private BigDecimal curReceiptAmount;
    private BigDecimal curReceiveAmount;
    private String deductDate;
    private Integer delinquentDays;
    private String factDeductDate;
    private BigDecimal freeChargeAmount;
    private String graceDate;
    private String graceDay;
    private BigDecimal initialReceiveAmount;
    private BigDecimal interestFee;
    private BigDecimal overdueAmountSum;
    private Integer periodNum;
    private BigDecimal receiptAmountSum;
    private BigDecimal receiveAmountSum;
    private String repayStatus;

    /**
     * Included in the Lombok-generated equals and hashCode, so two periods match only if their
     * detail lists match too.
     */
    private List<AccPeriodRepayDtlInfo> periodRepayDtlInfos;
}
