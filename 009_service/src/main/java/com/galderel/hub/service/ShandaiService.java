/*
 * Declares three notification handlers, for audit, disbursement and repayment messages; each takes
 * its message DTO and returns a ResponseEntity.
 */
package com.galderel.hub.service;

import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dto.response.AuditNotifyMsg;
import com.galderel.hub.dto.response.FkNotifyTopicMsg;
import com.galderel.hub.dto.response.RepayNotifyMsg;

/**
 * 闪贷
 */

public interface ShandaiService {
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
}
