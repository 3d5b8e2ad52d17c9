/*
 * MyBatis executor plugin that adds a MySQL-style LIMIT to the next query on a thread after
 * setRowBounds was called on that thread. The stored bounds are cleared before the query runs, so
 * they apply to exactly one query: the first one intercepted, which may be a nested or unrelated
 * query on that thread. Queries without stored bounds pass through unchanged.
 */
package com.galderel.framework.mybatis;

import java.util.Properties;

import org.apache.ibatis.cache.CacheKey;
import org.apache.ibatis.executor.Executor;
import org.apache.ibatis.mapping.BoundSql;
import org.apache.ibatis.mapping.MappedStatement;
import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.plugin.Intercepts;
import org.apache.ibatis.plugin.Invocation;
import org.apache.ibatis.plugin.Plugin;
import org.apache.ibatis.plugin.Signature;
import org.apache.ibatis.session.ResultHandler;
import org.apache.ibatis.session.RowBounds;

/**
 * 分页拦截器：setRowBounds设置的分页作用于本线程的下一条查询，SQL加LIMIT
 */
@Intercepts({
        // Both query overloads are intercepted; for the six-argument form, the passed CacheKey and
        // BoundSql are ignored and rebuilt.
        @Signature(type = Executor.class, method = "query",
                args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class}),
        @Signature(type = Executor.class, method = "query",
                args = {MappedStatement.class, Object.class, RowBounds.class, ResultHandler.class, CacheKey.class, BoundSql.class})})
public class SqlInterceptor implements Interceptor {

    private static final ThreadLocal<RowBounds> ROW_BOUNDS = new ThreadLocal<RowBounds>();

    public static void setRowBounds(RowBounds rowBounds) {
        ROW_BOUNDS.set(rowBounds);
    }

    @Override
    public Object intercept(Invocation invocation) throws Throwable {
        RowBounds rowBounds = ROW_BOUNDS.get();
        if (rowBounds == null) {
            return invocation.proceed();
        }
        // Removed up front, so the bounds are used up even if the query throws.
        ROW_BOUNDS.remove();
        Object[] args = invocation.getArgs();
        MappedStatement ms = (MappedStatement) args[0];
        Executor executor = (Executor) invocation.getTarget();
        BoundSql boundSql = ms.getBoundSql(args[1]);
        // Example: offset 20 and limit 10 append LIMIT 20, 10 to the statement's SQL.
        String sql = boundSql.getSql() + " LIMIT " + rowBounds.getOffset() + ", " + rowBounds.getLimit();
        BoundSql pageSql = new BoundSql(ms.getConfiguration(), sql, boundSql.getParameterMappings(), args[1]);
        // Additional parameters, such as those created by foreach or bind, exist only on the
        // original BoundSql. They must be copied, or their placeholders fail to resolve.
        for (org.apache.ibatis.mapping.ParameterMapping mapping : boundSql.getParameterMappings()) {
            String name = mapping.getProperty();
            if (boundSql.hasAdditionalParameter(name)) {
                pageSql.setAdditionalParameter(name, boundSql.getAdditionalParameter(name));
            }
        }
        // RowBounds.DEFAULT stops MyBatis from skipping rows in memory on top of the SQL LIMIT.
        // Building the cache key from the paged SQL caches each page separately.
        CacheKey key = executor.createCacheKey(ms, args[1], RowBounds.DEFAULT, pageSql);
        return executor.query(ms, args[1], RowBounds.DEFAULT, (ResultHandler<?>) args[3], key, pageSql);
    }

    @Override
    public Object plugin(Object target) {
        return Plugin.wrap(target, this);
    }

    @Override
    public void setProperties(Properties properties) {
    }
}
