/*
 * Base class for batch integration tests: it starts the stub servers in a static initializer,
 * loads the batch Spring context, and offers helpers that run a scheduled job on demand and wait
 * for its result. runJob resolves a class name to a galderel_batch_group_detail id, and
 * runJobDetail syncs the Quartz schedule through MainConversionTask. It then pauses every cron
 * trigger, fires that one job and polls galderel_batch_detailexecute_info for its finished row.
 * Other helpers seed the finance stub, read the SMS stub's journal and wait for the thread pool's
 * asynchronous requests.
 */
package com.galderel.hub.batch;

import com.galderel.hub.batch.main.MainConversionTask;
import com.galderel.stubs.StubMain;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.sql.DataSource;

import org.junit.runner.RunWith;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.TriggerKey;
import org.quartz.impl.matchers.GroupMatcher;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * 测试基类：先启动替身服务，再加载批处理服务的Spring配置(数据库为stubs/db.sh准备的MariaDB)
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:spring/applicationContext.xml")
public abstract class BatchTestSupport {

    static {
        try {
            // Runs once, when the class is first initialized; a failure to start the stubs is
            // rethrown unchecked, because a static initializer cannot throw checked exceptions.
            StubMain.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Resource
    protected DataSource dataSource;

    @Resource(name = MainConversionTask.BEAN_ID)
    protected MainConversionTask mainConversionTask;

    @Resource
    protected Scheduler scheduler;

    @Resource
    protected ThreadPoolTaskExecutor threadPoolTaskExecutor;

    /**
     * A new JdbcTemplate over the shared DataSource each call; it holds no state of its own.
     */
    protected JdbcTemplate jdbc() {
        return new JdbcTemplate(dataSource);
    }

    /**
     * 按任务表调度，触发该类的组内任务，等待并返回其执行明细
     */
    protected Map<String, Object> runJob(String className) throws Exception {
        // MIN(id) picks the lowest ONUSE detail when several rows name the same class.
        return runJobDetail(jdbc().queryForObject(
                "SELECT MIN(id) FROM galderel_batch_group_detail WHERE class_name = ? AND status = 'ONUSE'", String.class, className));
    }

    /**
     * 按任务表调度，触发该组内任务明细，等待并返回其执行明细
     */
    protected Map<String, Object> runJobDetail(String detailId) throws Exception {
        // Highest execution id before the run, with IFNULL giving 0 on an empty table, so only
        // rows written after this point count as this run's result.
        Long last = jdbc().queryForObject("SELECT IFNULL(MAX(id), 0) FROM galderel_batch_detailexecute_info", Long.class);
        // Syncs Quartz with the task tables first, so a job and trigger exist under the detail id
        // before it is fired.
        mainConversionTask.execute();
        // 各任务的cron触发器暂停，只执行本次手动触发的任务
        for (TriggerKey key : scheduler.getTriggerKeys(GroupMatcher.anyTriggerGroup())) {
            // Without pausing, a cron trigger could start the job on its own and write a second
            // execution row.
            scheduler.pauseTrigger(key);
        }
        if (!scheduler.isStarted()) {
            scheduler.start();
        }
        // Jobs are keyed by the detail id, so this fires exactly the requested detail.
        scheduler.triggerJob(JobKey.jobKey(detailId));
        return waitForExecution(detailId, last);
    }

    /** 财务系统(替身)中的一笔借款：本金1000、费用100、应还1100，两周后到期 */
    protected void financeBorrow(String nid) {
        com.alibaba.fastjson.JSONObject borrow = new com.alibaba.fastjson.JSONObject();
        borrow.put("accountStatus", 1);
        borrow.put("capital", 1000);
        borrow.put("fee", 100);
        borrow.put("periodNum", 1);
        // The amount owed, 1100, is the capital of 1000 plus the fee of 100.
        borrow.put("shouldRepayAmount", new java.math.BigDecimal("1100"));
        borrow.put("totalRepayAmount", java.math.BigDecimal.ZERO);
        borrow.put("maxDelinquentDays", 0);
        borrow.put("delinquentDays", 0);
        borrow.put("overflowAmount", java.math.BigDecimal.ZERO);
        borrow.put("contractBeginDate", java.time.LocalDate.now().toString());
        borrow.put("contractEndDate", java.time.LocalDate.now().plusDays(14).toString());
        StubMain.http.store("finance.borrow").put(nid, borrow);
    }

    /** 替身收到的短信中，发给该手机号的消息nid */
    protected List<String> messagesTo(String phone) {
        List<String> nids = new java.util.ArrayList<>();
        // Journal entries are checked in recorded order, so the list gives this phone's message
        // nids in the order the stub received them.
        for (com.alibaba.fastjson.JSONObject entry : StubMain.http.journal("/message/sendmsg")) {
            if (phone.equals(entry.getJSONObject("params").getString("phone"))) {
                nids.add(entry.getJSONObject("params").getString("nid"));
            }
        }
        return nids;
    }

    /** 等待异步发出的请求(线程池) */
    protected void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls every 100 ms for up to 100 tries (about 10 seconds), then returns whether or not
        // the condition holds, so callers must still assert.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    /** 等待线程池中异步发出的请求都已完成 */
    protected void awaitPool() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor pool = threadPoolTaskExecutor.getThreadPoolExecutor();
        // Treats the pool as idle once every submitted task has completed.
        await(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
    }

    protected Map<String, Object> waitForExecution(String detailId, Long afterId) throws InterruptedException {
        // Up to 300 polls 100 ms apart (about 30 seconds); rows still in EXECUTING are ignored, so
        // the returned row is the finished execution.
        for (int i = 0; i < 300; i++) {
            List<Map<String, Object>> rows = jdbc().queryForList("SELECT * FROM galderel_batch_detailexecute_info "
                    + "WHERE detail_id = ? AND id > ? AND execute_status != 'EXECUTING'", detailId, afterId);
            if (!rows.isEmpty()) {
                return rows.get(0);
            }
            Thread.sleep(100);
        }
        throw new AssertionError("任务" + detailId + "未执行完");
    }
}
