package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 渠道开关配置表 OutflowOrderChannel
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
@Table(name = "galderel_outflow_order_channel")
public class OutflowOrderChannel extends BaseEntity {

    /**
     * 全局渠道code
     */
    private String channelCode;

    /**
     * 全局渠道id
     */
    private String nid;

    /**
     * 0-关闭，1-打开
     */
    private Integer isOpen;

    /**
     * 手动添加
     */
    private String addChannel;

}
