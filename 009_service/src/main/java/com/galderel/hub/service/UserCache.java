/*
 * Keeps an in-memory map from approval role id to the employees holding that role, loaded from an
 * employee service, along with the four role ids M1, M2, M3 and leader read from configuration.
 * init fills the map only while it is null or empty, refresh clears the map and reloads it, and
 * getUserMap triggers the first load lazily. The role-id getters return null until init has run,
 * so getUserMap or refresh must be called first.
 */
package com.galderel.hub.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galderel.common.cache.LocalCache;
import com.galderel.common.cache.enums.CacheCfgType;
import com.galderel.common.cache.enums.GetCacheModel;
import com.galderel.common.util.HttpClientUtils;
import com.galderel.hub.dto.response.GetAuditorDto;
import com.galderel.hub.dto.response.RoleDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

/**
 * 本地用户缓存，存储审批角色 员工id
 */
@Component
public class UserCache implements InitializingBean {

	private final Logger log = LoggerFactory.getLogger(this.getClass());
    @Resource
    private LocalCache localCache;
    /**
     * After a failed load this stays empty rather than null, so getUserMap will not retry; only
     * refresh or a direct init call loads it again.
     */
    private Map<String,List<GetAuditorDto>> userMap; //key:roleId
    private Long m1RoleId= null;
    private Long m2RoleId = null;
    private Long m3RoleId = null;
    private Long leaderRoleId = null;

    public void init() {
        // The emptiness check lets refresh reuse this method after clearing the map; when the map
        // is already loaded, init does nothing.
        if (userMap==null || userMap.size() == 0) {
            userMap = new HashMap<>();
            String url = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.THIRDSERVICECFG, "employee.getUsersByDepartmentId.url");
            String roleIdStr = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "employee.hub.roleIds");//8|9|10|11
            String uid = localCache.getLocalCache(GetCacheModel.NO_FLUSH, CacheCfgType.SYSTEMCFG, "uid");//部门id
            // The config value must hold at least four pipe-separated numbers; the default
            // "8|9|10|11" gives m1=8, m2=9, m3=10 and leader=11.
            roleIdStr=StringUtils.isBlank(roleIdStr)?"8|9|10|11":roleIdStr;
            String[] roleIds = roleIdStr.split("\\|");
            m1RoleId=Long.valueOf(roleIds[0]);
            m2RoleId=Long.valueOf(roleIds[1]);
            m3RoleId=Long.valueOf(roleIds[2]);
            leaderRoleId=Long.valueOf(roleIds[3]);
            //去获取该部门下所有角色和每个角色下的所有员工
            Map<String, String> params = new HashMap<>();
            params.put("departmentId", uid);
            String str = null;
            try {
                // A failed request leaves str null, which the blank check below handles the same
                // way as an empty reply.
                str = HttpClientUtils.doGet(url, params);
            } catch (Exception e) {
                log.error("根据部门获取员工失败",e);
            }
            if(StringUtils.isNotBlank(str)){
                JSONObject jsonObject = JSON.parseObject(str);
                if(StringUtils.equals("1", jsonObject.getString("status"))){
                    String dataStr = jsonObject.getString("data");
                    List<RoleDto> roleDtoList = JSONObject.parseArray(dataStr, RoleDto.class);
                if(!CollectionUtils.isEmpty(roleDtoList)){
                    for(RoleDto roleDto : roleDtoList){
                        // Role ids are turned into strings for the key; a role listed twice keeps
                        // its last user list.
                        userMap.put(roleDto.getId().toString(), roleDto.getUserList());
                    }
                }
			}
  		  }
          }
    }

    public void refresh() {
        if(null != userMap){
            userMap.clear();
        }
        init();
    }

    @Override
    public void afterPropertiesSet() throws Exception {

    }

    public Map<String, List<GetAuditorDto>> getUserMap() {
        if(null == userMap){
            init();
        }
        return userMap;
    }

	public Long getLeaderRoleId() {
		return leaderRoleId;
	}
	public Long getM1RoleId() {
		return m1RoleId;
	}
	public Long getM2RoleId() {
		return m2RoleId;
	}
	public Long getM3RoleId() {
		return m3RoleId;
	}
}
