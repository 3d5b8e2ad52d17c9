/*
 * Synchronises a Quartz scheduler with the job definitions returned by
 * EamBatchService.initJobSchedulerInfo. One-off definitions are scheduled at once with a
 * single-fire trigger. Group definitions are removed when marked deleted, and added or rescheduled
 * when marked in use. Each job and its trigger share one key, the definition's detail id, and each
 * JobDetail keeps its definition in the job data map so a later pass can compare cron expressions.
 * The service and the scheduler must both be set through their setters before execute is called.
 */
package com.galderel.hub.batch.main;

import com.galderel.hub.batch.job.common.BatchConstants;
import com.galderel.hub.batch.job.entity.EamBatchJobScheduler;
import com.galderel.hub.batch.job.service.EamBatchService;

import java.util.List;

import org.apache.log4j.Logger;
import org.quartz.CronScheduleBuilder;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.TriggerKey;
import org.quartz.impl.StdScheduler;

public class MainConversionTask {
    public static final String BEAN_ID = "eam.batch.mainConversionTask";
    private static Logger logger = Logger.getLogger(MainConversionTask.class);
    private EamBatchService eamBatchService;
    private StdScheduler scheduler;

    public EamBatchService getEamBatchService() {
        return eamBatchService;
    }

    public void setEamBatchService(EamBatchService eamBatchService) {
        this.eamBatchService = eamBatchService;
    }

    public StdScheduler getScheduler() {
        return scheduler;
    }

    public void setScheduler(StdScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public void execute() throws JobExecutionException, Exception {

        List<EamBatchJobScheduler> jobs = eamBatchService.initJobSchedulerInfo();
        for (EamBatchJobScheduler job : jobs) {
            //0. 任务和触发器Key
            TriggerKey triggerKey = TriggerKey.triggerKey(job.getDetailId());
            Trigger trigger = scheduler.getTrigger(triggerKey);
            //1. 状态
            String status = job.getStatus();
            // Source type and status are compared by calling equals on them, so a definition with
            // a null value throws NullPointerException and ends the pass.
            String sourceType = job.getSourceType();

            if (sourceType.equals(BatchConstants.EXECUTETASK_SOURCETYPE_ONCE)) {
                Class<Job> clazz;
                try {
                    // The unchecked cast relies on the configured class implementing
                    // org.quartz.Job. A missing class is rethrown unchecked, which stops the whole
                    // pass.
                    clazz = (Class<Job>) Class.forName(job.getClassName());
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
                JobDetail jobDetail = JobBuilder.newJob(clazz).withIdentity(job.getDetailId()).build();
                jobDetail.getJobDataMap().put(BatchConstants.JOBSCHEDULER_AUTONAME, job);
                // A simple schedule with repeat count 0 and no explicit start time fires exactly
                // once, as soon as the scheduler can run it.
                trigger =
                    TriggerBuilder.newTrigger().withIdentity(job.getDetailId()).withSchedule(SimpleScheduleBuilder.simpleSchedule().withRepeatCount(0)).build();

                // Quartz rejects a job or trigger whose key already exists, so running execute
                // again while this one-off job is still scheduled throws.
                scheduler.scheduleJob(jobDetail, trigger);
            } else if (sourceType.equals(BatchConstants.EXECUTETASK_SOURCETYPE_GROUP)) {

                //3. 删除任务
                if (status.equals(BatchConstants.GROUPDEFINE_EXECUTESTATUS_DELETED)) {
                    deleteJob(job);
                }
                //4. 刷新任务
                else if (status.equals(BatchConstants.GROUPDEFINE_EXECUTESTATUS_ONUSE)) {
                    flushJob(job);
                }

            }

        }
    }

    private void deleteJob(EamBatchJobScheduler job) throws Exception {
        JobKey jobKey = JobKey.jobKey(job.getDetailId());
        // Quartz removes a job's triggers along with the job, which lets addJob reuse the same
        // trigger key right after this call.
        scheduler.deleteJob(jobKey);
    }

    private void flushJob(EamBatchJobScheduler job) throws Exception {
        TriggerKey triggerKey = TriggerKey.triggerKey(job.getDetailId());
        Trigger trigger = scheduler.getTrigger(triggerKey);
        boolean isNew = true;
        // An existing trigger under the detail id is taken to mean the job is already scheduled.
        if (trigger != null) {
            isNew = false;
        }

        if (isNew) {
            //3.1 不存在则新增
            addJob(job);
        } else {
            JobKey jobKey = JobKey.jobKey(job.getDetailId());
            // The stored definition is the one saved when the job was added, so comparing the two
            // cron strings detects edits made since then.
            JobDataMap jdm = scheduler.getJobDetail(jobKey).getJobDataMap();
            EamBatchJobScheduler oldJob = (EamBatchJobScheduler) jdm.get(BatchConstants.JOBSCHEDULER_AUTONAME);
            //3.2 cron表达变化了则更新
            if (!oldJob.getCronExpression().equals(job.getCronExpression())) {
                deleteJob(job);
                addJob(job);
            }

        }
    }


    private void addJob(EamBatchJobScheduler job) throws Exception {
        //1. 作业
        Class<Job> clazz;
        try {
            clazz = (Class<Job>) Class.forName(job.getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }


        JobDetail jobDetail = JobBuilder.newJob(clazz).withIdentity(job.getDetailId()).build();

        // Storing the definition lets flushJob read back, on a later pass, the cron expression
        // that is in effect.
        jobDetail.getJobDataMap().put(BatchConstants.JOBSCHEDULER_AUTONAME, job);


        // cronSchedule throws a RuntimeException for an invalid expression. That exception
        // propagates out of execute before this job is scheduled.
        CronScheduleBuilder scheduleBuilder = CronScheduleBuilder.cronSchedule(job.getCronExpression());
        Trigger trigger = TriggerBuilder.newTrigger().withIdentity(job.getDetailId()).withSchedule(scheduleBuilder).build();

        scheduler.scheduleJob(jobDetail, trigger);

        logger.info("任务[" + job.getDetailName() + "], 构建Quartz任务成功, cron[" + job.getCronExpression() + "]");
    }

}
