/*
 * Abstract base for one batch step whose work is written in execute. BatchService fills in the
 * task record and context fields before calling run. run logs the start, calls execute, then marks
 * the record finished "Y" and saves it through the manager before logging the elapsed time. Any
 * failure is logged with the task's name and id and rethrown as a RuntimeException.
 */
package com.galderel.hub.batch.framework;

import com.galderel.hub.batch.framework.manage.BatchTaskSquenceManager;
import com.galderel.hub.batch.framework.utils.AcctBase;
import com.galderel.hub.batch.job.entity.BatchTaskSquence;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 批次处理的最小模块
 */
public abstract class JavaTask implements Runnable {

	private static Logger logger = Logger.getLogger(JavaTask.class);

	/**
	 * Record this instance runs; must be set before run, which reads its name and id.
	 */
	private BatchTaskSquence task;
	private String instCode;
	private String channel;
	private Date procDate;
	private String batchId;
	private Date nextProcDate;
	private String nextBatchId;
	private String groupDetailId;
	private String queueType;

	/**
	 * 任务中如果抛出异常将被捕获并记录，再包装为RuntimeException抛出
	 */
	@Override
	public void run() {
		BatchTaskSquenceManager batchTaskSquenceManager = AcctBase.getBatchTaskSquenceManager();
		logger.info("任务[" + task.getName() + "]开始执行，任务ID[" + task.getId() + "]");
		long start = System.currentTimeMillis();
		try {
			execute();
			// Set in memory only after execute returns; updateFinish then persists it.
			task.setIsFinished("Y");
			batchTaskSquenceManager.updateFinish(task);
		} catch (Exception e) {
			logger.error("任务[" + task.getName() + "]执行失败，任务ID[" + task.getId() + "]", e);
			// A failure in updateFinish also lands here, so the work may be done while the record
			// stays unfinished.
			throw new RuntimeException(e);
		}
		// Elapsed milliseconds are logged only on success.
		logger.info("任务[" + task.getName() + "]执行结束，任务ID[" + task.getId() + "]，耗时：[" + (System.currentTimeMillis() - start) + "]ms");
	}

	public abstract void execute() throws Exception;

	public BatchTaskSquence getTask() {
		return task;
	}

	public void setTask(BatchTaskSquence task) {
		this.task = task;
	}

	public String getInstCode() {
		return instCode;
	}

	public void setInstCode(String instCode) {
		this.instCode = instCode;
	}

	public String getChannel() {
		return channel;
	}

	/**
	 * Returns a new empty list on each call; subclasses can override it.
	 */
	public List<String> getChannelBusi() {
		return new ArrayList<String>();
	}
	
	public void setChannel(String channel) {
		this.channel = channel;
	}

	public Date getBatchProcDate() {
		return procDate;
	}

	public void setProcDate(Date procDate) {
		this.procDate = procDate;
	}

	public String getBatchId() {
		return batchId;
	}

	public void setBatchId(String batchId) {
		this.batchId = batchId;
	}

	public Date getNextProcDate() {
		return nextProcDate;
	}

	public void setNextProcDate(Date nextProcDate) {
		this.nextProcDate = nextProcDate;
	}

	public String getNextBatchId() {
		return nextBatchId;
	}

	public void setNextBatchId(String nextBatchId) {
		this.nextBatchId = nextBatchId;
	}

	public String getGroupDetailId() {
		return groupDetailId;
	}

	public void setGroupDetailId(String groupDetailId) {
		this.groupDetailId = groupDetailId;
	}

	public String getQueueType() {
		return queueType;
	}

	//批次任务类型
	public void setQueueType(String queueType) {
		this.queueType = queueType;
	}
}
