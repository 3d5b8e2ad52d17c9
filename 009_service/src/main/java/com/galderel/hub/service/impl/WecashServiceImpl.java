package com.galderel.hub.service.impl;

import com.galderel.framework.dto.ResponseEntity;
import com.galderel.hub.dto.request.ClearDataForWecashRequest;
import com.galderel.hub.service.WecashService;
import com.galderel.hub.wecash.WecashUtils;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WecashServiceImpl implements WecashService{

	@Resource
	private WecashUtils wecashUtils;

	@Override
	public ResponseEntity feedbackClearData(ClearDataForWecashRequest request) {

		return wecashUtils.feedbackClearData(request);
	}

	@Override
	public ResponseEntity feedbackClearDataForward() {
		return wecashUtils.feedbackClearDataForward();
	}
}
