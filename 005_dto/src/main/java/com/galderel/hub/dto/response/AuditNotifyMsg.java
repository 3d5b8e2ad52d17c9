/*
 * Carries an audit result as a serializable Lombok data class: status, reviewer, audit time,
 * reject reason, channel, and the amounts and day count involved.
 */
package com.galderel.hub.dto.response;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class AuditNotifyMsg implements Serializable {
    /**
     * Boxed types here stay null when unset instead of defaulting to zero.
     */
    private Integer status;
    private String phone;

    private String nid;

    // 备注
    private String msg;
    // 操作人ID
    private Long operatorUserId;
    // 操作人名称
    private String operatorUserName;
    // 审核时间
    private Long auditTime;
    // 拒绝原因id
    private Long rejectReasonId;
    // 拒绝原因名称
    private String rejectReasonName;
    private Integer role;

    // 渠道号
    private String addChannel;

    private BigDecimal capital;
    private BigDecimal serviceFee;
    private Integer borrowDays;


}
