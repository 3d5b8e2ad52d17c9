/*
 * Asks the bean named aicuishouService to batch-query deduction status and passes it a newly built
 * BorrowRequest.
 */
package com.galderel.hub.batch.job.task.collection;

import com.galderel.hub.aicuishou.AicuishouService;
import com.galderel.hub.batch.job.common.EamBaseJob;
import com.galderel.hub.dto.request.BorrowRequest;

/**
 * 批量查询爱催收代扣状态
 */
public class QueryAicuishouDeductStatus extends EamBaseJob {

	@Override
	public void executeJobBiz() throws Exception {
		AicuishouService aicuishouService = getBeanByName("aicuishouService");
		// No field of the request is set before the call.
		BorrowRequest borrowRequest = new BorrowRequest();
		aicuishouService.batchQueryAicuishouDeductStatus(borrowRequest);

	}

}
