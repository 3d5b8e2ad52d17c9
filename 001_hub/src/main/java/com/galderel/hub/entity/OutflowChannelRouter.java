/*
 * Entity mapped to the outflow channel router table; each row holds a channel code and name, an
 * integer weight, enabled and openAccount values, a product id and cron string.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 流量渠道表
 */
@Data
@Table(name = "galderel_outflow_channel_router")
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class OutflowChannelRouter extends BaseEntity {

    private String channelCode;

    private String channelName;

    private Integer weight;

    private Integer enabled;

    /**
     * productId is a String here, unlike the Long in OutflowEventRecord.
     */
    private String productId;

    private String cronStr;

    private Integer openAccount;


}
