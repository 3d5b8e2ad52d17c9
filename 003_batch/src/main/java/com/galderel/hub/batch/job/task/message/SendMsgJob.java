/*
 * Batch job that looks up the JobService bean and hands its whole run to sendMsgmToNoPayReport,
 * adding no logic of its own.
 */
package com.galderel.hub.batch.job.task.message;

import com.galderel.hub.batch.job.common.EamBaseJob;
import com.galderel.hub.service.JobService;

public class SendMsgJob extends EamBaseJob{
    @Override
    public void executeJobBiz() throws Exception {
        JobService jobService = getBean(JobService.class);
        jobService.sendMsgmToNoPayReport();
    }
}
