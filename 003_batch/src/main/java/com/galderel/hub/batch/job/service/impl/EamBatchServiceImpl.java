/*
 * Builds and tracks batch job runs from configured groups, their details and one-off triggers.
 * initJobSchedulerInfo rebuilds the scheduler table and returns the candidate jobs.
 * generateDetailExecuteInfo then records one run per job and attaches it to a per-day group run
 * when the group is an everyday batch. judgeDetailDepend checks the recorded runs of a detail's
 * prerequisites inside that same group run. The processing date lives in the row read through
 * eamBatchProcDateDao, which executeMainBatchDateSwitch advances by a day and getEamBatchProcDate
 * reads back.
 */
package com.galderel.hub.batch.job.service.impl;

import com.alibaba.druid.util.StringUtils;
import com.galderel.framework.service.impl.BaseServiceImpl;
import com.galderel.hub.batch.job.common.BatchConstants;
import com.galderel.hub.batch.job.dao.EamBatchDetailExecuteInfoDao;
import com.galderel.hub.batch.job.dao.EamBatchGroupDefineDao;
import com.galderel.hub.batch.job.dao.EamBatchGroupDetailDao;
import com.galderel.hub.batch.job.dao.EamBatchGroupDetailDependDao;
import com.galderel.hub.batch.job.dao.EamBatchGroupExecuteInfoDao;
import com.galderel.hub.batch.job.dao.EamBatchJobSchedulerDao;
import com.galderel.hub.batch.job.dao.EamBatchOnceTriggerJobDao;
import com.galderel.hub.batch.job.entity.EamBatchDetailExecuteInfo;
import com.galderel.hub.batch.job.entity.EamBatchGroupDefine;
import com.galderel.hub.batch.job.entity.EamBatchGroupDetail;
import com.galderel.hub.batch.job.entity.EamBatchGroupDetailDepend;
import com.galderel.hub.batch.job.entity.EamBatchGroupExecuteInfo;
import com.galderel.hub.batch.job.entity.EamBatchJobScheduler;
import com.galderel.hub.batch.job.entity.EamBatchOnceTriggerJob;
import com.galderel.hub.batch.job.service.EamBatchService;
import com.galderel.hub.dao.BatchDateInfoDao;
import com.galderel.hub.entity.BatchDateInfo;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.cxf.common.util.CollectionUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Registered under the interface's bean id so that name resolves to this implementation.
 */
