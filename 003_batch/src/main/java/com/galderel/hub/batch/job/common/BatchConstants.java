package com.galderel.hub.batch.job.common;

/**
 * @Description: 描述：批量任务常量池
 */
public class BatchConstants {

	/** 组定义执行状态:初始化*/
	public static final String GROUPDEFINE_EXECUTESTATUS_INIT = "INIT";
	/** 组定义执行状态:正在使用*/
	public static final String GROUPDEFINE_EXECUTESTATUS_ONUSE = "ONUSE";
	/** 组定义执行状态:删除*/
	public static final String GROUPDEFINE_EXECUTESTATUS_DELETED = "DELETED";

	/** 批量执行任务启动来源:按组启动*/
	public static final String EXECUTETASK_SOURCETYPE_GROUP = "GROUP";
	/** 批量执行任务启动来源:按单次任务启动*/
	public static final String EXECUTETASK_SOURCETYPE_ONCE = "ONCE";

	/** 单次任务启动状态:初始化*/
	public static final String ONCEJOB_EXECUTESTATUS_INIT = "INIT";
	/** 单次任务启动状态:完成*/
	public static final String ONCEJOB_EXECUTESTATUS_FINISH = "FINISH";

	/** 组开始的批量日志状态:日频*/
	public static final String GROUPEXECUTE_BATCHTYPE_EVERYDAY = "EVERYDAY";

	/** 组内任务明细执行状态:执行中*/
	public static final String EXECUTEDETAIL_STATUS_EXECUTING = "EXECUTING";
	/** 组内任务明细执行状态:失败*/
	public static final String EXECUTEDETAIL_STATUS_FAIL = "FAIL";
	/** 组内任务明细执行状态:成功*/
	public static final String EXECUTEDETAIL_STATUS_SUCCESS = "SUCCESS";

	/** 组内任务执行失败是否处理:是*/
	public static final String EXECUTEDETAIL_FAILHANDLERTAG_Y = "Y";
	/** 组内任务执行失败是否处理:否*/
	public static final String EXECUTEDETAIL_FAILHANDLERTAG_N = "N";

	/** 工作任务启动对象JOBDATA属性名称*/
	public static final String JOBSCHEDULER_AUTONAME = "jobScheduler";

	/** 依赖的组内任务检查时任务执行完成*/
	public static final String EXECUTEDETAIL_DEPEND_FINISH = "FINISH";
	/** 依赖的组内任务检查时任务执行成功*/
	public static final String EXECUTEDETAIL_DEPEND_SUCCESS = EXECUTEDETAIL_STATUS_SUCCESS;

}
