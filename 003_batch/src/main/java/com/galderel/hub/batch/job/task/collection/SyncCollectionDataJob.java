/*
 * Calls the collection system's sync endpoint with an HTTP POST. The URL and two credential header
 * values come from the local config cache. An IOException is logged and caught, so the job still
 * ends normally when the network fails.
 */
package com.galderel.hub.batch.job.task.collection;

import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.framework.context.ContextUtils;
import com.galderel.hub.batch.job.common.EamBaseJob;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 财务系统同步催收系统数据
 * 调用催收系统数据同步接口
 */
public class SyncCollectionDataJob extends EamBaseJob {
	private Logger logger = LoggerFactory.getLogger(getClass());

	@Override
	public void executeJobBiz() {
		LocalCache localCache = ContextUtils.getBean("localCache");
		// The URL is read from third-party service config, and uid and pwkey from system config.
		// All three are read with NO_FLUSH.
		String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "finance.syncCollectionData.url");
		String uid = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "uid");
		String pwkey = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "pwkey");
		Map<String, String> header = new HashMap<String, String>();
		header.put("Content-uid", uid);
		header.put("Content-pwkey", pwkey);
		String str = null;
		try {
			// The headers are handed to the HTTP utility before the POST, so the credentials go
			// out with this request.
			HttpClientUtils.setHeader(header);
			// The body is an empty parameter map, so only the headers carry data.
			str = HttpClientUtils.doPost(url, new HashMap<String, String>());
			// The reply is only logged at debug level and is not checked.
			logger.debug("同步数据到催收系统返回:{}",str);
		} catch (IOException e) {
			logger.error("同步数据到催收系统出错", e);
		}
	}
}
