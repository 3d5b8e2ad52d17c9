package com.galderel.framework.dao;

import java.util.List;

import org.apache.ibatis.annotations.InsertProvider;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.SelectProvider;
import org.apache.ibatis.annotations.UpdateProvider;

/**
 * 通用DAO：SQL由实体的@Table及字段生成（见BaseSqlProvider）
 */
public interface BaseDao<T> {

    /** 新增，非空字段入库，回填主键 */
    @InsertProvider(type = BaseSqlProvider.class, method = "insert")
    @Options(useGeneratedKeys = true, keyProperty = "id")
    int insert(T entity);

    /** 按主键修改非空字段 */
    @UpdateProvider(type = BaseSqlProvider.class, method = "update")
    int update(T entity);

    /** 按非空字段查询 */
    @SelectProvider(type = BaseSqlProvider.class, method = "get")
    List<T> get(T entity);

    /** 按非空字段查询一条 */
    @SelectProvider(type = BaseSqlProvider.class, method = "getOne")
    T getOne(T entity);

    /** 按非空字段查询主键最小的一条 */
    @SelectProvider(type = BaseSqlProvider.class, method = "getFirstOne")
    T getFirstOne(T entity);

    /** 按非空字段查询主键最大的一条 */
    @SelectProvider(type = BaseSqlProvider.class, method = "getLastOne")
    T getLastOne(T entity);

    /** 按主键查询 */
    @SelectProvider(type = BaseSqlProvider.class, method = "getById")
    T getById(Long id);

    /** 查询全部 */
    @SelectProvider(type = BaseSqlProvider.class, method = "getAll")
    List<T> getAll();
}
