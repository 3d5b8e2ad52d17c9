-- 初始数据：批量日期、任务组与任务明细、任务队列、系统配置与第三方服务配置（地址指向stubs/中的替身服务）
USE galderel_hub;

INSERT INTO galderel_batch_date_info (cur_date, next_date, last_date, add_time, add_user)
VALUES (CURDATE(), CURDATE() + INTERVAL 1 DAY, CURDATE() - INTERVAL 1 DAY, UNIX_TIMESTAMP() * 1000, 0);

INSERT INTO galderel_batch_group_define (id, batch_group_name, batch_type, group_demo, status, business_type)
VALUES (1, 'hub日终批量', 'EVERYDAY', '中台日常任务', 'ONUSE', 'HUB');

INSERT INTO galderel_batch_group_detail (group_define_id, detail_name, detail_demo, class_name, cron_expression, status, channel, queue_type) VALUES
('1', '批量日期切换', '批量日期切换', 'com.galderel.hub.batch.job.task.BatchMainProcDateJob', '0 0 0 * * ?', 'ONUSE', 'HUB', NULL),
('1', '账务任务队列', '账务任务队列', 'com.galderel.hub.batch.main.AccountMain', '0 30 0 * * ?', 'ONUSE', 'HUB', 'ACCOUNT'),
('1', '催收单据分配', '催收单据分配', 'com.galderel.hub.batch.job.task.collection.AssignBorrowJob', '0 * * * * ?', 'ONUSE', 'HUB', NULL),
('1', '自动拒绝未购买报告借款', '自动拒绝未购买报告借款', 'com.galderel.hub.batch.job.task.collection.AutoRefuseApplyJob', '0 */10 * * * ?', 'ONUSE', 'HUB', NULL),
('1', '未购买报告短信提醒', '未购买报告短信提醒', 'com.galderel.hub.batch.job.task.collection.AutoSendMessageJob', '0 0 10 * * ?', 'ONUSE', 'HUB', NULL),
('1', '推送未结清报告到爱催收', '推送未结清报告到爱催收', 'com.galderel.hub.batch.job.task.collection.PushUnClearReportToAicuishou', '0 0 2 * * ?', 'ONUSE', 'HUB', NULL),
('1', '查询爱催收代扣状态', '查询爱催收代扣状态', 'com.galderel.hub.batch.job.task.collection.QueryAicuishouDeductStatus', '0 */30 * * * ?', 'ONUSE', 'HUB', NULL),
('1', '爱催收未匹配数据检查', '爱催收未匹配数据检查', 'com.galderel.hub.batch.job.task.collection.CheckUnMatchAicuishouData', '0 0 3 * * ?', 'ONUSE', 'HUB', NULL),
('1', '同步催收数据', '同步催收数据', 'com.galderel.hub.batch.job.task.collection.SyncCollectionDataJob', '0 0 1 * * ?', 'ONUSE', 'HUB', NULL),
('1', '现金白卡完善资料短信', '现金白卡完善资料短信', 'com.galderel.hub.batch.job.task.collection.XJCardDataSendMessageJob', '0 30 * * * ?', 'ONUSE', 'HUB', NULL),
('1', '现金白卡待提交申请', '现金白卡待提交申请', 'com.galderel.hub.batch.job.task.collection.XjcardTreatedApplyJob', '0 0 * * * ?', 'ONUSE', 'HUB', NULL),
('1', '拒绝原因占比邮件', '拒绝原因占比邮件', 'com.galderel.hub.batch.job.task.decision.DecisionRejectScaleJob', '0 0 9 * * ?', 'ONUSE', 'HUB', NULL),
('1', '资方二次征信未还短信', '资方二次征信未还短信', 'com.galderel.hub.batch.job.task.message.SendMsgJob', '0 0 12 * * ?', 'ONUSE', 'HUB', NULL),
('1', '信用报告汇总', '信用报告汇总', 'com.galderel.hub.batch.job.task.product.CreditReportJob', '0 0 4 * * ?', 'ONUSE', 'HUB', NULL),
('1', '获取TS记录', '获取TS记录', 'com.galderel.hub.batch.job.task.product.GetTsRecordJob', '0 0 5 * * ?', 'ONUSE', 'HUB', NULL),
('1', '用户借款产品', '用户借款产品', 'com.galderel.hub.batch.job.task.product.UserLoanProductJob', '0 0 6 * * ?', 'ONUSE', 'HUB', NULL);

