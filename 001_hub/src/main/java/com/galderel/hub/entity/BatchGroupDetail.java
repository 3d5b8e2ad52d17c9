/*
 * Entity mapped to the batch group detail table; each row holds a group id, name, description,
 * class name, cron expression string, status, channel and queue type.
 */
package com.galderel.hub.entity;

import com.galderel.framework.entity.BaseEntity;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality ignores the inherited BaseEntity fields, while toString includes them.
 */
@Data
@Table(name = "galderel_batch_group_detail")
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class BatchGroupDetail extends BaseEntity {

    private String groupDefineId;

    private String detailName;

    private String detailDemo;

    private String className;

    private String cronExpression;

    private String status;

    private String channel;

    private String queueType;


}
