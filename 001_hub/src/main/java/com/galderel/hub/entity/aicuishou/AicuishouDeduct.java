/*
 * Records one deduction: bill, business and transaction numbers, nid, merchant number, card
 * number, a BigDecimal amount, and a status with its message. Equality ignores the inherited id
 * and audit fields.
 */
package com.galderel.hub.entity.aicuishou;

import java.math.BigDecimal;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 爱催收代扣
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_aicuishou_deduct")
public class AicuishouDeduct extends BaseEntity {

    private Integer status;

    private String merchantNo;

    private String msg;

    private String nid;

    private String bizNo;

    private String billNo;

    private BigDecimal amount;

    private String cardNo;

    private String transNo;
}
