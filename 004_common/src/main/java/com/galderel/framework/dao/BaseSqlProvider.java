/*
 * Generates the SQL strings that MyBatis runs for each BaseDao method. The table comes from the
 * mapper's BaseDao type argument, and the columns come from the entity's fields by reflection.
 * columns walks the class hierarchy to map each field of a simple type to a column name, and value
 * reads a field's current value. The insert, update and query builders combine the two so that
 * only non-null fields become columns, SET items or WHERE conditions, each bound as #{field}.
 * Queries alias every column back to its field name, and the reflection is repeated on every call
 * with nothing cached.
 */
package com.galderel.framework.dao;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.ibatis.builder.annotation.ProviderContext;

/**
 * BaseDao的SQL：表名取@Table，列名取@Column或字段名驼峰转下划线，@Transient与静态字段除外
 */
public class BaseSqlProvider {

    public String insert(Object entity, ProviderContext context) {
        StringBuilder cols = new StringBuilder();
        StringBuilder values = new StringBuilder();
        // Primitive fields are never null, so they always appear in the statement; null wrapper or
        // object fields are left out.
        for (Map.Entry<String, String> col : columns(entity.getClass()).entrySet()) {
            if (value(entity, col.getKey()) != null) {
                cols.append(cols.length() == 0 ? "" : ", ").append(col.getValue());
                values.append(values.length() == 0 ? "" : ", ").append("#{").append(col.getKey()).append("}");
            }
        }
        // For example, an entity with only merchantNo set gives INSERT INTO its table
        // (merchant_no) VALUES (#{merchantNo}).
        return "INSERT INTO " + table(context) + " (" + cols + ") VALUES (" + values + ")";
    }

    public String update(Object entity, ProviderContext context) {
        StringBuilder sets = new StringBuilder();
        for (Map.Entry<String, String> col : columns(entity.getClass()).entrySet()) {
            // The id field is the key in the WHERE clause, so it is skipped among the SET items
            // even when it has a value.
            if (!"id".equals(col.getKey()) && value(entity, col.getKey()) != null) {
                sets.append(sets.length() == 0 ? "" : ", ").append(col.getValue()).append(" = #{").append(col.getKey()).append("}");
            }
        }
        // 只有id时无列可改，SET id本身
        return "UPDATE " + table(context) + " SET " + (sets.length() == 0 ? "id = #{id}" : sets) + " WHERE id = #{id}";
    }

    public String get(Object entity, ProviderContext context) {
        return select(entity, context, "id");
    }

    public String getOne(Object entity, ProviderContext context) {
        return select(entity, context, "id") + " LIMIT 1";
    }

    public String getFirstOne(Object entity, ProviderContext context) {
        return select(entity, context, "id") + " LIMIT 1";
    }

    public String getLastOne(Object entity, ProviderContext context) {
        return select(entity, context, "id DESC") + " LIMIT 1";
    }

    /**
     * There is no entity here, only the id parameter, which is bound into the WHERE clause.
     */
    public String getById(ProviderContext context) {
        return "SELECT " + selectColumns(entityClass(context)) + " FROM " + table(context) + " WHERE id = #{id}";
    }

    public String getAll(ProviderContext context) {
        // A null entity makes select skip the WHERE clause, so every row is returned in id order.
        return select(null, context, "id");
    }

    /**
     * Every non-null field becomes an equality ANDed into the WHERE clause. For a probe with only
     * merchantNo, getFirstOne yields WHERE merchant_no = #{merchantNo} ORDER BY id LIMIT 1, and
     * getLastOne gives the same with ORDER BY id DESC.
     */
    private String select(Object entity, ProviderContext context, String orderBy) {
        StringBuilder where = new StringBuilder();
        if (entity != null) {
            for (Map.Entry<String, String> col : columns(entity.getClass()).entrySet()) {
                if (value(entity, col.getKey()) != null) {
                    where.append(where.length() == 0 ? " WHERE " : " AND ")
                            .append(col.getValue()).append(" = #{").append(col.getKey()).append("}");
                }
            }
        }
        // The WHERE fields come from the runtime class of the argument, while the selected columns
        // and the table come from the mapper's declared entity type.
        return "SELECT " + selectColumns(entityClass(context)) + " FROM " + table(context) + where + " ORDER BY " + orderBy;
    }

    /** 列名 AS 字段名 */
    private static String selectColumns(Class<?> clazz) {
        StringBuilder cols = new StringBuilder();
        for (Map.Entry<String, String> col : columns(clazz).entrySet()) {
            // Each column is aliased to its field name, for example user_name AS userName, so
            // MyBatis can fill the entity by property name.
            cols.append(cols.length() == 0 ? "" : ", ").append(col.getValue()).append(" AS ").append(col.getKey());
        }
        return cols.toString();
    }

    private static String table(ProviderContext context) {
        Class<?> clazz = entityClass(context);
        Table table = clazz.getAnnotation(Table.class);
        // Without @Table the simple class name is converted, so SystemUid becomes system_uid.
        return table != null ? table.name() : underline(clazz.getSimpleName());
    }

    /** 取Mapper接口BaseDao<T>上的实体类型 */
    private static Class<?> entityClass(ProviderContext context) {
        // Only the interfaces the mapper extends directly are checked. The mapper must therefore
        // name BaseDao with its entity itself, or this throws.
        for (Type type : context.getMapperType().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseDao.class) {
                return (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        throw new IllegalStateException(context.getMapperType() + " 未继承BaseDao");
    }

    /** 字段名 -> 列名，子类字段优先，主键在前 */
    static Map<String, String> columns(Class<?> clazz) {
        List<Class<?>> hierarchy = new ArrayList<Class<?>>();
        // The list is built root-first by inserting at index 0, so superclass fields are
        // registered before subclass fields. A subclass field with the same name replaces the
        // column name but keeps the earlier position in the LinkedHashMap.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        Map<String, String> columns = new LinkedHashMap<String, String>();
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isAnnotationPresent(Transient.class)
                        || !simple(field.getType())) {
                    continue;
                }
                Column column = field.getAnnotation(Column.class);
                // An empty @Column name falls back to the converted field name.
                columns.put(field.getName(), column != null && column.name().length() > 0 ? column.name() : underline(field.getName()));
            }
        }
        return columns;
    }

    private static boolean simple(Class<?> type) {
        // Primitives, enums, every Number subclass, String, Date and its subclasses, and Boolean
        // count as column types.
        return type.isPrimitive() || type.isEnum() || Number.class.isAssignableFrom(type) || type == String.class
                || Date.class.isAssignableFrom(type) || type == Boolean.class || type == BigDecimal.class;
    }

    private static Object value(Object entity, String name) {
        // The search starts at the runtime class and moves upward, so the nearest declaration of
        // the name wins. A name found nowhere yields null, which the callers treat as an absent
        // value.
        for (Class<?> c = entity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(entity);
            } catch (NoSuchFieldException e) {
                continue;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    /**
     * Each uppercase letter except a leading one gets an underscore before it and is lowercased.
     * userName becomes user_name, and consecutive capitals are split one by one, so URL becomes
     * u_r_l.
     */
    static String underline(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char ch = name.charAt(i);
            if (Character.isUpperCase(ch)) {
                if (i > 0) {
                    sb.append('_');
                }
                sb.append(Character.toLowerCase(ch));
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }
}
