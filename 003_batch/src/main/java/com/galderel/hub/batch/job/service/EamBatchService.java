/*
 * Declares the batch scheduling service: rebuild the job schedule, record one run per job, check a
 * group detail's prerequisites before it starts, and read or advance the main processing date.
 */
package com.galderel.hub.batch.job.service;

import com.galderel.framework.service.BaseService;
import com.galderel.hub.batch.job.entity.EamBatchDetailExecuteInfo;
import com.galderel.hub.batch.job.entity.EamBatchJobScheduler;
import com.galderel.hub.entity.BatchDateInfo;

import java.util.List;

/**
 * 批处理服务 Description: 批处理调度服务接口定义
 */
public interface EamBatchService extends BaseService<EamBatchDetailExecuteInfo> {
    /**
     * Bean name under which the implementation registers itself, so lookups by this name resolve
     * to it.
     */
    public static final String BEAN_ID = "eam.batch.eamBatchService";

    /**
     * 更新调度任务调度表
     */
    public List<EamBatchJobScheduler> initJobSchedulerInfo();

    /**
     * 初始化调度任务执行明细
     */
    public EamBatchDetailExecuteInfo generateDetailExecuteInfo(EamBatchJobScheduler jobScheduler);

    /**
     * 判定分组明细所依赖的明细是否均执行完毕
     */
    public String judgeDetailDepend(String groupExecuteId, String detailId);

    /**
     * 执行主批按天切换
     */
    public void executeMainBatchDateSwitch();

    /**
     * 获取主批处理日期
     */
    public BatchDateInfo getEamBatchProcDate();
}
