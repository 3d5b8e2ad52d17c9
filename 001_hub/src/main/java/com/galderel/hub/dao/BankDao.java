/*
 * Data access interface for Bank records; it adds nothing beyond BaseDao.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.Bank;

public interface BankDao extends BaseDao<Bank>{

}
