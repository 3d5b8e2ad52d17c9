/*
 * Data access for job scheduler rows, adding a delete keyed by group detail id.
 */
package com.galderel.hub.batch.job.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.batch.job.entity.EamBatchJobScheduler;

public interface EamBatchJobSchedulerDao extends BaseDao<EamBatchJobScheduler> {

    /** 根据组明细ID删除  */
    void deleteByDetailId(String detailId);
}
