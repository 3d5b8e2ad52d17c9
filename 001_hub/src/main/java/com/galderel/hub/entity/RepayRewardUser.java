/*
 * Holds one row of the galderel_repay_reward_user table. The equals and hashCode methods that
 * Lombok generates ignore the BaseEntity fields, while toString includes them.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import java.math.BigDecimal;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name="galderel_repay_reward_user")
public class RepayRewardUser extends BaseEntity {
    private String nid;
    private Long userId;
    /**
     * BigDecimal keeps amounts free of binary floating-point rounding.
     */
    private BigDecimal amount;
    private Integer status;
    private Integer rewardType;
    private String addChannel;
    private Long notifyTime;
    private String remark;
    private Integer acceptorStatus;
}
