/*
 * Serializable response data for one repayment record: ids, amounts, time, channel, transaction
 * number and status codes, with accessors, equals, hashCode and toString generated by Lombok.
 */
package com.galderel.hub.dto.response;

import java.io.Serializable;
import java.math.BigDecimal;
import lombok.Data;

@Data
public class ReportRepayInfoDto implements Serializable {
    private String nid;
    private String bizNo;
    private String billNo;
    /**
     * BigDecimal keeps the amounts as exact decimals.
     */
    private BigDecimal amount;
    private String msg;
    private Long repayTime;
    private String repayChannel;
    private String transNo;
    private BigDecimal shouldRepayAmount;
    private BigDecimal totalRepayAmount;
    private Integer status;
    private Integer settleState;
}
