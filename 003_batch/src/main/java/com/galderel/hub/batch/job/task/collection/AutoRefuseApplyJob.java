/*
 * Runs the credit-report service's automatic refusal of borrow applications, with a debug log of
 * the start and finish times around it. The service bean is looked up by name on each run.
 */
package com.galderel.hub.batch.job.task.collection;

import com.galderel.common.util.DateUtils;
import com.galderel.hub.batch.job.common.EamBaseJob;
import com.galderel.hub.dao.OutflowOrderDao;
import com.galderel.hub.service.UserCreditReportService;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自动拒绝长期未付信用报告检测费用的借款单
 */
public class AutoRefuseApplyJob extends EamBaseJob {
	private Logger logger = LoggerFactory.getLogger(getClass());
	@Resource
	private OutflowOrderDao outflowOrderDao;

	@Override
	public void executeJobBiz() throws Exception {
		logger.debug("开始执行拒绝长期未付信用报告检测费用的借款单任务,time:{}", DateUtils.convert(new Date(), "yyyy-MM-dd HH:mm:ss"));
		// The lookup uses the literal bean name, so renaming the implementation bean breaks this
		// job at run time.
		UserCreditReportService userCreditReportService = getBeanByName("userCreditReportServiceImpl");
		// If autoRefuseApply throws, the finish log is skipped and the exception leaves
		// executeJobBiz.
		userCreditReportService.autoRefuseApply();
		logger.debug("完成执行拒绝长期未付信用报告检测费用的借款单任务,time:{}", DateUtils.convert(new Date(), "yyyy-MM-dd HH:mm:ss"));
		
	}

}
