/*
 * Runs the main batch date switch by fetching the EamBatchService bean and handing the whole job
 * to executeMainBatchDateSwitch.
 */
package com.galderel.hub.batch.job.task;

import com.galderel.hub.batch.job.common.EamBaseJob;
import com.galderel.hub.batch.job.service.EamBatchService;

/**
 * 主流程日期切换Job
 */
public class BatchMainProcDateJob extends EamBaseJob {

	@Override
	public void executeJobBiz() throws Exception {
		EamBatchService batchService = getBean(EamBatchService.class);
		//执行日期切换
		batchService.executeMainBatchDateSwitch();
	}

}
