/*
 * Batch job that fetches the batchService.task bean and copies this job's queue type, inst code,
 * batch id, group detail id, and current and next processing dates and batch id onto it. It then
 * runs that bean.
 */
package com.galderel.hub.batch.main;

import com.galderel.hub.batch.framework.BatchService;
import com.galderel.hub.batch.job.common.EamBaseJob;

public class AccountMain extends EamBaseJob{

	@Override
	public void executeJobBiz() throws Exception {
		try {
			BatchService batchService = getBeanByName("batchService.task");
			batchService.setType(getQueueType());
			batchService.setInstCode(getInstCode());
			batchService.setBatchId(getBatchId());
			batchService.setGroupDetailId(getGroupDetailId());
			batchService.setProcDate(getBatchProcDate());
			batchService.setNextProcDate(getNextProcDate());
			batchService.setNextBatchId(getNextBatchId());
			batchService.execute();
		} catch (Exception e) {
			logger.error("批量程序执行异常", e);
			throw e;
		}
	}
}
