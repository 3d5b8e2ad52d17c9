/*
 * Carries one notification message: identifiers, an amount split into capital and service fee, a
 * status and a next repayment date.
 */
package com.galderel.hub.dto.response;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class FkNotifyTopicMsg implements Serializable {

    private String nid;
    private String billNo;
    private BigDecimal amount;
    private BigDecimal capital;
    private BigDecimal serviceFee;
    /**
     * Stored as a Long, while nextRepayDate is kept as a String.
     */
    private Long transTime;
    private Integer status;
    private String addChannel;
    private String nextRepayDate;
    private String cardNo;
}
