/*
 * Holds one row of the galderel_batch_job_scheduler table as a Lombok bean. Its fields are every
 * field of EamBatchGroupDetail plus detailId, sourceType and procDate.
 */
package com.galderel.hub.batch.job.entity;

import com.galderel.framework.entity.BaseEntity;
import lombok.Data;

import java.sql.Date;

import javax.persistence.Table;

/**
 * No shared type links this class to EamBatchGroupDetail, so a field added to one is not added to
 * the other. procDate is a java.sql.Date.
 */
@Data
@Table(name = "galderel_batch_job_scheduler")
public class EamBatchJobScheduler extends BaseEntity {
    /**
     * group_define_id
     */
    private String groupDefineId;

    /**
     * detail_id
     */
    private String detailId;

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
     * source_type
     */
    private String sourceType;

    /**
     * proc_date
     */
    private Date procDate;

    /**
     * channel
     */
    private String channel;

    /**
     * queue_type
     */
    private String queueType;
}
