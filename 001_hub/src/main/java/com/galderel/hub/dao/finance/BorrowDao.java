package com.galderel.hub.dao.finance;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.finance.Borrow;

/**
 * 客户借款申请记录Dao
 */
public interface BorrowDao extends BaseDao<Borrow> {

}