@Service(EamBatchService.BEAN_ID)
public class EamBatchServiceImpl extends BaseServiceImpl<EamBatchDetailExecuteInfo>
        implements EamBatchService {
    protected static Logger logger = Logger.getLogger(EamBatchServiceImpl.class);

    @Autowired
    private EamBatchGroupDefineDao eamBatchGroupDefineDao;
    @Autowired
    private EamBatchGroupDetailDao eamBatchGroupDetailDao;
    @Autowired
    private EamBatchJobSchedulerDao eamBatchJobSchedulerDao;
    @Autowired
    private EamBatchOnceTriggerJobDao eamBatchOnceTriggerJobDao;
    /**
     * Reads and writes the processing-date row; both methods using it query with an empty
     * BatchDateInfo as criteria.
     */
    @Autowired
    private BatchDateInfoDao eamBatchProcDateDao;
    @Autowired
    private EamBatchGroupExecuteInfoDao eamBatchGroupExecuteInfoDao;
    @Autowired
    private EamBatchDetailExecuteInfoDao eamBatchDetailExecuteInfoDao;
    @Autowired
    private EamBatchGroupDetailDependDao eamBatchGroupDetailDependDao;

    @Override
    public List<EamBatchJobScheduler> initJobSchedulerInfo() {
        // Collects every group detail whatever its status, plus each pending one-off job; only
        // on-use group details are written to the scheduler table.
        List<EamBatchJobScheduler> jobs = new ArrayList<EamBatchJobScheduler>();
        List<EamBatchGroupDefine> groupDefines = eamBatchGroupDefineDao.getAll();
        EamBatchGroupDetail detail = null;
        for(EamBatchGroupDefine groupDefine : groupDefines) {
            detail = new EamBatchGroupDetail();
            detail.setGroupDefineId(String.valueOf(groupDefine.getId()));
            List<EamBatchGroupDetail> groupDetails = eamBatchGroupDetailDao.get(detail);
            for(EamBatchGroupDetail groupDetail : groupDetails) {
                EamBatchJobScheduler jobScheduler = new EamBatchJobScheduler();
                jobScheduler.setGroupDefineId(groupDetail.getGroupDefineId());
                jobScheduler.setDetailId(String.valueOf(groupDetail.getId()));
                jobScheduler.setDetailName(groupDetail.getDetailName());
                jobScheduler.setDetailDemo(groupDetail.getDetailDemo());
                jobScheduler.setClassName(groupDetail.getClassName());
                jobScheduler.setCronExpression(groupDetail.getCronExpression());
                jobScheduler.setChannel(groupDetail.getChannel());
                jobScheduler.setQueueType(groupDetail.getQueueType());
                jobScheduler.setSourceType(BatchConstants.EXECUTETASK_SOURCETYPE_GROUP);
                // Status starts as deleted and becomes on-use only when neither the detail nor its
                // group is deleted and the group is on-use; any other group status leaves it
                // deleted. E.g. detail on-use with group deleted gives deleted, both on-use gives
                // on-use.
                String status = BatchConstants.GROUPDEFINE_EXECUTESTATUS_DELETED;
                if(groupDetail.getStatus().equals(BatchConstants.GROUPDEFINE_EXECUTESTATUS_DELETED)
                      || groupDefine.getStatus().equals(BatchConstants.GROUPDEFINE_EXECUTESTATUS_DELETED)) {
                    status = BatchConstants.GROUPDEFINE_EXECUTESTATUS_DELETED;
                } else if(groupDefine.getStatus().equals(BatchConstants.GROUPDEFINE_EXECUTESTATUS_ONUSE) ) {
                    status = BatchConstants.GROUPDEFINE_EXECUTESTATUS_ONUSE;
                }
                jobScheduler.setStatus(status);
                EamBatchJobScheduler schedulerTmp = new EamBatchJobScheduler();
                schedulerTmp.setDetailId(String.valueOf(groupDetail.getId()));
                List<EamBatchJobScheduler> existingSchedulers = eamBatchJobSchedulerDao.get(schedulerTmp);
                // Any existing scheduler row for this detail is removed first, so a rerun replaces
                // it rather than duplicating it, and a detail no longer on-use loses its row.
                if(!CollectionUtils.isEmpty(existingSchedulers)) {
                    eamBatchJobSchedulerDao.deleteByDetailId(String.valueOf(groupDetail.getId()));
                }
                if(StringUtils.equals(status, BatchConstants.GROUPDEFINE_EXECUTESTATUS_ONUSE)) {
                    // Insert failures are only logged; the job is still added to the returned list
                    // below.
                    try{
                        eamBatchJobSchedulerDao.insert(jobScheduler);
                    } catch(Exception e) {
                        logger.error("初始化组任务出现异常：" + e.getMessage());
                    }
                }
                jobs.add(jobScheduler);
            }
        }
        EamBatchOnceTriggerJob job = new EamBatchOnceTriggerJob();
        // Only one-off jobs still in the init state are picked up.
        job.setStatus(BatchConstants.ONCEJOB_EXECUTESTATUS_INIT);
        List<EamBatchOnceTriggerJob> onceJobs = eamBatchOnceTriggerJobDao.get(job);
        for(EamBatchOnceTriggerJob onceJob : onceJobs) {
            EamBatchJobScheduler jobScheduler = new EamBatchJobScheduler();
            jobScheduler.setDetailId(String.valueOf(onceJob.getId()));
            jobScheduler.setDetailDemo(onceJob.getJobDemo());
            jobScheduler.setClassName(onceJob.getClassName());
            jobScheduler.setChannel(onceJob.getChannel());
            // One-off jobs get a fixed cron value of "0" and carry their own processing date,
            // whereas group entries get no procDate in this method.
            jobScheduler.setCronExpression("0");
            jobScheduler.setSourceType(BatchConstants.EXECUTETASK_SOURCETYPE_ONCE);
            jobScheduler.setProcDate(onceJob.getProcDate());
            // Each one-off job is marked finished as soon as it is handed out, before it runs, so
            // a later call does not return it again.
            onceJob.setStatus(BatchConstants.ONCEJOB_EXECUTESTATUS_FINISH);
            eamBatchOnceTriggerJobDao.update(onceJob);
            jobs.add(jobScheduler);
        }
        return jobs;
    }

    //生成组执行信息
    private EamBatchGroupExecuteInfo generateGroupExecuteInfo(String groupDefineId 
                                                             ,Date currProcDate) {
        // Only groups of the everyday batch type get a group run; any other type returns null and
        // the detail run stays unattached.
        EamBatchGroupDefine define = new EamBatchGroupDefine();
        define.setId(Long.valueOf(groupDefineId));
        EamBatchGroupDefine groupDefine = eamBatchGroupDefineDao.getOne(define);
        if(groupDefine.getBatchType().equals(BatchConstants.GROUPEXECUTE_BATCHTYPE_EVERYDAY)) {
            EamBatchGroupExecuteInfo tmp = new EamBatchGroupExecuteInfo();
            tmp.setGroupDefineId(groupDefineId);
            tmp.setProcDate(currProcDate);
            // Lookup by group and processing date means all details of one group on one date share
            // a single group run, created by the first call for that date.
            EamBatchGroupExecuteInfo groupExecuteInfo 
                      = eamBatchGroupExecuteInfoDao.getOne(tmp);
            if(groupExecuteInfo == null) {
                groupExecuteInfo = new EamBatchGroupExecuteInfo();
                groupExecuteInfo.setGroupDefineId(groupDefineId);
                groupExecuteInfo.setProcDate(currProcDate);
                // The failure is rethrown, so generateDetailExecuteInfo stops before inserting a
                // detail run without its group run.
                try{
                    eamBatchGroupExecuteInfoDao.insert(groupExecuteInfo);
                } catch(Exception e) {
                    logger.error("生成每天分组执行信息出现异常:" + e.getMessage());
                    throw new RuntimeException(e);
                }
            }
            return groupExecuteInfo;
        } else {
            return null;
        }
    }

    /**
     * Records one run of the given job in the executing state and returns it; group jobs are
     * linked to the day's group run when one exists, one-off jobs never are. The scheduler's
     * procDate is used both to find the group run and as the run's batch date.
     */
    @Override
    public EamBatchDetailExecuteInfo generateDetailExecuteInfo(EamBatchJobScheduler jobScheduler) {
        EamBatchDetailExecuteInfo detailInfo = new EamBatchDetailExecuteInfo();
        if(jobScheduler.getSourceType().equals(BatchConstants.EXECUTETASK_SOURCETYPE_GROUP)) {
            EamBatchGroupExecuteInfo groupExecuteInfo 
                             = generateGroupExecuteInfo(jobScheduler.getGroupDefineId(), jobScheduler.getProcDate());
            if(groupExecuteInfo != null) {
                detailInfo.setGroupExecuteId(String.valueOf(groupExecuteInfo.getId()));
            }
        }
        detailInfo.setBatchProcDate(jobScheduler.getProcDate());
        detailInfo.setDetailId(jobScheduler.getDetailId());
        detailInfo.setDetailName(jobScheduler.getDetailName());
        detailInfo.setDetailDemo(jobScheduler.getDetailDemo());
        detailInfo.setClassName(jobScheduler.getClassName());
        detailInfo.setCronExpression(jobScheduler.getCronExpression());
        detailInfo.setExecuteStatus(BatchConstants.EXECUTEDETAIL_STATUS_EXECUTING);
        detailInfo.setSourceType(jobScheduler.getSourceType());
        // Insert failure is logged and rethrown as an unchecked exception, so the caller gets no
        // run record.
        try{
            eamBatchDetailExecuteInfoDao.insert(detailInfo);
        } catch(Exception e) {
            logger.error("生成任务明细出现异常:" + e.getMessage());
            throw new RuntimeException(e);
        }
        return detailInfo;
    }

    /**
     * Returns null when the detail may start, otherwise a message for the first unmet dependency;
     * a detail with no dependency rows returns null. Only runs of the prerequisite within the same
     * group run count. E.g. a success dependency on detail 7 whose run failed with a fail-handler
     * tag other than Y returns the failed-and-unhandled message.
     */
    @Override
    public String judgeDetailDepend(String groupExecuteId, String detailId) {
        String result = null;
        EamBatchGroupDetailDepend detailDependTmp = new EamBatchGroupDetailDepend(); 
        detailDependTmp.setGroupDetailId(detailId);
        List<EamBatchGroupDetailDepend> detailDepends = eamBatchGroupDetailDependDao.get(detailDependTmp);
        for(EamBatchGroupDetailDepend detailDepend : detailDepends) {
            EamBatchDetailExecuteInfo executeInfoTmp = new EamBatchDetailExecuteInfo();
            executeInfoTmp.setGroupExecuteId(groupExecuteId);
            executeInfoTmp.setDetailId(String.valueOf(detailDepend.getDependDetailId()));
            List<EamBatchDetailExecuteInfo> detailInfos 
                     = eamBatchDetailExecuteInfoDao.get(executeInfoTmp);
            // No run of the prerequisite in this group run yet blocks regardless of the dependency
            // type.
            if(detailInfos.size() == 0) {
                result = "所依赖分组项当前未执行";
                return result;
            }
            for(EamBatchDetailExecuteInfo executeInfo : detailInfos) {
                // A finish dependency blocks only while a run is still executing; a success or a
                // failure both satisfy it.
                if(detailDepend.getDependStatus().equals(BatchConstants.EXECUTEDETAIL_DEPEND_FINISH)) {//依赖的执行完成，成功、失败都行
                    if(executeInfo.getExecuteStatus().equals(BatchConstants.EXECUTEDETAIL_STATUS_EXECUTING)) {
                        result = "依赖分组项<" + detailDepend.getDependDetailId() + ">正在执行";
                        return result;
                    }
                } else  {      //此时的依赖为执行成功(SUCCESS)，失败须已处理
                    if(executeInfo.getExecuteStatus().equals(BatchConstants.EXECUTEDETAIL_STATUS_EXECUTING)) {
                        result = "依赖分组项<" + detailDepend.getDependDetailId() + ">正在执行";
                        return result;
                     } else if(executeInfo.getExecuteStatus().equals(BatchConstants.EXECUTEDETAIL_STATUS_FAIL)) {
                         if(!StringUtils.equals(executeInfo.getFailHandlerTag(), BatchConstants.EXECUTEDETAIL_FAILHANDLERTAG_Y)) {
                             result = "依赖分组项<" + detailDepend.getDependDetailId() + ">正在执行失败，并且未处理";
                             return result;
                         }
                     }
                }
            }
        }
        // Reaching here means every dependency row was checked without finding a blocking run.
        return result;
    }

    /**
     * Rolls the processing-date row forward one day. E.g. with current day D, last becomes D,
     * current becomes D+1 and next becomes D+2; Calendar carries month and year boundaries.
     */
    @Override
    public void executeMainBatchDateSwitch() {
        BatchDateInfo dateInfo = new BatchDateInfo();
        BatchDateInfo procDate = eamBatchProcDateDao.getOne(dateInfo);
        Date currProcDate = procDate.getCurDate();
        // The last date must be taken before the current date is overwritten.
        procDate.setLastDate(currProcDate);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currProcDate);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // Converted back to java.sql.Date for the entity's date fields.
        procDate.setCurDate(new Date(calendar.getTime().getTime()));
        // A fresh Calendar starts again from the old current date, so next is D+2 and not D+1 plus
        // two.
        calendar = Calendar.getInstance();
        calendar.setTime(currProcDate);
        calendar.add(Calendar.DAY_OF_MONTH, 2);
        procDate.setNextDate(new Date(calendar.getTime().getTime()));
        eamBatchProcDateDao.update(procDate);
    }

    /**
     * Reads the same row that executeMainBatchDateSwitch updates, using empty criteria.
     */
    @Override
    public BatchDateInfo getEamBatchProcDate() {
        BatchDateInfo dateInfo = new BatchDateInfo();
        return eamBatchProcDateDao.getOne(dateInfo);
    }
}
