/*
 * Loan contract data access that inherits BaseDao's generic operations and adds two queries, both
 * returning rows of the same clear-data type.
 */
package com.galderel.hub.dao.finance;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.dto.request.ClearDataForWecashRequest;
import com.galderel.hub.dto.response.ClearDataForWecashDto;
import com.galderel.hub.entity.finance.LoanContract;

import java.util.List;

/**
 * 贷款合同Dao
 */
public interface LoanContractDao extends BaseDao<LoanContract> {

	List<ClearDataForWecashDto> getClearDataForWecash(ClearDataForWecashRequest clearDataForWecashRequest);

	/**
	 * Unlike the query above, it takes no request filter.
	 */
	List<ClearDataForWecashDto> getForwardData();
}
