/*
 * Delegates update to an injected BaseDao; Spring matches the DAO to the generic type a subclass
 * supplies for T.
 */
package com.galderel.framework.service.impl;

import com.galderel.framework.dao.BaseDao;
import com.galderel.framework.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 通用服务实现，按泛型注入实体对应的DAO
 */
public class BaseServiceImpl<T> implements BaseService<T> {

    @Autowired
    protected BaseDao<T> baseDao;

    @Override
    public int update(T entity) {
        return baseDao.update(entity);
    }
}
