/*
 * Fetches reject-reason ratios for two products from a configured decision endpoint, builds an
 * HTML summary and table from the JSON reply, and emails the result to a configured address.
 * Nothing runs when the URL config is blank. When the reply's status is not "1" or it has no data,
 * the email still goes out with a short error text as its body.
 */
package com.galderel.hub.batch.job.task.decision;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.DateUtils;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.framework.context.ContextUtils;
import com.galderel.hub.batch.job.common.EamBaseJob;
import com.galderel.hub.common.util.EmailUtil;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 定时查询决策拒绝原因占比
 * 并将占比列表以邮件发送
 */
public class DecisionRejectScaleJob extends EamBaseJob {

	@Override
	public void executeJobBiz() throws Exception {
		LocalCache localCache = ContextUtils.getBean("localCache");
		String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "approve.rejectScale.url");
		String email = localCache.getLocalCache(GetCacheModel.FLUSH, CacheCfgType.THIRDSERVICECFG, "approve.rejectScale.email");
		
		if(StringUtils.isNotBlank(url)){
			Map<String, String> header = new HashMap<String, String>();
			header.put("Content-uid", "1");
			header.put("Content-pwkey", "1");
			
			Map<String, String> param = new HashMap<String, String>();
			// The query window runs from two days before now to one day before now. For example, a
			// run on the 10th asks for the 8th to the 9th.
			param.put("queryStartTime", DateUtils.addDay(new Date(), -2));
			param.put("queryEndTime", DateUtils.addDay(new Date(), -1));
			
			String content = "";
			try {
				HttpClientUtils.setHeader(header);
				content = HttpClientUtils.doPost(url, param);
			} catch (IOException e) {
				logger.error("定时查询信用报告汇总数据出错", e);
			}
			
			//组装拒绝原因占比邮件内容
			StringBuilder sb = new StringBuilder();
			// After an IOException the content is still the empty string, and it is parsed here
			// anyway.
			JSONObject json = JSONObject.parseObject(content);
			if(null != json && "1".equals(json.getString("status")) && null != json.get("data")){
				JSONObject data = json.getJSONObject("data");
				// Both totals must be present, because unboxing a missing Integer into int throws
				// NullPointerException and then no email is sent.
				int mbtCount = data.getInteger("mbtCount");
				int yhbCount = data.getInteger("yhbCount");
				
				sb.append(DateUtils.addDay(new Date(), -1) + "决策占比<br>");
				sb.append("秒白条总个数：" + mbtCount + "个<br>");
				sb.append("易X宝总个数：" + yhbCount + "个<br><br>");
				
				JSONArray list = data.getJSONArray("list");
				// The table is added only for a non-empty list. Otherwise the email holds just the
				// date line and the totals.
				if(null != list && list.size() > 0){
					sb.append("<table border=\"1\" bordercolor=\"#a0c6e5\" style=\"border-collapse:collapse;font-size: 12px;text-align: center;\">");
					sb.append("<tr  style=\"height:22px\">");
					sb.append("<th width=\"150px;\">拒绝代码</th>");
					sb.append("<th width=\"150px;\">秒白条数量</th>");
					sb.append("<th width=\"150px;\">秒白条名称</th>");
					sb.append("<th width=\"150px;\">秒白条占比</th>");
					sb.append("<th width=\"150px;\">易X宝数量</th>");
					sb.append("<th width=\"150px;\">易X宝名称</th>");
					sb.append("<th width=\"150px;\">易X宝占比</th></tr>");
					for (Object object : list) {
						JSONObject cells = (JSONObject) object;
						Double mbtRate = cells.getDouble("mbtRate");
						Double yhbRate = cells.getDouble("yhbRate");
						//两者占比相差两倍及以上时标红
						if(null != mbtRate && null != yhbRate && mbtRate != 0 && yhbRate != 0 && ((mbtRate / yhbRate >= 2) ||(yhbRate / mbtRate >= 2))){
							sb.append("<tr style=\"height:22px;color:red\">");
						}else{
							sb.append("<tr style=\"height:22px\">");
						}
						sb.append("<td>");
						// The cells must follow the header order: code, then count, name and rate
						// for each product.
						sb.append(cells.getString("code")).append("</td><td>");
						sb.append(cells.getInteger("mbtCount")).append("</td><td>");
						String mbtName = cells.getString("mbtName");
						sb.append(StringUtils.isBlank(mbtName)?"-":mbtName).append("</td><td>");
						// The rate is appended as it is, followed by a percent sign, so a missing
						// rate shows as null%.
						sb.append(mbtRate).append("%</td><td>");
						sb.append(cells.getInteger("yhbCount")).append("</td><td>");
						String yhbName = cells.getString("yhbName");
						sb.append(StringUtils.isBlank(yhbName)?"-":yhbName).append("</td><td>");
						sb.append(yhbRate).append("%</td>");
						sb.append("</tr>");
					}
					sb.append("</table>");
				}
			}else{
				// This branch is also reached when the status is "1" but data is missing.
				sb.append("接口调用异常");
			}
			String theme = "秒白条易X宝拒绝原因占比列表";
			// The email is sent from either branch. Its result is only logged, so a failed send
			// does not fail the job.
			Boolean bool = EmailUtil.sendEmail(email, theme, sb.toString());
			logger.debug("秒白条易x宝拒绝原因占比列表发送邮件结果：" + bool);
		}
	}
}
