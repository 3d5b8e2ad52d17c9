/*
 * Data access for group detail dependency rows, adding nothing to BaseDao.
 */
package com.galderel.hub.batch.job.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.batch.job.entity.EamBatchGroupDetailDepend;

public interface EamBatchGroupDetailDependDao extends BaseDao<EamBatchGroupDetailDepend> {

}
