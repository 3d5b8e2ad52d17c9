/*
 * Runs one scheduled batch task under Quartz as a base class. execute(JobExecutionContext) reads
 * the scheduler record from the job data and copies its channel, queue type and detail id, plus
 * the core dates, into the inherited JavaTask state. It then opens a detail execution log through
 * EamBatchService and checks the task's dependencies, and only after that calls the subclass's
 * executeJobBiz. The outcome, SUCCESS or FAIL with a reason, is written back in one update, but an
 * exception raised before the log exists goes to Quartz instead. Every JavaTask property is set
 * before the business code runs, so executeJobBiz can read them.
 */
package com.galderel.hub.batch.job.common;

import com.galderel.hub.batch.framework.JavaTask;
import com.galderel.hub.batch.framework.utils.SpringContextHolder;
import com.galderel.hub.batch.job.entity.EamBatchDetailExecuteInfo;
import com.galderel.hub.batch.job.entity.EamBatchJobScheduler;
import com.galderel.hub.batch.job.service.EamBatchService;
import com.galderel.hub.entity.BatchDateInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.quartz.DisallowConcurrentExecution;
import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.util.StringUtils;

/**
 * @Description: 描述：JOB工作任务基类
 */
@DisallowConcurrentExecution
public abstract class EamBaseJob extends JavaTask implements Job {
	protected static Logger logger = Logger.getLogger(EamBaseJob.class);

	/**
	 * 获取对象方式1
	 *
	 * @param clazz
	 * @param <T>
	 * @return
	 */
	protected <T> T getBean(Class<T> clazz) {

		return SpringContextHolder.getBean(clazz);
	}

	/**
	 * 获取对象方式2
	 *
	 * @param beanName
	 * @param <T>
	 * @return
	 */
	protected <T> T getBeanByName(String beanName) {
		return SpringContextHolder.getBean(beanName);
	}

	/**
	 * 启动流程
	 */
	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		EamBatchService batchService = getBean(EamBatchService.class);
		// Stays null until the log row is generated; the catch block uses this to choose between
		// rethrowing to Quartz and recording the failure on the row.
		EamBatchDetailExecuteInfo detailExecuteInfo = null;
		EamBatchJobScheduler jobScheduler = null;
		try {
			// The merged map combines job and trigger data. A missing entry makes the next line
			// throw, and that exception is rethrown to Quartz because no log exists yet.
			jobScheduler = (EamBatchJobScheduler) context.getMergedJobDataMap().get(BatchConstants.JOBSCHEDULER_AUTONAME);
			logger.info("任务" + jobScheduler.getDetailName() + "执行开始");
			// 设置任务JAVATASK属性
			this.setChannel(jobScheduler.getChannel());
			this.setQueueType(jobScheduler.getQueueType());
			this.setGroupDetailId(jobScheduler.getDetailId());
			// 核心日期信息
			BatchDateInfo procDate = batchService.getEamBatchProcDate();
			this.setProcDate(procDate.getCurDate());

			// 初始化任务执行日志
			if (jobScheduler.getSourceType().equals(BatchConstants.EXECUTETASK_SOURCETYPE_GROUP)) {
				// 组内任务启动以组核心日期为准
				jobScheduler.setProcDate(this.getBatchProcDate());
			}

			detailExecuteInfo = batchService.generateDetailExecuteInfo(jobScheduler);

			// The core current date overrides whatever date the generated log carried, and the
			// next line copies it back so the task and the log agree.
			detailExecuteInfo.setBatchProcDate(procDate.getCurDate());
			this.setProcDate(detailExecuteInfo.getBatchProcDate());
			this.setBatchId(detailExecuteInfo.getGroupExecuteId());
			this.setNextProcDate(procDate.getNextDate());
			// The next batch id is the next processing date as eight digits, year first, then
			// month, then day.
			this.setNextBatchId(generateBatchNO(this.getNextProcDate()));

			// A non-empty result means a dependency is not met: the task is marked FAIL with that
			// text and its business code is skipped.
			String result = batchService.judgeDetailDepend(detailExecuteInfo.getGroupExecuteId(), detailExecuteInfo.getDetailId());
			if (!StringUtils.isEmpty(result)) {
				detailExecuteInfo.setExecuteStatus(BatchConstants.EXECUTEDETAIL_STATUS_FAIL);
				detailExecuteInfo.setFailInfo(result);
			} else {
				this.execute();
				detailExecuteInfo.setExecuteStatus(BatchConstants.EXECUTEDETAIL_STATUS_SUCCESS);
			}

			// One update persists either outcome; if it throws, the catch below marks FAIL and
			// updates again.
			batchService.update(detailExecuteInfo);
			logger.info("任务" + jobScheduler.getDetailName() + "执行结束");
		} catch (Exception e) {
			logger.error("任务" + (jobScheduler == null ? null : jobScheduler.getDetailName()) + "执行失败", e);
			if (detailExecuteInfo == null) {
				// 执行明细尚未生成，失败交由Quartz记录
				throw new JobExecutionException(e);
			}
			detailExecuteInfo.setExecuteStatus(BatchConstants.EXECUTEDETAIL_STATUS_FAIL);
			detailExecuteInfo.setFailHandlerTag(BatchConstants.EXECUTEDETAIL_FAILHANDLERTAG_N);
			detailExecuteInfo.setFailInfo(getException(e));
			// The exception is not rethrown, so Quartz sees the run as completed and the failure
			// shows only on the log row.
			batchService.update(detailExecuteInfo);
		}
	}

	/**
	 * 用户使用
	 * 具体业务代码实现区
	 * @throws Exception
	 */
	public abstract void executeJobBiz() throws Exception;

	/**
	 * Returns the full printed stack trace as text in the platform default charset; a null
	 * exception gives null.
	 */
	private String getException(Exception e) {
		if (e == null) {
			return null;
		}
		ByteArrayOutputStream byteArrayOutputStream = null;
		PrintStream printStream = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			printStream = new PrintStream(byteArrayOutputStream);
			e.printStackTrace(printStream);
			return byteArrayOutputStream.toString();
		} finally {
			try {
				byteArrayOutputStream.close();
				printStream.close();
			} catch (IOException e1) {
				logger.fatal("批处理任务执行异常");
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 生成批次号码
	 *
	 * @param date
	 * @return
	 */
	public static String generateBatchNO(Date date) {
		// A new formatter on each call keeps this static method from sharing a SimpleDateFormat,
		// which is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		return sdf.format(date);
	}

	/**
	 * Both the JavaTask entry point and the Quartz path reach executeJobBiz through this method.
	 */
	@Override
	public void execute() throws Exception {
		executeJobBiz();
	}


}