-- AccountMain执行的ACCOUNT队列
INSERT INTO galderel_batch_task_squence (name, queue_type, is_sync, order_id, exec_object, is_valid, is_finished) VALUES
('催收单据分配', 'ACCOUNT', 'Y', 1, 'com.galderel.hub.batch.job.task.collection.AssignBorrowJob', 'Y', 'N'),
('同步催收数据', 'ACCOUNT', 'Y', 2, 'com.galderel.hub.batch.job.task.collection.SyncCollectionDataJob', 'Y', 'N');

-- 导流商户：老哥帮(galderel)
INSERT INTO galderel_outflow_org (merchant_no, md5_key, add_product, add_channel) VALUES ('galderel', 'lgbmd5key', 'lgb', 'lgb');
INSERT INTO galderel_outflow_org_notice (merchant_no, notice_type, url, enable) VALUES
('galderel', 'push.file.notice.url', 'http://localhost:18080/prpcredit/push/score/notice', 1),
('galderel', 'push.score.notice.url', 'http://localhost:18080/prpcredit/push/score/notice', 1);

-- 单次任务与组内任务共用Quartz任务名(主键)，单次任务主键从100000开始以免重名
ALTER TABLE galderel_batch_oncetrigger_job AUTO_INCREMENT = 100000;

INSERT INTO galderel_system_cfg (cfg_key, cfg_value) VALUES
('employee.hub.roleIds', '8|9|10|11'),
('file.host', 'http://localhost:18080/file'),
('finance.onekey,repay.flag', '0'),
('hub.one.validTime', '1'),
('hub.three.validTime', '4'),
('hub.two.validTime', '2'),
('lgb.versionId', '1'),
('pwkey', 'hubpwkey'),
('uid', '1'),
('xjcard.borrow.maxAmount', '5000'),
('xjcard.loan.product.fee', '24'),
('xjcard.versionId', '1'),
('xy.white.phone.list', '');

