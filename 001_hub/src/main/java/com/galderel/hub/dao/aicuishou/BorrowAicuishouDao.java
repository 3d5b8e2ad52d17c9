package com.galderel.hub.dao.aicuishou;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.aicuishou.BorrowAicuishou;

/**
 * 爱催收还款信息Dao
 */
public interface BorrowAicuishouDao extends BaseDao<BorrowAicuishou> {
}
