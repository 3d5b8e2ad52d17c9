package com.galderel.hub.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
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
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;

/**
 * 其余服务：JobService、FileService、UserCache、UserCreditReportServiceImpl的其他调用，两个工具类的main(L7)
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
        jobService.test();
        @SuppressWarnings("unchecked")
        List<SystemUid> uids = (List<SystemUid>) jobService.getTest().getData();
        assertTrue(uids.stream().anyMatch(u -> u.getUid() == 6L && "test".equals(u.getName())));
    }

    @Test
    public void fileServiceBuildsUrlsAndReadsImages() {
        assertEquals("http://localhost:18080/file/a.png?source=CS&sid=s1", fileService.fullURL("a.png", "s1"));
        assertEquals("https://x/a.png", fileService.fullURL("https://x/a.png", "s1"));
        JSONObject file = new JSONObject();
        file.put("id", 77L);
        file.put("user_id", "9");
        file.put("uri", "img/77.png");
        StubMain.http.store("file").put("77", file);
        Map<Long, FileInfoDTO> files = fileService.getImgFileInfo("77,78,");
        assertEquals(1, files.size());
        assertEquals("img/77.png", files.get(77L).getUri());
    }

    @Test
    public void userCacheLoadsRolesOfTheDepartment() {
        JSONObject role = new JSONObject();
        role.put("id", 9L);
        role.put("userList", JSONArray.parseArray("[{\"id\":101,\"name\":\"张三\"},{\"id\":102,\"name\":\"李四\"}]"));
        StubMain.http.store("employee.role").put("1:9", role);
        userCache.refresh();
        GetAuditorDto employee = userCache.getUserMap().get("9").get(1);
        assertEquals(Long.valueOf(102), employee.getId());
        assertEquals("李四", employee.getName());
        assertEquals(Long.valueOf(11), userCache.getLeaderRoleId());
    }

    @Test
    public void accountStatusAndLoanMessage() throws Exception {
        AccountRequest request = new AccountRequest();
        request.setPhone("1");
        assertEquals("用户身份证号不能为空", userCreditReportServiceImpl.getAccountStatus(request).getMsg());
        request.setIdCard("ID" + System.nanoTime());
        request.setCardNo("6222");
        assertEquals("0", userCreditReportServiceImpl.getAccountStatus(request).getStatus());
        JSONObject account = new JSONObject();
        account.put("idCard", request.getIdCard());
        StubMain.http.store("finance.capitalUser").put(request.getIdCard(), account);
        assertEquals("1", userCreditReportServiceImpl.getAccountStatus(request).getStatus());

        String phone = "m" + System.nanoTime();
        userCreditReportServiceImpl.sendMsg("5", "loanSuccess", "王五", phone, "800");
        await(() -> !messagesTo(phone).isEmpty());
        assertEquals("loanSuccess", messagesTo(phone).get(0));
    }

    @Test
    public void utilityMainsPrintTheirResults() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            CronExpParserUtil.main(new String[0]);
            RouterWeightRandom.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString().trim().split("\\R");
        assertEquals(41, lines.length);
        assertTrue(lines[0].equals("true") || lines[0].equals("false"));
        for (int i = 1; i < lines.length; i++) {
            assertTrue(lines[i], lines[i].equals("galderel") || lines[i].equals("back"));
        }
    }
}
