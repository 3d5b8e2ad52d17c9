/*
 * Declares audit, disbursement and repayment notify handlers that return ResponseEntity, a
 * repayment-info lookup from CommonRequest to CommonResponse, three operations that identify an
 * order by uid and borrowNo, and two operations without arguments.
 */
package com.galderel.hub.service;

import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dto.response.AuditNotifyMsg;
import com.galderel.hub.dto.response.FkNotifyTopicMsg;
import com.galderel.hub.dto.response.RepayNotifyMsg;
import com.galderel.hub.lgb.request.CommonRequest;
import com.galderel.hub.lgb.response.CommonResponse;

public interface XianjincardService {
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
     * Unlike the notify handlers, this answers with a CommonResponse rather than a ResponseEntity.
     */
    CommonResponse getRepaymentInfo(CommonRequest commonRequest);
     /**
      * 还款、借款状态修改（逾期、驳回、提前还款）
      * @param uid
      * @param borrowNo
      * @param borrowStatus
      */
    void updatexjcardOrderAuditStatus(String uid,String borrowNo,String borrowStatus);
    void authFeedback(String uid,String borrowNo);
    void cancelApply(String uid,String borrowNo);
   /**
    * 查询并发送完善资料短信
    */
   void selectSendPerfectdataSms();
    void TreadedApplyBorrow();
}
