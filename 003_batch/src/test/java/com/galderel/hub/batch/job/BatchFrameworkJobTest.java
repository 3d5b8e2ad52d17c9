package com.galderel.hub.batch.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galderel.hub.batch.BatchTestSupport;
import com.galderel.hub.batch.framework.BatchService;
import com.galderel.hub.batch.framework.utils.AcctBase;
import com.galderel.stubs.StubMain;

import java.sql.Date;
import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.quartz.Job;
import org.quartz.JobDetail;
import org.quartz.JobExecutionException;
import org.quartz.JobKey;
import org.quartz.TriggerKey;
import org.quartz.impl.JobExecutionContextImpl;
import org.quartz.spi.OperableTrigger;
import org.quartz.spi.TriggerFiredBundle;
import org.springframework.dao.DataAccessException;

/**
 * 批处理框架的任务：执行日志与依赖、日期切换、任务队列、催收单据分配
 */
public class BatchFrameworkJobTest extends BatchTestSupport {

    private static final String PKG = "com.galderel.hub.batch.";

    private String insertDetail(String className, String queueType) {
        // This Quartz cron fires only at midnight on 1 January 2099, so the detail runs only when
        // a test triggers it.
        jdbc().update("INSERT INTO galderel_batch_group_detail (group_define_id, detail_name, class_name, cron_expression, status, queue_type) "
                + "VALUES ('1', ?, ?, '0 0 0 1 1 ? 2099', 'ONUSE', ?)", className, className, queueType);
        // MAX(id) is the row just inserted, as long as no other session inserts at the same time.
        return jdbc().queryForObject("SELECT MAX(id) FROM galderel_batch_group_detail", String.class);
    }

    @Test
    public void assignBorrowJobLeavesSuccessAndGroupExecution() throws Exception {
        Map<String, Object> execution = runJob(PKG + "job.task.collection.AssignBorrowJob");
        assertEquals("SUCCESS", execution.get("execute_status"));
        Date procDate = jdbc().queryForObject("SELECT cur_date FROM galderel_batch_date_info", Date.class);
        // The detail's group execution must belong to group 1 and the current processing date.
        assertEquals(Integer.valueOf(1), jdbc().queryForObject("SELECT COUNT(*) FROM galderel_batch_group_executeinfo "
                + "WHERE id = ? AND group_define_id = '1' AND proc_date = ?", Integer.class, execution.get("group_execute_id"), procDate));

        // 非日频分组内的任务：执行，不生成组执行信息
        jdbc().update("INSERT INTO galderel_batch_group_define (batch_group_name, batch_type, status) VALUES ('月批量', 'MONTH', 'ONUSE')");
        // This detail belongs to the MONTH group added just above. It still runs, but no group
        // execution is recorded for it.
        jdbc().update("INSERT INTO galderel_batch_group_detail (group_define_id, detail_name, class_name, cron_expression, status) "
                + "SELECT MAX(id), 'month', ?, '0 0 0 1 1 ? 2099', 'ONUSE' FROM galderel_batch_group_define", PKG + "job.task.collection.AssignBorrowJob");
        execution = runJobDetail(jdbc().queryForObject("SELECT MAX(id) FROM galderel_batch_group_detail", String.class));
        assertEquals("SUCCESS", execution.get("execute_status"));
        assertNull(execution.get("group_execute_id"));
    }

    @Test
    public void failureBeforeTheRunLogIsHandedToQuartz() throws Exception {
        String detailId = jdbc().queryForObject("SELECT MIN(id) FROM galderel_batch_group_detail WHERE class_name = ? AND status = 'ONUSE'",
                String.class, PKG + "job.task.collection.AssignBorrowJob");
        mainConversionTask.execute();
        JobDetail detail = scheduler.getJobDetail(JobKey.jobKey(detailId));
        // The job is run directly instead of through Quartz, so its exception reaches the test.
        Job job = detail.getJobClass().newInstance();
        // Only the job detail and the trigger are filled in; the other bundle fields stay null.
        TriggerFiredBundle bundle = new TriggerFiredBundle(detail, (OperableTrigger) scheduler.getTrigger(TriggerKey.triggerKey(detailId)),
                null, false, null, null, null, null);
        // 核心日期查询失败
        jdbc().execute("RENAME TABLE galderel_batch_date_info TO galderel_batch_date_info_off");
        // The finally block renames the table back even when the assertion fails. Otherwise every
        // later test loses the date table.
        try {
            job.execute(new JobExecutionContextImpl(scheduler, bundle, job));
            fail();
        } catch (JobExecutionException e) {
            // The failure comes before any run log is written and reaches the caller as a
            // JobExecutionException wrapping the database error.
            assertTrue(e.getCause() instanceof DataAccessException);
        } finally {
            jdbc().execute("RENAME TABLE galderel_batch_date_info_off TO galderel_batch_date_info");
        }
    }

    @Test
    public void procDateJobMovesDatesOnOneDay() throws Exception {
        LocalDate cur = jdbc().queryForObject("SELECT cur_date FROM galderel_batch_date_info", Date.class).toLocalDate();
        // One run moves all three dates forward by a day. For example, cur on the 10th gives last
        // 10th, cur 11th, next 12th.
        assertEquals("SUCCESS", runJob(PKG + "job.task.BatchMainProcDateJob").get("execute_status"));
        Map<String, Object> dates = jdbc().queryForMap("SELECT * FROM galderel_batch_date_info");
        assertEquals(cur, ((Date) dates.get("last_date")).toLocalDate());
        assertEquals(cur.plusDays(1), ((Date) dates.get("cur_date")).toLocalDate());
        assertEquals(cur.plusDays(2), ((Date) dates.get("next_date")).toLocalDate());
    }

