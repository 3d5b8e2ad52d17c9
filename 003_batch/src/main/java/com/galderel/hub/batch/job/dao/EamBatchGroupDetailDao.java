/*
 * Data access for group detail rows, adding nothing to BaseDao.
 */
package com.galderel.hub.batch.job.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.batch.job.entity.EamBatchGroupDetail;

public interface EamBatchGroupDetailDao extends BaseDao<EamBatchGroupDetail> {
}
