package com.galderel.hub.dto.request;

import lombok.Data;

import java.io.Serializable;

/**
 * 更新用户绑卡请求参数
 *
 */
@Data
public class ChangeUserCardRequest implements Serializable {

    /**
     * 结算卡号
     */
    private String cardNo;

    /** 原结算卡号*/
    private String oldCardNo;

    /** nid */
    private String nid;
}
