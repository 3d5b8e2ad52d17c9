package com.galderel.hub.dao.finance;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.finance.LoanPeriodRepay;

/**
 * 贷后还款计划Dao
 */
public interface LoanPeriodRepayDao extends BaseDao<LoanPeriodRepay> {
	
}
