/*
 * Asks the bean named aicuishouService to push uncleared reports and passes it a newly built
 * BorrowRequest.
 */
package com.galderel.hub.batch.job.task.collection;

import com.galderel.hub.aicuishou.AicuishouService;
import com.galderel.hub.batch.job.common.EamBaseJob;
import com.galderel.hub.dto.request.BorrowRequest;

/**
 * 向爱催收推送未结清的报告
 */
public class PushUnClearReportToAicuishou extends EamBaseJob {

	@Override
	public void executeJobBiz() throws Exception {
		AicuishouService aicuishouService = getBeanByName("aicuishouService");
		// No field of the request is set before the call.
		BorrowRequest borrowRequest = new BorrowRequest();
		aicuishouService.pushUnClearReportToAicuishou(borrowRequest);

	}

}
