/*
 * Data access for OutflowOrgNotice rows. It adds a single-row lookup by merchantNo and noticeType,
 * both bound through their @Param names.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.OutflowOrgNotice;

import org.apache.ibatis.annotations.Param;

public interface OutflowOrgNoticeDao extends BaseDao<OutflowOrgNotice>{
	OutflowOrgNotice selectNoticeUrlByMerchantNo(@Param(value="merchantNo") String merchantNo,@Param(value="noticeType") String noticeType);

}
