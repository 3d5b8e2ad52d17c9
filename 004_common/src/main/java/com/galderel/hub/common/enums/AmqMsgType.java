/*
 * Queue message types: pushing approved credit reviews to finance, payouts, payout callbacks,
 * repayment callbacks, limit increases, and loan and audit notices, each with a Chinese label.
 */
package com.galderel.hub.common.enums;

/**
 * 类的功能描述：AmqMsgType 用于描述（队列消息类型）
 */
public enum AmqMsgType {
    //审核通过信审到财务的数据推送
    XS2FI("信审到财务"),
    //用于支付队列
    DFPAY("支付队列"),
    //支付成功后通知用户
    DFPAYCALLBACK("支付成功后通知"),
    //还款，扣款成功的回调处理
    PAYCALLBACK("还款成功后通知"),
    //提额队列
    INCREASE_AMOUNT("提额通知"),
    FK_NOTIFY_TOPIC("放款通知"),
    AUDIT_NOTIFY_TOPIC("审核通知");



    private String type;

    AmqMsgType(String type){
        this.type=type;
    }

    public String toString(){
        return type;
    }
}
