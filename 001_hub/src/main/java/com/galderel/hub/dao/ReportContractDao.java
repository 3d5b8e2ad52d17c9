/*
 * Data access for ReportContract rows. It adds a query that takes a BorrowRequest as its parameter
 * object and returns a list of strings.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.dto.request.BorrowRequest;
import com.galderel.hub.entity.ReportContract;

import java.util.List;

public interface ReportContractDao extends BaseDao<ReportContract>{
	/**
	 * 获取签约数据
	 * @param listRequest
	 * @return
	 */
	List<String> getUnMatchAicuishouData(BorrowRequest listRequest);

}
