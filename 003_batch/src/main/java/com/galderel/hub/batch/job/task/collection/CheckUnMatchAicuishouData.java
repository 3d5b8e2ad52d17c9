/*
 * Asks the bean named aicuishouService to check for unmatched data and passes it a newly built
 * BorrowRequest.
 */
package com.galderel.hub.batch.job.task.collection;

import com.galderel.hub.aicuishou.AicuishouService;
import com.galderel.hub.batch.job.common.EamBaseJob;
import com.galderel.hub.dto.request.BorrowRequest;

/**
 * 检查与爱催收不匹配的数据
 */
public class CheckUnMatchAicuishouData extends EamBaseJob {

	@Override
	public void executeJobBiz() throws Exception {
		AicuishouService aicuishouService = getBeanByName("aicuishouService");
		// No field of the request is set before the call.
		BorrowRequest request = new BorrowRequest();
		aicuishouService.checkUnMatchAicuishouData(request);

	}

}
