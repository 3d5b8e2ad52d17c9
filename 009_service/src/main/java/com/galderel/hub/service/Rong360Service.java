package com.galderel.hub.service;

import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dto.request.ChangeUserCardRequest;
import com.galderel.hub.dto.response.AuditNotifyMsg;
import com.galderel.hub.dto.response.FkNotifyTopicMsg;
import com.galderel.hub.dto.response.RepayNotifyMsg;
import com.galderel.hub.rong360.response.RongPushResponse;

/**
 * 融360接入
 */
public interface Rong360Service {
    /**
     * 审核
     * @param msg
     * @return
     */
    ResponseEntity auditMsgNotify(AuditNotifyMsg msg);

    /**
     * 放款
     * @param msg
     * @return
     */
    ResponseEntity fkMsgNotify(FkNotifyTopicMsg msg);

    /**
     * 还款
     * @param msg
     * @return
     */
    ResponseEntity repayMsgNotify(RepayNotifyMsg msg);

    /**
     * 获取用户借款信息
     * @param partner
     * @param credit
     * @return
     */
    RongPushResponse getRepaymentInfo(String partner, String credit);


    /**
     * 用户在融360平台上还款
     * @param credit
     * @param partner
     * @return
     */
    Object repay(String credit, String partner);


    /**
     * 修改用户还款卡
     * @param param
     * @return
     */
    ResponseEntity changeUserDebitCard(ChangeUserCardRequest param);
}
