package com.galderel.hub.common.dto.request;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * 支付项目还款相关接口入参基类
 *
 */
@Data
@ToString(callSuper = true)
public class BaseRepayRequest implements Serializable {

    /**
     * 用户id(送ADD)
     */
    private Long accountId;
    /**
     * ADD项目名称(送ADD)
     */
    private String addProduct;
    /**
     * ADD投放渠道(送ADD)
     */
    private String addChannel;
    /**
     * ADD产品版本(送ADD)
     */
    private String productVersion;
    /**
     * 客户设备imei(送ADD信贷系统决策结果)
     */
    private String imei;
    /**
     * 客户设备mac(送ADD)
     */
    private String mac;
    /**
     * 客户设备android_id(若为ios设备，送idfa)
     */
    private String idfa;
    /**
     * 设备厂商及机型(送ADD)
     */
    private String deviceModel;
    /**
     * 用户手机系统版本(送ADD)
     */
    private String deviceOs;
    /**
     * 设备插卡信息(送ADD)
     */
    private String sim;
    /**
     * 设备平台:1-Android 2-Iphone(送ADD)
     */
    private String devicePlatform;
    /**
     * 市场渠道:1-OPPO 2-VIVO 3-小米 4-华为(送ADD运营商)
     */
    private String marketChannel;
    /**
     * 连接网络:WIFI，2G/3G/4G,G(送ADD)
     */
    private String networkType;
    /**
     * 极光id
     */
    private String cid;

}
