/*
 * Writes a start and a finish timestamp to the debug log and does no other work between them.
 */
package com.galderel.hub.batch.job.task.collection;

import com.galderel.common.util.DateUtils;
import com.galderel.hub.batch.job.common.EamBaseJob;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 催收单据分配定时任务，目前只记录开始和完成日志
 */
public class AssignBorrowJob extends EamBaseJob {
	private Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public void executeJobBiz() throws Exception {
		// Both timestamps use the same pattern, so they differ only by the time that passes
		// between these two calls.
		logger.debug("开始执行催收单据分配任务,time:{}", DateUtils.convert(new Date(), "yyyy-MM-dd HH:mm:ss"));
		logger.debug("完成执行催收单据分配任务,time:{}", DateUtils.convert(new Date(), "yyyy-MM-dd HH:mm:ss"));
	}

}
