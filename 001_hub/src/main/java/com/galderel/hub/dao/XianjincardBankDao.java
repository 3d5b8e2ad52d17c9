/*
 * Data access for XianjincardBank rows. It adds a single-row lookup by bankCode.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.XianjincardBank;

public interface XianjincardBankDao extends BaseDao<XianjincardBank>{

	XianjincardBank getByBankCode(String bankCode);
	
}
