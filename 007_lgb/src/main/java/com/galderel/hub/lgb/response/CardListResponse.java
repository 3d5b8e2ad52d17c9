package com.galderel.hub.lgb.response;

import java.io.Serializable;

import lombok.Data;

/**
 * lgb：儲值卡返回結果
 */

@Data
public class CardListResponse implements Serializable {

    /**
     * 银行名称
     */
    private String bank_name;

    /**
     * 银行编码
     */
    private String bank_code;
}
