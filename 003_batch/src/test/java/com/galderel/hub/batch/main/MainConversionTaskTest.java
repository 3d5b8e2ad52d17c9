/*
 * Tests that MainConversionTask.execute brings Quartz in line with the batch task tables. An ONUSE
 * row in galderel_batch_group_detail gets a cron trigger and job keyed by its id plus a
 * galderel_batch_job_scheduler row. A changed cron is rebuilt, and a DELETED row is removed from
 * both Quartz and that table. INIT rows in galderel_batch_oncetrigger_job run at once during the
 * refresh, are set to FINISH and leave an execution row with source_type ONCE.
 */
package com.galderel.hub.batch.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.galderel.hub.batch.BatchTestSupport;

import java.util.Map;

import org.junit.Test;
import org.quartz.CronTrigger;
import org.quartz.JobKey;
import org.quartz.TriggerKey;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.jdbc.support.KeyHolder;

public class MainConversionTaskTest extends BatchTestSupport {

    private static final String JOB = "com.galderel.hub.batch.job.task.collection.AssignBorrowJob";

    /**
     * Inserts a detail for AssignBorrowJob and returns its generated id as a string, the form used
     * as the Quartz job and trigger name.
     */
    private String insertDetail(String cron, String status) {
        KeyHolder key = new GeneratedKeyHolder();
        jdbc().update(con -> {
            java.sql.PreparedStatement ps = con.prepareStatement("INSERT INTO galderel_batch_group_detail "
                    + "(group_define_id, detail_name, class_name, cron_expression, status) VALUES ('1', 'test', ?, ?, ?)",
                    java.sql.Statement.RETURN_GENERATED_KEYS);
            ps.setString(1, JOB);
            ps.setString(2, cron);
            ps.setString(3, status);
            return ps;
        }, key);
        return String.valueOf(key.getKey().longValue());
    }

    @Test
    public void schedulesOnuseDetailsByCronAndRemovesDeletedOnes() throws Exception {
        // Each schedule runs at a fixed time of day, so the refresh registers them without either
        // firing.
        String onuse = insertDetail("0 0 1 * * ?", "ONUSE");
        String deleted = insertDetail("0 0 2 * * ?", "DELETED");
        mainConversionTask.execute();
        CronTrigger trigger = (CronTrigger) scheduler.getTrigger(TriggerKey.triggerKey(onuse));
        assertEquals("0 0 1 * * ?", trigger.getCronExpression());
        // A detail inserted as DELETED never gets a job.
        assertFalse(scheduler.checkExists(JobKey.jobKey(deleted)));
        assertEquals(Integer.valueOf(1), jdbc().queryForObject(
                "SELECT COUNT(*) FROM galderel_batch_job_scheduler WHERE detail_id = ?", Integer.class, onuse));

        // cron变化则重建，状态改为DELETED则移除
        jdbc().update("UPDATE galderel_batch_group_detail SET cron_expression = '0 15 3 * * ?' WHERE id = ?", onuse);
        // A second refresh after the cron change replaces the trigger with the new expression.
        mainConversionTask.execute();
        trigger = (CronTrigger) scheduler.getTrigger(TriggerKey.triggerKey(onuse));
        assertEquals("0 15 3 * * ?", trigger.getCronExpression());
        jdbc().update("UPDATE galderel_batch_group_detail SET status = 'DELETED' WHERE id = ?", onuse);
        mainConversionTask.execute();
        assertFalse(scheduler.checkExists(JobKey.jobKey(onuse)));
        // Deleting an ONUSE detail also removes its row from galderel_batch_job_scheduler.
        assertEquals(Integer.valueOf(0), jdbc().queryForObject(
                "SELECT COUNT(*) FROM galderel_batch_job_scheduler WHERE detail_id = ?", Integer.class, onuse));
    }

    @Test
    public void onceJobsFireAtOnceAndAreFinished() throws Exception {
        // 同一次刷新中的两个INIT一次性任务都执行
        jdbc().update("INSERT INTO galderel_batch_oncetrigger_job (class_name, job_demo, status, proc_date) VALUES (?, 'once', 'INIT', CURDATE()), (?, 'once', 'INIT', CURDATE())", JOB, JOB);
        String id = jdbc().queryForObject("SELECT MAX(id) FROM galderel_batch_oncetrigger_job", String.class);
        // Both rows come from one INSERT, and the first is taken as MAX(id) - 1, which holds when
        // they received consecutive auto-increment ids.
        String first = String.valueOf(Long.parseLong(id) - 1);
        // Once jobs run through Quartz, and this test does not go through runJobDetail, so it
        // starts the scheduler itself.
        if (!scheduler.isStarted()) {
            scheduler.start();
        }
        mainConversionTask.execute();
        for (String once : new String[] {first, id}) {
            // The status is read right after execute returns and expected to already be FINISH.
            assertEquals("FINISH", jdbc().queryForObject("SELECT status FROM galderel_batch_oncetrigger_job WHERE id = ?", String.class, once));
            // The once-job id is passed as the detail id, and afterId 0 accepts any execution row
            // for it.
            Map<String, Object> execution = waitForExecution(once, 0L);
            assertEquals("ONCE", execution.get("source_type"));
            assertEquals("SUCCESS", execution.get("execute_status"));
        }
    }
}
