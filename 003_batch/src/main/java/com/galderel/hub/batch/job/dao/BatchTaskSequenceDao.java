/*
 * Data access for task sequence rows: a list query that takes a BatchTaskSquence as its criteria,
 * and an update keyed only by queue type.
 */
package com.galderel.hub.batch.job.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.batch.job.entity.BatchTaskSquence;

import java.util.List;

public interface BatchTaskSequenceDao extends BaseDao<BatchTaskSquence> {

    public List<BatchTaskSquence> getBatchTaskSquenceByMiniOrder(BatchTaskSquence vo);

    public void updateBatchTaskSequence(String queueType);
}
