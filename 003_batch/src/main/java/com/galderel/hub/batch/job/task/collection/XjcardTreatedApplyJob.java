/*
 * Runs the cash card service's automatic submission of pending applications, with a debug log of
 * the start and finish times around it. The bean is looked up by name on each run.
 */
package com.galderel.hub.batch.job.task.collection;

import com.galderel.common.util.DateUtils;
import com.galderel.hub.batch.job.common.EamBaseJob;
import com.galderel.hub.service.XianjincardService;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 现金白卡待提交申请自动提交
 */
public class XjcardTreatedApplyJob extends EamBaseJob {
	private Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public void executeJobBiz() throws Exception {
		logger.debug("开始执行现金白卡待提交申请的任务,time:{}", DateUtils.convert(new Date(), "yyyy-MM-dd HH:mm:ss"));
		XianjincardService xianjincardService = getBeanByName("xianjincardServiceImpl");
		// An exception from the service skips the finish log and leaves executeJobBiz.
		xianjincardService.TreadedApplyBorrow();
		logger.debug("完成执行现金白卡待提交申请任务,time:{}", DateUtils.convert(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

}
