/*
 * Holds one row of the galderel_batch_group_define table as a Lombok @Data bean that extends
 * BaseEntity and declares only String fields.
 */
package com.galderel.hub.batch.job.entity;

import com.galderel.framework.entity.BaseEntity;
import lombok.Data;

import javax.persistence.Table;

/**
 * Lombok's default equals and hashCode compare only the five fields declared here, so any state
 * inherited from BaseEntity is ignored.
 */
@Data
@Table(name = "galderel_batch_group_define")
public class EamBatchGroupDefine extends BaseEntity {
    /**
     * batch_group_name
     */
    private String batchGroupName;

    /**
     * batch_type
     */
    private String batchType;

    /**
     * group_demo
     */
    private String groupDemo;

    /**
     * status
     */
    private String status;


    /**
     * 业务编号
     */
    private String businessType;
}
