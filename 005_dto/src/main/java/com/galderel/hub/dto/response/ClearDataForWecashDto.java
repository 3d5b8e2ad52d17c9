/*
 * Holds one period of a channel order's repayment schedule: due and actual dates, BigDecimal
 * amounts, overdue figures and status codes, with Lombok-generated accessors and equality.
 */
package com.galderel.hub.dto.response;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class ClearDataForWecashDto implements Serializable {

    private String channelOrderNo;
    private Integer period;
    private Integer status;
    private Long repaymentDate;
    private Long realRepayDate;
    private BigDecimal shouldAmount;
    private BigDecimal principalAmount;
    private BigDecimal interestAmount;
    private Integer repayChannelType;
    private BigDecimal fee;
    private BigDecimal paidAmount;
    private BigDecimal paidOverdueAmount;
    private Integer overDueDay;
    private Long overdueCalDate;
    private Integer isHistoryOverdue;
    private BigDecimal bondAmount;

    /**
     * Lombok's equals calls this on the other operand, so equality holds only against this class
     * or its subclasses.
     */
    public boolean canEqual(Object other) {
        return other instanceof ClearDataForWecashDto;
    }
}
