/*
 * Pairs error codes with Chinese user messages through matching field names in two nested
 * interfaces, whose fields are implicitly public static final.
 */
package com.galderel.hub.common.constants;

public interface ERROR {
    interface ErrorCode{
        String DATA_ERROR = "E100000001";
        String PARAMS_ERROR = "E100000002";
        String NOT_FIND_DATA = "E100000003";
        //角色不一致，不能批量转单
        String ROLE_NOT_SAME = "E100000004";
        //数据异常，未找到队列
        String NOT_FIND_QUEUE = "E100000005";
    }

    /**
     * Each message shares its field name with a code, so ErrorCode.X pairs with ErrorMsg.X.
     */
    interface ErrorMsg{
        String DATA_ERROR = "数据异常!";
        String PARAMS_ERROR = "参数错误!";
        String NOT_FIND_DATA = "未找到数据!";
        String ROLE_NOT_SAME = "角色不一致，不能批量转单!";
        String NOT_FIND_QUEUE = "数据异常,未找到队列!";
    }
}
