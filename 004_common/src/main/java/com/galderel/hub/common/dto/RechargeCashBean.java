package com.galderel.hub.common.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

/**
 * 资金平台充值报文
 */
@Data
@ToString(callSuper = true)
public class RechargeCashBean implements Serializable {
    /**
     * Field names follow the message keys, so Lombok getters read getOid_partner and so on.
     */
    private String oid_partner; //[M]C20	银行支付平台分配给合作方的商户编号
    private String sign_type; //[M]C20	默认值:RSA
    private String sign; //[M]C175	对查询内容的签名，详见附录《签名规则》
    private String busi_partner; //[M]C4	101001:虚拟商品销售、101002:实物商品销售、1090002:公用事业缴费、109002:非金融企业基金消费
    private String no_order; //[M]Ch..32	商户系统唯一订单号, 格式仅支持:ABCDEFGHIJKLMNOPQRSTUVWXYZ 0123456789 _-
    private String dt_order; //[M]Ch..14	商户的交易时间, YYYYMMDDhhmmss, 例:20130421093000 表示2013年4月21日9点30分0秒
    /**
     * Held as a string with at most two decimals, in the form it is sent in the message.
     */
    private String money_order; //[M]F10,2	交易金额，邮费和优惠金额通过risk_item域传递
    private String notify_url; //[M]C..200	该地址由银行支付平台同步返回结果给商户网站
    /**
     * Minutes, from 1 to 43200; 43200 minutes is 30 days (30 × 24 × 60).
     */
    private String valid_order; //[M]Ch..10	定单有效期，单位：分钟，默认30 分钟，如果填写为：60，定单就会在六十分钟后关闭。合法取值：[1-43200]
    private String risk_item; //[O]C..400	商户风控参数，详见核心接口参数说明
    private String user_id; //[O]C15	用户开通代扣协议成功后，在商户网站记录的用户唯一标识
    //字段和travel项目中有【M】、【O】冲突，因travel项目是支付宝，此处使用travel的，其他支付方式有需要，再修改
    private String id_type; //[O]C4	0：身份证，1：中国以外的护照，9：其它，默认为0
    private String id_no; //[O]C3..30	如果传递了，以商户传递的值为准
    private String acct_name; //[M]C90	充值卡的用户姓名
    private String card_no; //[M]C32	充值卡的卡号，加密后传递
    private String name_goods; //[M]C200
}
