/*
 * Links a channel code and a product id with an integer weight. Generated equals and hashCode
 * ignore the inherited id and audit fields.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 导流费用路由
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_outflow_fee_router")
public class OutflowFeeRouter extends BaseEntity {

    private Integer weight;

    private String channelCode;

    private Long productId;
}
