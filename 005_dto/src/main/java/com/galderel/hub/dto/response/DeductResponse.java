/*
 * Carries the reported state of one deduction: status codes, bill and transaction identifiers,
 * card and amount, plus channel and manual-entry markers. Lombok generates accessors and the
 * object methods; it holds no logic.
 */
package com.galderel.hub.dto.response;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class DeductResponse implements Serializable {

    private Integer acceptStatus;
    private Integer transStatus;
    private String billNo;
    private String transId;
    private String cardNo;
    private String orgCode;
    private String serviceCode;
    private Long repayTime;
    private String msg;
    private String nid;
    private BigDecimal amount;
    private String remrak;
    private String addProduct;
    private String addChannel;
    private Integer isManual;
    private String ticketValue;
    private Integer type;
}
