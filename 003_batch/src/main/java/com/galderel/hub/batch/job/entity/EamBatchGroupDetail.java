/*
 * Holds one row of the galderel_batch_group_detail table as a Lombok bean. All eight fields are
 * Strings, including cronExpression, so nothing here parses or checks them.
 */
package com.galderel.hub.batch.job.entity;

import com.galderel.framework.entity.BaseEntity;
import lombok.Data;

import javax.persistence.Table;

/**
 * groupDefineId is a plain String, not a mapped object. Lombok equality ignores BaseEntity fields,
 * so two details that differ only in inherited state compare equal.
 */
@Data
@Table(name = "galderel_batch_group_detail")
public class EamBatchGroupDetail extends BaseEntity {
    /**
     * group_define_id
     */
    private String groupDefineId;

    /**
     * detail_name
     */
    private String detailName;

    /**
     * detail_demo
     */
    private String detailDemo;

    /**
     * class_name
     */
    private String className;

    /**
     * cron_expression
     */
    private String cronExpression;

    /**
     * status
     */
    private String status;

    /**
     * channel
     */
    private String channel;

    /**
     * queue_type
     */
    private String queueType;
}
