/*
 * Spring bean that wraps BatchTaskSequenceDao for BatchService and JavaTask. It builds the query
 * example used to load a queue's records, writes back a record after it runs, and resets the
 * records of a queue type.
 */
package com.galderel.hub.batch.framework.manage;

import com.galderel.hub.batch.job.dao.BatchTaskSequenceDao;
import com.galderel.hub.batch.job.entity.BatchTaskSquence;

import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component("bt.batchTaskSquenceManager")
public class BatchTaskSquenceManager {

	private static Logger logger = Logger.getLogger(BatchTaskSquenceManager.class);

	@Resource
	private BatchTaskSequenceDao batchTaskSequenceDao;
	

	/**
	 * 获取最小序列
	 * @param orderId
	 * @param queueType
	 * @return
	 */
	public List<BatchTaskSquence> getBatchTaskSquenceByMiniOrder(Integer orderId,String queueType) {
		// Probe entity carrying only the queue type and order id; the DAO decides how these match.
		BatchTaskSquence find = new BatchTaskSquence();
		find.setQueueType(queueType);
		find.setOrderId(orderId);
		return batchTaskSequenceDao.getBatchTaskSquenceByMiniOrder(find);
	}
	
	
	/**
	 * 更新任务
	 */
	public void updateFinish(BatchTaskSquence task) throws RuntimeException {
		// Writes the whole record, including the isFinished flag set by JavaTask.run.
		batchTaskSequenceDao.update(task);
	}
	
	/**
	 * 重置所有代办
	 * @param type
	 * @throws RuntimeException
	 */
	public void resetTasks(String type) throws RuntimeException, SQLException {
		batchTaskSequenceDao.updateBatchTaskSequence(type);
	}

}
