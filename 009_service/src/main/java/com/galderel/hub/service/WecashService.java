/*
 * Declares two feedback operations that return ResponseEntity; the clearing one needs a
 * ClearDataForWecashRequest, while the forward one takes no input.
 */
package com.galderel.hub.service;

import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dto.request.ClearDataForWecashRequest;

public interface WecashService {

    /**
     * 清分反馈
     * @param clearDataForWecashRequest
     * @return
     */
    ResponseEntity feedbackClearData(ClearDataForWecashRequest clearDataForWecashRequest);

    /**
     * 转让未支付反馈
     * @return
     */
    ResponseEntity feedbackClearDataForward();
}
