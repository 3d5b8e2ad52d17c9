/*
 * Holds one row of the galderel_batch_oncetrigger_job table: className, jobDemo, status, procDate
 * and channel. Unlike the scheduler entity, it has no cronExpression or queueType.
 */
package com.galderel.hub.batch.job.entity;

import com.galderel.framework.entity.BaseEntity;
import lombok.Data;

import java.sql.Date;

import javax.persistence.Table;

/**
 * Lombok-generated equals and hashCode use these five fields only, not those inherited from
 * BaseEntity.
 */
@Data
@Table(name = "galderel_batch_oncetrigger_job")
public class EamBatchOnceTriggerJob extends BaseEntity {
    /**
     * class_name
     */
    private String className;

    /**
     * job_demo
     */
    private String jobDemo;

    /**
     * status
     */
    private String status;

    /**
     * proc_date
     */
    private Date procDate;

    /**
     * channel
     */
    private String channel;


}
