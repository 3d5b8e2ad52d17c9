/*
 * Holds one row of the galderel_batch_group_executeinfo table: a groupDefineId, a batchType and a
 * procDate.
 */
package com.galderel.hub.batch.job.entity;

import com.galderel.framework.entity.BaseEntity;
import lombok.Data;

import java.sql.Date;

import javax.persistence.Table;

/**
 * procDate is a java.sql.Date, whose toString prints only the yyyy-mm-dd date.
 */
@Data
@Table(name = "galderel_batch_group_executeinfo")
public class EamBatchGroupExecuteInfo extends BaseEntity {
    /**
     * group_define_id
     */
    private String groupDefineId;

    /**
     * batch_type
     */
    private String batchType;

    /**
     * proc_date
     */
    private Date procDate;
}