    @Test
    public void accountMainRunsItsQueueInOrderAndResetsIt() throws Exception {
        int synced = StubMain.http.journal("/finance/syncCollectionData").size();
        assertEquals("SUCCESS", runJob(PKG + "main.AccountMain").get("execute_status"));
        // The ACCOUNT queue makes exactly one sync call per run.
        assertEquals(synced + 1, StubMain.http.journal("/finance/syncCollectionData").size());
        // After the run, every ACCOUNT task is back to is_finished 'N'.
        assertEquals(Integer.valueOf(0), jdbc().queryForObject(
                "SELECT COUNT(*) FROM galderel_batch_task_squence WHERE queue_type = 'ACCOUNT' AND is_finished != 'N'", Integer.class));

        assertTrue(AcctBase.getBatchService() instanceof BatchService);

        // 无效的与已完成的任务跳过(其类不存在，执行即失败)；异步任务执行完才重置队列
        String queue = "SKIP" + System.nanoTime();
        // The first two point at a missing class, so running either would fail the job. SUCCESS
        // therefore shows both were skipped. The third runs asynchronously (is_sync 'N').
        jdbc().update("INSERT INTO galderel_batch_task_squence (name, queue_type, is_sync, order_id, exec_object, is_valid, is_finished) VALUES "
                + "('无效', ?, 'Y', 1, 'com.galderel.hub.batch.NoSuchTask', 'N', 'N'), ('已完成', ?, 'Y', 2, 'com.galderel.hub.batch.NoSuchTask', 'Y', 'Y'), "
                + "('同步催收数据', ?, 'N', 3, 'com.galderel.hub.batch.job.task.collection.SyncCollectionDataJob', 'Y', 'N')", queue, queue, queue);
        assertEquals("SUCCESS", runJobDetail(insertDetail(PKG + "main.AccountMain", queue)).get("execute_status"));
        assertEquals(synced + 2, StubMain.http.journal("/finance/syncCollectionData").size());
        // This gives the asynchronous task time to finish before the queue reset is checked.
        Thread.sleep(500);
        assertEquals(Integer.valueOf(0), jdbc().queryForObject(
                "SELECT COUNT(*) FROM galderel_batch_task_squence WHERE queue_type = ? AND is_finished != 'N'", Integer.class, queue));
    }

    @Test
    public void failingJobIsLoggedWithItsTrace() throws Exception {
        jdbc().update("INSERT INTO galderel_batch_task_squence (name, queue_type, is_sync, order_id, exec_object, is_valid, is_finished) "
                + "VALUES ('不存在的任务', 'BROKEN', 'Y', 1, 'com.galderel.hub.batch.NoSuchTask', 'Y', 'N')");
        String detailId = insertDetail(PKG + "main.AccountMain", "BROKEN");
        Map<String, Object> execution = runJobDetail(detailId);
        assertEquals("FAIL", execution.get("execute_status"));
        // 'N' marks the failure as not yet handled.
        assertEquals("N", execution.get("fail_handler_tag"));
        assertTrue(String.valueOf(execution.get("fail_info")).contains("ClassNotFoundException: com.galderel.hub.batch.NoSuchTask"));
    }

    @Test
    public void jobIsHeldBackWhileItsDependencyIsNotDone() throws Exception {
        String first = insertDetail(PKG + "job.task.collection.AssignBorrowJob", null);
        String second = insertDetail(PKG + "job.task.collection.AssignBorrowJob", null);
        // The second detail may run only after the first has finished.
        jdbc().update("INSERT INTO galderel_batch_groupdetail_depend (group_detail_id, depend_detail_id, depend_status) VALUES (?, ?, 'FINISH')", second, first);
        Map<String, Object> execution = runJobDetail(second);
        assertEquals("FAIL", execution.get("execute_status"));
        assertEquals("所依赖分组项当前未执行", execution.get("fail_info"));

        Object groupExecuteId = runJobDetail(first).get("group_execute_id");
        // A fake EXECUTING row makes the first detail look like it is still running.
        jdbc().update("INSERT INTO galderel_batch_detailexecute_info (group_execute_id, detail_id, execute_status) VALUES (?, ?, 'EXECUTING')", groupExecuteId, first);
        assertEquals("依赖分组项<" + first + ">正在执行", runJobDetail(second).get("fail_info"));

        // 须执行成功的依赖：失败且未处理的挡住，处理过的放行
        String third = insertDetail(PKG + "job.task.collection.AssignBorrowJob", null);
        // A 'SUCCESS' dependency also needs the first detail to have succeeded.
        jdbc().update("INSERT INTO galderel_batch_groupdetail_depend (group_detail_id, depend_detail_id, depend_status) VALUES (?, ?, 'SUCCESS')", third, first);
        // This turns the fake row into an unhandled failure, which must block the third detail.
        jdbc().update("UPDATE galderel_batch_detailexecute_info SET execute_status = 'FAIL', fail_handler_tag = 'N' "
                + "WHERE detail_id = ? AND execute_status = 'EXECUTING'", first);
        assertEquals("依赖分组项<" + first + ">正在执行失败，并且未处理", runJobDetail(third).get("fail_info"));
        // Marking the failure handled releases the dependent detail.
        jdbc().update("UPDATE galderel_batch_detailexecute_info SET fail_handler_tag = 'Y' WHERE detail_id = ? AND execute_status = 'FAIL'", first);
        assertEquals("SUCCESS", runJobDetail(third).get("execute_status"));
    }
}
