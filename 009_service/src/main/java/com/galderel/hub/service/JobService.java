/*
 * Declares job operations: test runs in a read-write transaction that rolls back on any Throwable
 * and is marked Master, and getTest is marked Slaver.
 */
package com.galderel.hub.service;

import com.galderel.framework.annotations.Master;
import com.galderel.framework.annotations.Slaver;
import com.galderel.framework.dto.ResponseEntity;

import org.springframework.transaction.annotation.Transactional;

public interface JobService {

    @Transactional(readOnly = false, rollbackFor = Throwable.class)
    @Master
    void test();

    @Slaver
    ResponseEntity getTest();

    void sendMsgmToNoPayReport();
}
