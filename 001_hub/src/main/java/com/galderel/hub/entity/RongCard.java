/*
 * Maps an order number to a card number and its opening bank. Lombok equality compares these three
 * fields only, not the inherited id.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 融360银行卡
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_rong_card")
public class RongCard extends BaseEntity {

    private String orderNo;

    private String cardNo;

    private String openBank;
}
