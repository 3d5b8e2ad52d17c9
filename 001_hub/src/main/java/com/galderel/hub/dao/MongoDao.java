/*
 * Wraps a Spring MongoTemplate to save objects into a named collection and to read or upsert
 * documents that match a list of GalderelQuery conditions. findOne and update turn each condition
 * into a Criteria according to its base type, and every Criteria in a Query must hold. Before
 * querying, findOne creates the collection if it is missing. save logs a failure and then rethrows
 * it. The two query methods let template exceptions pass straight to the caller.
 */
package com.galderel.hub.dao;

import com.galderel.hub.entity.GalderelQuery;
import com.galderel.hub.entity.GalderelQuery.GalderelQueryBaseType;

import java.util.List;

import javax.annotation.Resource;

import org.apache.log4j.Logger;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.stereotype.Repository;

@Repository
public class MongoDao {

	/**
	 * The logger is named after the runtime class, so a subclass logs under its own name.
	 */
	Logger logger = Logger.getLogger(this.getClass());

	@Resource
	private MongoTemplate mongoTemplate;// 注入的是配置的mongoTemplate实例。

	/**
	 * 保存一个对象到mongodb
	 * 
	 * @param object //bean
	 * @param collectionName //表名
	 */
	public void save(Object object, String collectionName) {
		// A failed write is rethrown unchanged, so callers see the template's own exception type.
		try
		{
			mongoTemplate.save(object, collectionName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.error(e.getMessage());
			// 保存失败交给调用方处理
			throw e;
		}
	}

	/**
	 * 通过条件查询实体(集合)
	 * 
	 * @param galderelQueries //查询参数
	 */
	public <T> T findOne(List<GalderelQuery> galderelQueries,Class<T> clazz, String collectionName) {
		// Conditions are kept in list order. eq maps to is, ge to gte, gt to gt, le to lte and lt
		// to lt; for example, key amount with type ge and value 100 becomes amount >= 100. An
		// entry with any other base type adds nothing, and an empty list matches every document.
		Query query = new Query();
		// Each key may appear in at most one entry, because Spring Data rejects a second Criteria
		// on the same key in one Query. For example, ge 10 and le 20 on one key throw.
		for(GalderelQuery galderelQuery:galderelQueries){
			if(GalderelQueryBaseType.eq.equals(galderelQuery.getBaseType())){
				query.addCriteria(new Criteria(galderelQuery.getKey()).is(galderelQuery.getValue()));
			}else if(GalderelQueryBaseType.ge.equals(galderelQuery.getBaseType())){
				query.addCriteria(new Criteria(galderelQuery.getKey()).gte(galderelQuery.getValue()));
			}else if(GalderelQueryBaseType.gt.equals(galderelQuery.getBaseType())){
				query.addCriteria(new Criteria(galderelQuery.getKey()).gt(galderelQuery.getValue()));
			}else if(GalderelQueryBaseType.le.equals(galderelQuery.getBaseType())){
				query.addCriteria(new Criteria(galderelQuery.getKey()).lte(galderelQuery.getValue()));
			}else if(GalderelQueryBaseType.lt.equals(galderelQuery.getBaseType())){
				query.addCriteria(new Criteria(galderelQuery.getKey()).lt(galderelQuery.getValue()));
			}
		}
		// Creating the collection first means the lookup always runs against one that exists. When
		// nothing matches, findOne returns null.
		if (!mongoTemplate.collectionExists(collectionName)){
			mongoTemplate.createCollection(collectionName);
		}
		return mongoTemplate.findOne(query, clazz, collectionName);
	}
	
	/**
	 * Builds the same query as findOne and then upserts. The first matching document gets the
	 * update; if none matches, a new one is inserted. For example, eq status=1 plus ge amount=100
	 * with no match inserts a document with status=1 and the updated fields, but no amount.
	 */
	public void update(List<GalderelQuery> galderelQueries ,Update update, String collectionName) {
		Query query = new Query();
		// The same single-entry-per-key rule as in findOne applies here.
		for(GalderelQuery galderelQuery:galderelQueries){
			if(GalderelQueryBaseType.eq.equals(galderelQuery.getBaseType())){
				query.addCriteria(new Criteria(galderelQuery.getKey()).is(galderelQuery.getValue()));
			}else if(GalderelQueryBaseType.ge.equals(galderelQuery.getBaseType())){
				query.addCriteria(new Criteria(galderelQuery.getKey()).gte(galderelQuery.getValue()));
			}else if(GalderelQueryBaseType.gt.equals(galderelQuery.getBaseType())){
				query.addCriteria(new Criteria(galderelQuery.getKey()).gt(galderelQuery.getValue()));
			}else if(GalderelQueryBaseType.le.equals(galderelQuery.getBaseType())){
				query.addCriteria(new Criteria(galderelQuery.getKey()).lte(galderelQuery.getValue()));
			}else if(GalderelQueryBaseType.lt.equals(galderelQuery.getBaseType())){
				query.addCriteria(new Criteria(galderelQuery.getKey()).lt(galderelQuery.getValue()));
			}
		}
		mongoTemplate.upsert(query, update, collectionName);
	}
}