INSERT INTO galderel_third_service_cfg (cfg_key, cfg_value) VALUES
('acs.pushRepay.url', 'http://localhost:18080/acs/pushRepay'),
('acs.pushReport.url', 'http://localhost:18080/acs/pushReport'),
('aicuishou.lgb.deduct.query', 'http://localhost:18080/aicuishou/lgb/deduct/query'),
('aicuishou.lgb.report.deduct', 'http://localhost:18080/aicuishou/lgb/report/deduct'),
('aicuishou.pubkey', 'MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDsjFe7e2/ZsedW8vIqTtia7D5Jg3jxNr03Yz1BJFXKQx7aKi+889t9FHFaFXaBLprq3aA5xfpGeYK73w3H8v4genpehGv1uvdOW1vzdqUj1JScWA7j2uaiBakNTsbpRgJ9ycpRKusef32o2KR3rCXTTEXt/cq3Y5uCcXkZ6CHHrwIDAQAB'),
('aicuishou.xiaocheneg.privatekey', 'MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMW+M+NZQKz/kVvqbGcNhg8fDvNLPrImZik93ykxnMSU57ORgguO9+TMa+tihig+qCA00bEOXb5P/Bj6p8Tpzqvgh9gz1i3zH1+DVNf1o5xaiVebREAGywSfKGWT9ZyUZvmrBv/13ZYZO3EkSuX4eKQXcrxFITGJbfKnrjiLoJPjAgMBAAECgYEAlV0xVnZRaxt0UciF72WAsKVWJqHcjraAjoBks3n9H2QWjEXJxC9Owi1DCz6VdYq2dfVPuvzOBHXoR3n2BcBR0Z52kywSbKxN4H/7dd+H6n41m7ftjj3iZCtRKJ5H1YEy4/+6PgQAcbcjjMMfdNW2IsqVOt797Y8Bnj5aT5OCvbkCQQD55hTyvZBRpqEatFKWh4WZPnkC+g/Q3RKv9yf7KNa+2mJGvqQXgmrELVIJCc5P4DQbSPUq8SlNDr42w4x4wIK/AkEAypIi+T8rfSph7I4PUEd7ZSSHcuOHqCWhZXs5GcRmwfvVGVEVl9YkO+u3d9I+XElP9xMNYBcs8VrG3plrYA6L3QJAHK+XqgGupmDNT4ZxkIv//wZX18qitCQceAyUD1WxyPjCnUJXDcfPv7NAHn98qlifQp6OXh6O0iSmGx05a8cVewJABu1CVuWLFieZ253r9iHLnWTHYO1Y2S4YO8Ef7bqijOWQnuH/7AY9jPL9fhJpYXx8SIWVQoDoX4RsInZ6jnlQ3QJANXDRIJ2HZHx7jGLSF7Yu54kN2skFg1MoVrYse4EplJQEpivolK1PlqO4bLR9Dk80vv+63cfycSVN09JwklqCxg=='),
('aicuishou.xiaocheng.privatekey', 'MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMW+M+NZQKz/kVvqbGcNhg8fDvNLPrImZik93ykxnMSU57ORgguO9+TMa+tihig+qCA00bEOXb5P/Bj6p8Tpzqvgh9gz1i3zH1+DVNf1o5xaiVebREAGywSfKGWT9ZyUZvmrBv/13ZYZO3EkSuX4eKQXcrxFITGJbfKnrjiLoJPjAgMBAAECgYEAlV0xVnZRaxt0UciF72WAsKVWJqHcjraAjoBks3n9H2QWjEXJxC9Owi1DCz6VdYq2dfVPuvzOBHXoR3n2BcBR0Z52kywSbKxN4H/7dd+H6n41m7ftjj3iZCtRKJ5H1YEy4/+6PgQAcbcjjMMfdNW2IsqVOt797Y8Bnj5aT5OCvbkCQQD55hTyvZBRpqEatFKWh4WZPnkC+g/Q3RKv9yf7KNa+2mJGvqQXgmrELVIJCc5P4DQbSPUq8SlNDr42w4x4wIK/AkEAypIi+T8rfSph7I4PUEd7ZSSHcuOHqCWhZXs5GcRmwfvVGVEVl9YkO+u3d9I+XElP9xMNYBcs8VrG3plrYA6L3QJAHK+XqgGupmDNT4ZxkIv//wZX18qitCQceAyUD1WxyPjCnUJXDcfPv7NAHn98qlifQp6OXh6O0iSmGx05a8cVewJABu1CVuWLFieZ253r9iHLnWTHYO1Y2S4YO8Ef7bqijOWQnuH/7AY9jPL9fhJpYXx8SIWVQoDoX4RsInZ6jnlQ3QJANXDRIJ2HZHx7jGLSF7Yu54kN2skFg1MoVrYse4EplJQEpivolK1PlqO4bLR9Dk80vv+63cfycSVN09JwklqCxg=='),
('approve.audit.status.url', 'http://localhost:18080/approve/audit/status'),
('approve.getLastBorrow.url', 'http://localhost:18080/approve/getLastBorrow'),
('approve.loan.thirdAudit.url', 'http://localhost:18080/approve/loan/thirdAudit'),
('approve.rejectScale.email', 'approve@galderel.com'),
('approve.rejectScale.url', 'http://localhost:18080/approve/rejectScale'),
('approve.selectControlRelieve.url', 'http://localhost:18080/approve/selectControlRelieve'),
('credit.bank.bankcardVerify', 'http://localhost:18080/credit/bank/bankcardVerify'),
('credit.dw.big.data.url', 'http://localhost:18080/credit/dw/big/data'),
('credit.getCreditReport.url', 'http://localhost:18080/credit/getCreditReport'),
('credit.pushRaw.url', 'http://localhost:18080/credit/pushRaw'),
('credit.pushReport.url', 'http://localhost:18080/credit/pushReport'),
('cust.loan.applyForHub', 'http://localhost:18080/cust/loan/applyForHub'),
('cust.loan.canApplyForHub', 'http://localhost:18080/cust/loan/canApplyForHub'),
('cust.loanProduct.repayPlan.url', 'http://localhost:18080/cust/loanProduct/repayPlan'),
('cust.user.isOldUserByMobile', 'http://localhost:18080/cust/user/isOldUserByMobile'),
('cust.user.saveUserAllInfo.url', 'http://localhost:18080/cust/user/saveUserAllInfo'),
('cust.user.saveUserOtherInfo', 'http://localhost:18080/cust/user/saveUserOtherInfo'),
('cust.user.saveUserOutflowInfo.url', 'http://localhost:18080/cust/user/saveUserOutflowInfo'),
('cust.user.uploadAdditionalInfoImg.url', 'http://localhost:18080/cust/user/uploadAdditionalInfoImg'),
('cust.xjcard.bank.bindCard', 'http://localhost:18080/cust/xjcard/bank/bindCard'),
('custinternal.config.getContract.url', 'http://localhost:18080/custinternal/config/getContract'),
('custinternal.setUserProduct.days', '7'),
('custinternal.setUserProduct.productIds', '1,2'),
('custinternal.setUserProduct.url', 'http://localhost:18080/custinternal/setUserProduct'),
('custinternal.user.acceptUser.url', 'http://localhost:18080/custinternal/user/acceptUser'),
('custinternal.user.getUser.url', 'http://localhost:18080/custinternal/user/getUser'),
('employee.getUsersByDepartmentId.url', 'http://localhost:18080/employee/getUsersByDepartmentId'),
('finance.borrow.getUserLoanInfo', 'http://localhost:18080/finance/borrow/getUserLoanInfo'),
('finance.getLoanContractList.url', 'http://localhost:18080/finance/getLoanContractList'),
('finance.onekey,repay.url', 'http://localhost:18080/finance/onekey/repay'),
('finance.onekey.repay.new.url', 'http://localhost:18080/finance/onekey/repay/new'),
('finance.repay.url', 'http://localhost:18080/finance/repay'),
('finance.selectRepayRewardUser.url', 'http://localhost:18080/finance/selectRepayRewardUser'),
('finance.syncCollectionData.url', 'http://localhost:18080/finance/syncCollectionData'),
('finance.user.borrow.status.url', 'http://localhost:18080/finance/user/borrow/status'),
('galderel.approve.getUserType.url', 'http://localhost:18080/galderel/approve/getUserType'),
('galderel.cust.getUserAmount.url', 'http://localhost:18080/galderel/cust/getUserAmount'),
('galderel.finance.getBankList.url', 'http://localhost:18080/galderel/finance/getBankList'),
('galderel.finance.url', 'http://localhost:18080/galderel/finance'),
('hub.autoRefuse.rejectReason', '超时未购买信用报告'),
('hub.creditReport.validTime', '1800'),
('hub.dealApplyOrderInfo.url', 'http://localhost:18080/hub/dealApplyOrderInfo'),
('hub.get.ts.url', 'http://localhost:18080/hub/get/ts'),
('hub.send.msg.day', '3'),
('hub.send.msg.day.nids', 'hubNoPayReport'),
('hub.updateRefundOrderFee.url', 'http://localhost:18080/hub/updateRefundOrderFee'),
('lgb.creditreport.singKey', 'lgbcreditkey'),
('lgb.deduct.notice.singKey', 'lgbdeductkey'),
('message.sendmsg.url', 'http://localhost:18080/message/sendmsg'),
('prpcredit.push.score.notice.url', 'http://localhost:18080/prpcredit/push/score/notice'),
('rong360.appid', 'galderel'),
('rong360.signKey', 'rong360signkey'),
('rong360.url', 'http://localhost:18080/rong360'),
('shandai.appid', 'galderel'),
('shandai.isFilter', '0'),
('shandai.max.order.proportion', '100'),
('shandai.max.user.proportion', '100'),
('shandai.privateKey', 'shandaiaeskey123'),
('shandai.secret', 'shandaisecret'),
('shandai.url', 'http://localhost:18080/shandai'),
('shandai.ver', '1.0'),
('userproduct.getloanproduct.url', 'http://localhost:18080/userproduct/getloanproduct'),
('wecash.appid', 'galderel'),
('wecash.feedback.url', 'http://localhost:18080/wecash/feedback'),
('wecash.xiaocheng.privatekey', 'MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMW+M+NZQKz/kVvqbGcNhg8fDvNLPrImZik93ykxnMSU57ORgguO9+TMa+tihig+qCA00bEOXb5P/Bj6p8Tpzqvgh9gz1i3zH1+DVNf1o5xaiVebREAGywSfKGWT9ZyUZvmrBv/13ZYZO3EkSuX4eKQXcrxFITGJbfKnrjiLoJPjAgMBAAECgYEAlV0xVnZRaxt0UciF72WAsKVWJqHcjraAjoBks3n9H2QWjEXJxC9Owi1DCz6VdYq2dfVPuvzOBHXoR3n2BcBR0Z52kywSbKxN4H/7dd+H6n41m7ftjj3iZCtRKJ5H1YEy4/+6PgQAcbcjjMMfdNW2IsqVOt797Y8Bnj5aT5OCvbkCQQD55hTyvZBRpqEatFKWh4WZPnkC+g/Q3RKv9yf7KNa+2mJGvqQXgmrELVIJCc5P4DQbSPUq8SlNDr42w4x4wIK/AkEAypIi+T8rfSph7I4PUEd7ZSSHcuOHqCWhZXs5GcRmwfvVGVEVl9YkO+u3d9I+XElP9xMNYBcs8VrG3plrYA6L3QJAHK+XqgGupmDNT4ZxkIv//wZX18qitCQceAyUD1WxyPjCnUJXDcfPv7NAHn98qlifQp6OXh6O0iSmGx05a8cVewJABu1CVuWLFieZ253r9iHLnWTHYO1Y2S4YO8Ef7bqijOWQnuH/7AY9jPL9fhJpYXx8SIWVQoDoX4RsInZ6jnlQ3QJANXDRIJ2HZHx7jGLSF7Yu54kN2skFg1MoVrYse4EplJQEpivolK1PlqO4bLR9Dk80vv+63cfycSVN09JwklqCxg=='),
('wecash.xiaocheng.publickey', 'MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDsjFe7e2/ZsedW8vIqTtia7D5Jg3jxNr03Yz1BJFXKQx7aKi+889t9FHFaFXaBLprq3aA5xfpGeYK73w3H8v4genpehGv1uvdOW1vzdqUj1JScWA7j2uaiBakNTsbpRgJ9ycpRKusef32o2KR3rCXTTEXt/cq3Y5uCcXkZ6CHHrwIDAQAB'),
('xianjincard.url', 'http://localhost:18080/xianjincard'),
('xianjincard.xiaocheng.callback.key', 'xjcallbackkey'),
('xianjincard.xiaocheng.callback.ua', 'xiaocheng'),
('xianjincard.xiaocheng.key', 'xjkey'),
('xianjincard.xiaocheng.ua', 'xianjincard'),
('xjcard.loan.amount', '1000'),
('xjcard.loan.period', '14'),
('xjcard.loan.period.type', '1'),
('xjcard.loan.product.config', '{"7":"23","14":"29","21":"28"}'),
('xjcard.order.collection.name', 'xjcard_order'),
('xjcard.risk.model.gateway.url', 'http://localhost:18080/xjcard/risk/model/gateway'),
('xjcard.risk.password', 'riskpassword'),
('xjcard.risk.toke', ''),
('xjcard.risk.toke.effective', '0'),
('xjcard.risk.username', 'galderel'),
('yhb.separateInTransit.url', 'http://localhost:18080/yhb/separateInTransit');
