/*
 * Data access for OutflowOrderDeduct rows. It adds a list query keyed by nid and an Integer
 * noticeNum, both bound through their @Param names.
 */
package com.galderel.hub.dao;

import com.galderel.framework.dao.BaseDao;
import com.galderel.hub.entity.OutflowOrderDeduct;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface OutflowOrderDeductDao extends BaseDao<OutflowOrderDeduct>{
    List<OutflowOrderDeduct> selectNoticeFailOrder(@Param(value = "nid") String nid,@Param(value = "noticeNum") Integer noticeNum);
}
