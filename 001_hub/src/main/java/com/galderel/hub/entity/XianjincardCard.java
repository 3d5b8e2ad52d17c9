/*
 * Maps the galderel_xjcard_card table: Lombok @Data generates accessors and setters for these
 * fields, and toString includes BaseEntity's fields, while equals and hashCode compare only the
 * fields declared here.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 现金白卡银行卡
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_xjcard_card")
public class XianjincardCard extends BaseEntity {

    private String cardNo;

    private String name;

    private String bankCode;

    private String cardPhone;

    private String idCard;

    private String phone;

    private Integer status;

    private String remark;

    private String bankName;

    private String billNo;
}
