/*
 * Holds one pre-authorization record as a mutable bean whose accessors Lombok's @Data generates,
 * pairing amount and card with separate status and timestamp fields for completion and
 * cancellation.
 */
package com.galderel.hub.common.dto.response;

import com.galderel.hub.common.dto.BaseDto;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * With callSuper = false, equals and hashCode compare only the fields declared here, so two
 * objects differing only in BaseDto fields count as equal, while toString still prints those
 * inherited values.
 */
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Data
public class BorrowPreAuth extends BaseDto {
    private String nid;
    private Long userId;
    private String cardNo;
    private String billNo;
    /**
     * 代扣下单支付流水号
     */
    private String transId;
    private BigDecimal amount;
    private String timeout;
    private String errorCode;
    private String errorMsg;
    private Integer status;
    private Integer accomplishStatus;
    private Long accomplishTime;
    private Integer cancelStatus;
    private Long cancelTime;
}
