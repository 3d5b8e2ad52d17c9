/*
 * Holds one row of the galderel_report_contract table, with its amounts, merchant and contract
 * dates. Lombok builds the accessors, and equality uses only the fields declared here, not the
 * BaseEntity ones.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 合同报备
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_report_contract")
public class ReportContract extends BaseEntity {

    /**
     * Because it is declared here, this id takes part in equals and hashCode, unlike the
     * BaseEntity fields.
     */
    private Long id;

    /**
     * 入账编号
     */
    private String nid;

    /**
     * 标id
     */
    private String bizNo;

    /**
     * 本金
     */
    private BigDecimal capital;

    /**
     * 初始金额
     */
    private BigDecimal initialAmount;

    private BigDecimal shouldRepayAmount;

    private BigDecimal totalRepayAmount;

    /**
     * 商户编号
     */
    private String merchantNo;

    private Date contractBeginDate;

    private Date contractEndDate;

    /**
     * 状态
     */
    private Integer status;

}
