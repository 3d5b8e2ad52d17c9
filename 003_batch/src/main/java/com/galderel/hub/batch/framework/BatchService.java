/*
 * Runs one batch queue of task records. On execute it loads the records for the configured type
 * from order 0 into a FIFO queue and runs each in turn. Each record names a JavaTask subclass,
 * which is created by reflection and given this service's batch context. The task then runs either
 * on the calling thread or on a new thread. Once the queue is empty it waits for every
 * thread-started task and then resets the tasks of this type. Any failure surfaces as a
 * RuntimeException and skips the reset, so the setters must be called before execute.
 */
package com.galderel.hub.batch.framework;

import com.galderel.hub.batch.framework.domain.YesNo;
import com.galderel.hub.batch.framework.manage.BatchTaskSquenceManager;
import com.galderel.hub.batch.framework.utils.AcctBase;
import com.galderel.hub.batch.job.entity.BatchTaskSquence;

import java.sql.Date;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.apache.log4j.Logger;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component("batchService.task")
@Scope("prototype")
public class BatchService {
	
	private static Logger logger = Logger.getLogger(BatchService.class);
	
	private BatchTaskSquenceManager batchTaskSquenceManager;
	
	/**
	 * Pending records, taken from the front; replaced with an empty list at the start of each
	 * execute.
	 */
	private LinkedList<BatchTaskSquence> bodyQueue = new LinkedList<BatchTaskSquence>();
	/**
	 * Futures of tasks started on their own threads; exeQueue blocks on each before the reset.
	 */
	private List<FutureTask<Object>> asyncTasks = new ArrayList<FutureTask<Object>>();
	private String type;
	private Integer id;
	private String instCode;
	private String channel;
	private Date procDate;
	private String batchId;
	private Date nextProcDate;
	private String nextBatchId;
	private String groupDetailId;
	
	
	public void execute() throws Exception {
		// Looked up from the static context holder on every call rather than injected.
		batchTaskSquenceManager = AcctBase.getBatchTaskSquenceManager();
		bodyQueue = new LinkedList<BatchTaskSquence>();
		
		try {
			auto();
		} catch (RuntimeException e) {
			logger.error(e.getMessage(),e);
			throw e;
		}
	}
	
	
	private void auto(){
		// The DAO query decides which records come back for order 0 and this type; an empty list
		// leaves nothing to run, so only the wait and the reset happen.
		initQueue(batchTaskSquenceManager.getBatchTaskSquenceByMiniOrder(0,type));
		exeQueue();
	}
	
	private void initQueue(List<BatchTaskSquence> list){
		this.bodyQueue.addAll(list);
	}
	
	private void exeQueue(){
		BatchTaskSquence batchTaskSquence = null;
		try {
			while (!this.bodyQueue.isEmpty()) {
				// Records run in list order; an exception ends the loop, leaves the rest queued
				// and skips the reset.
				batchTaskSquence = this.bodyQueue.removeFirst();
				this.executeTask(batchTaskSquence);
			}
		} catch (RuntimeException e) {
			throw e;
		}
		
		try {
			// 等待异步任务结束，其失败同样中止队列
			for (FutureTask<Object> asyncTask : asyncTasks) {
				// Blocks until that thread ends; if its run threw, get throws ExecutionException,
				// which is wrapped below.
				asyncTask.get();
			}
			// Reached only when every synchronous and thread-started task finished without an
			// exception.
			batchTaskSquenceManager.resetTasks(type);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	private void executeTask(BatchTaskSquence batchTaskSquence) throws RuntimeException {
		try {
			this.exeTask(batchTaskSquence);
		} catch (Exception e) {
			logger.error("批次任务：【"+batchTaskSquence.getName()+"】执行失败，"+e.getMessage(),e);
			throw new RuntimeException(e);
		}
	}
	
	private void exeTask(BatchTaskSquence task) throws RuntimeException{
		// Invalid records and records that JavaTask.run has already marked Y after success are
		// passed over.
		if ("N".equals(task.getIsValid())) {
			return;
		}
		
		if ("Y".equals(task.getIsFinished())) {
			return;
		}
		
		try {
			// execObject must be the fully qualified name of a JavaTask subclass with an
			// accessible no-argument constructor; any other type fails the cast.
			JavaTask taskImpl = (JavaTask) Class.forName(task.getExecObject()).newInstance();
			taskImpl.setTask(task);
			taskImpl.setInstCode(this.getInstCode());
			taskImpl.setBatchId(this.getBatchId());
			taskImpl.setChannel(this.getChannel());
			taskImpl.setGroupDetailId(this.getGroupDetailId());
			taskImpl.setProcDate(this.getBatchProcDate());
			taskImpl.setNextProcDate(this.getNextProcDate());
			taskImpl.setNextBatchId(this.getNextBatchId());
			
			// Only "Y" runs inline. Any other value, null included, starts a new thread.
			if (YesNo.YES.getField().equals(task.getIsSync())) {
				taskImpl.run();
			}else{
				// The FutureTask keeps any exception thrown by run so that get can rethrow it
				// later; the result is always null.
				FutureTask<Object> asyncTask = new FutureTask<Object>(taskImpl, null);
				asyncTasks.add(asyncTask);
				new Thread(asyncTask).start();
			}

		} catch (InstantiationException e) {
			logger.error("构造失败，请检查代码后重新启动，任务ID[" + task.getId() + "]", e);
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			logger.error("构造失败，请检查代码后重新启动，任务ID[" + task.getId() + "]", e);
			throw new RuntimeException(e);
		} catch (ClassNotFoundException e) {
			logger.error("任务classname配置有误，构造失败，请检查后重新启动，任务ID[" + task.getId() + "]", e);
			throw new RuntimeException(e);
		} catch (Exception e) {
			// Catches a failed cast and any RuntimeException from an inline run, wrapping it once
			// more.
			throw new RuntimeException(e);
		}
	}


	public Integer getId() {
		return id;
	}


	public void setId(Integer id) {
		this.id = id;
	}


	public void setType(String type) {
		this.type = type;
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

}
