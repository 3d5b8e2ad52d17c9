/*
 * Order keyed by bill number and nid, with the applicant's identity and card, two stage strings,
 * BigDecimal money fields, a term and term type, and several Long times. Its own createTime is
 * separate from the inherited addTime.
 */
package com.galderel.hub.entity;

import java.math.BigDecimal;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 现金白卡订单
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_xjcard_order")
public class XianjincardOrder extends BaseEntity {

    private String billNo;

    private String idCard;

    private String phone;

    private String cardNo;

    private String bindStatus;

    private Integer status;

    private String remark;

    private String nid;

    private String stageOne;

    private String stageTwo;

    private Long applyTime;

    private BigDecimal serviceFee;

    /**
     * BigDecimal keeps amounts exact; compare values with compareTo, because equals also checks
     * scale, so 1.0 and 1.00 differ.
     */
    private BigDecimal amount;

    private Integer term;

    private Integer termType;

    private Long createTime;

    private Integer borrowUse;

    private Long auditTime;

    private String nextRepayDate;

    private BigDecimal loanAmount;

    private Long operateDfTime;

    private String name;
}
