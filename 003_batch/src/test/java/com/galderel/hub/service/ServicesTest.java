/*
 * Checks several services and two utility entry points against the stub server and test database
 * that BatchTestSupport provides. Each test drives a service through its public methods. It then
 * inspects either the returned values or what the stubs recorded: StubMain.http.journal lists the
 * requests made to a path, and StubMain.http.store holds keyed records that the services read or
 * write. Unique values built from System.nanoTime keep records from one run apart from those of
 * another. The last test captures System.out to read what the utilities print.
 */
package com.galderel.hub.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.galderel.hub.batch.BatchTestSupport;
import com.galderel.hub.dto.FileInfoDTO;
import com.galderel.hub.dto.request.AccountRequest;
import com.galderel.hub.dto.response.GetAuditorDto;
import com.galderel.hub.entity.SystemUid;
import com.galderel.hub.lgb.util.CronExpParserUtil;
import com.galderel.hub.lgb.util.RouterWeightRandom;
import com.galderel.hub.service.impl.UserCreditReportServiceImpl;
import com.galderel.stubs.StubMain;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 其余服务：JobService、FileService、UserCache、UserCreditReportServiceImpl的其他调用，两个工具类的main
 */
public class ServicesTest extends BatchTestSupport {

    @Resource
    private JobService jobService;

    @Resource
    private FileService fileService;

    @Resource
    private UserCache userCache;

    @Resource
    private UserCreditReportServiceImpl userCreditReportServiceImpl;

    @Test
    public void jobServiceSavesAndListsSystemUids() {
        // test() must run first because it saves the record that getTest then has to return;
        // anyMatch lets other saved rows exist alongside it.
        jobService.test();
        @SuppressWarnings("unchecked")
        List<SystemUid> uids = (List<SystemUid>) jobService.getTest().getData();
        assertTrue(uids.stream().anyMatch(u -> u.getUid() == 6L && "test".equals(u.getName())));
    }

    @Test
    public void fileServiceBuildsUrlsAndReadsImages() {
        // A bare file name is expanded to the file service address, with source and sid added to
        // the query. A value that already starts with a scheme comes back unchanged, without the
        // sid.
        assertEquals("http://localhost:18080/file/a.png?source=CS&sid=s1", fileService.fullURL("a.png", "s1"));
        assertEquals("https://x/a.png", fileService.fullURL("https://x/a.png", "s1"));
        // 去掉末尾的逗号后按id查询，结果按文件id归集(文件系统中只有5001)
        Map<Long, FileInfoDTO> files = fileService.getImgFileInfo("5001,78,");
        // The journal keeps every request sent to this path, so the last entry belongs to this
        // call. Its fileId shows that the trailing comma was dropped and that both ids were still
        // sent.
        List<JSONObject> asked = StubMain.http.journal("/file/api/1.0.0/File/getImgById");
        assertEquals("5001,78", asked.get(asked.size() - 1).getJSONObject("params").getString("fileId"));
        assertEquals(Collections.singleton(5001L), files.keySet());
    }

    @Test
    public void userCacheLoadsRolesOfTheDepartment() {
        // 只取配置的部门(uid=1)下的角色，不含其他部门的角色12
        userCache.refresh();
        // Both sides are put into TreeSets so that the comparison ignores the map's iteration
        // order.
        assertEquals(new TreeSet<>(Arrays.asList("8", "9", "10", "11")), new TreeSet<>(userCache.getUserMap().keySet()));
        GetAuditorDto employee = userCache.getUserMap().get("9").get(1);
        assertEquals(Long.valueOf(902), employee.getId());
        assertEquals("催收二组副", employee.getName());
        assertEquals(Long.valueOf(11), userCache.getLeaderRoleId());
    }

    @Test
    public void accountStatusAndLoanMessage() throws Exception {
        AccountRequest request = new AccountRequest();
        request.setPhone("1");
        // A phone number alone is not enough: the id card check fails first, and its message is
        // returned.
        assertEquals("用户身份证号不能为空", userCreditReportServiceImpl.getAccountStatus(request).getMsg());
        // A fresh id card has no record in the capitalUser store, so the status is 0. Once the
        // record is added below, the same request yields 1.
        request.setIdCard("ID" + System.nanoTime());
        request.setCardNo("6222");
        assertEquals("0", userCreditReportServiceImpl.getAccountStatus(request).getStatus());
        JSONObject account = new JSONObject();
        account.put("idCard", request.getIdCard());
        StubMain.http.store("finance.capitalUser").put(request.getIdCard(), account);
        assertEquals("1", userCreditReportServiceImpl.getAccountStatus(request).getStatus());

        String phone = "m" + System.nanoTime();
        userCreditReportServiceImpl.sendMsg("5", "loanSuccess", "王五", phone, "800");
        // The message is checked through await, which polls until one reaches this unique phone,
        // instead of asserting right after sendMsg returns.
        await(() -> !messagesTo(phone).isEmpty());
        assertEquals("loanSuccess", messagesTo(phone).get(0));
    }

    @Test
    public void utilityMainsPrintTheirResults() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is redirected only around the two main calls. The finally block restores the real
        // stream even if one of the calls throws.
        System.setOut(new PrintStream(printed));
        try {
            CronExpParserUtil.main(new String[0]);
            RouterWeightRandom.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // trim drops the final line break and \R splits on any line terminator, so the count does
        // not depend on the platform.
        String[] lines = printed.toString().trim().split("\\R");
        // The 41 lines are one boolean from the cron check followed by the 40 picks, which start
        // at index 1.
        assertEquals(41, lines.length);
        // "* * 09-19 23-24 * ?"：当前时间在每月23、24日的9点至19点59分之间
        LocalDateTime now = LocalDateTime.now();
        int day = now.getDayOfMonth();
        // The expected value is computed from the clock when the assertion runs, then compared as
        // the string true or false that the cron utility printed.
        assertEquals(String.valueOf((day == 23 || day == 24) && now.getHour() >= 9 && now.getHour() <= 19), lines[0]);
        // 权重10:90，40次中选中galderel 4次
        List<String> picked = Arrays.asList(lines).subList(1, lines.length);
        // The two counts, 4 and 36, add up to the 40 picks, so no other value may appear.
        assertEquals(4, Collections.frequency(picked, "galderel"));
        assertEquals(36, Collections.frequency(picked, "back"));
        // 每小时整点执行：当天首次(0点)与末次(23点)之间
        assertEquals(LocalDateTime.now().getHour() < 23, CronExpParserUtil.checkDate("0 0 * * * ?"));
    }
}
