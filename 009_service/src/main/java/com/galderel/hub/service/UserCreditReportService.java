/*
 * Declares two operations that take no arguments and return nothing.
 */
package com.galderel.hub.service;

public interface UserCreditReportService {
    /**
     * 自动拒单人工复审
     */
    void autoRefuseApply();

    /**
     * 完善资料短信
     */
    void sendSms();
}
