package com.galderel.hub.lgb.request;

import java.io.Serializable;

import lombok.Data;

/**
 * 接受用户的请求参数
 */
@Data
public class UserAcceptRequest implements Serializable{

    /**
     * 真实姓名
     */
    private String user_name ;

    /**
     * 手机号
     */
    private String user_phone ;

    /**
     * 身份证号
     */
    private String user_idcard ;

    /**
     * md5 string
     */
    private String md5 ;
}
