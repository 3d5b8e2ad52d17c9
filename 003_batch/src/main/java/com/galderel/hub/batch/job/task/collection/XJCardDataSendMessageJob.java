/*
 * Runs the cash card service's perfect-data SMS sending, with a debug log of the start and finish
 * times around it. The bean is looked up by name on each run.
 */
package com.galderel.hub.batch.job.task.collection;

import com.galderel.common.util.DateUtils;
import com.galderel.hub.batch.job.common.EamBaseJob;
import com.galderel.hub.service.XianjincardService;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 现金白卡用户完善资料发送短信
 */
public class XJCardDataSendMessageJob extends EamBaseJob {
	private Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public void executeJobBiz() throws Exception {
		logger.debug("开始执行发送现金白卡完善资料短信任务,time:{}", DateUtils.convert(new Date(), "yyyy-MM-dd HH:mm:ss"));
		XianjincardService xianjincardService = getBeanByName("xianjincardServiceImpl");
		// An exception from the service skips the finish log and leaves executeJobBiz.
		xianjincardService.selectSendPerfectdataSms();
		logger.debug("完成执行发送现金白卡完善资料短信任务,time:{}", DateUtils.convert(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

}
