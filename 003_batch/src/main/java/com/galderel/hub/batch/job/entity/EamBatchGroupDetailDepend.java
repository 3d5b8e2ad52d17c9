/*
 * Holds one row of the galderel_batch_groupdetail_depend table: two detail ids and a dependStatus,
 * all Strings.
 */
package com.galderel.hub.batch.job.entity;

import com.galderel.framework.entity.BaseEntity;
import lombok.Data;

import javax.persistence.Table;

/**
 * Generated equals and hashCode cover only these three fields, not inherited ones.
 */
@Data
@Table(name = "galderel_batch_groupdetail_depend")
public class EamBatchGroupDetailDepend extends BaseEntity {
    /**
     * group_detail_id
     */
    private String groupDetailId;

    /**
     * depend_detail_id
     */
    private String dependDetailId;

    /**
     * depend_status
     */
    private String dependStatus;
}
