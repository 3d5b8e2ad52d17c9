/*
 * Chooses an outbound channel code for a product by a weighted random draw over channel router
 * rows, or over fee router rows in channelCodeSelect. selectRouterCode and selectRouterNoOpenCode
 * draw a code, then look it up and check that its productId string contains the product. If it
 * does not, they fall back to the router returned for that product alone. setOpenChannelCode
 * stores the no-open choice on an order's channel record. The three selectRouter methods log any
 * exception and return whatever code was held at that point, which may be null.
 */
package com.galderel.hub.lgb;

import com.galderel.hub.dao.OutflowChannelRouterDao;
import com.galderel.hub.dao.OutflowFeeRouterDao;
import com.galderel.hub.dao.OutflowOrderChannelDao;
import com.galderel.hub.entity.OutflowChannelRouter;
import com.galderel.hub.entity.OutflowFeeRouter;
import com.galderel.hub.entity.OutflowOrderChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class OutflowRouterService {
    private static final Logger log = LoggerFactory.getLogger(OutflowRouterService.class);

    @Resource
    private OutflowChannelRouterDao outflowChannelRouterDao;

    @Resource
    private OutflowOrderChannelDao channelDao;

    @Resource
    private OutflowFeeRouterDao outflowFeeRouterDao;


    /**
     * 开通账户渠道选择
     * @param productId 产品编号
     * @return 渠道编号
     */
    public String selectRouterCode(String productId){
        String channelCode = null;
        try {
            // The list filter is null here, whereas selectRouterNoOpenCode passes 0.
            List<OutflowChannelRouter> routerList = outflowChannelRouterDao.selectChannelRouterList(null);
            channelCode = serviceCodeSelect(routerList);
            OutflowChannelRouter channelRouter = outflowChannelRouterDao.selectChannelRouterByCode(channelCode);
            // Permission is a substring test on the router's productId string; a null productId
            // there throws, and the catch logs it.
            if(channelRouter != null && channelRouter.getProductId().contains(productId)){ //有权限的路由渠道
                log.debug("need open no doing ");
            } else {
                // Reached when the draw gave null, the code had no router, or the router lacks the
                // product; if this lookup also finds nothing, the drawn code is returned
                // unchanged.
                OutflowChannelRouter router = outflowChannelRouterDao.selectChannelRouterByProductId(null,productId);
                if(router != null){
                    channelCode = router.getChannelCode();
                }
            }
            log.debug("获取渠道code：{}",channelCode);
        } catch (Exception e){
            log.error("获取路由渠道异常：{}",e);
        }
        return channelCode;
    }


    /**
     * 按开户标识选择渠道
     * @param productId 产品编号
     * @param openAccount 开户标识
     * @return 渠道编号
     */
    public String selectRouterCodeNoOpenAccount(String productId,Integer openAccount){
        String channelCode = null;
        try {
            // openAccount is passed straight through as the first filter, and no weighted draw is
            // made.
            OutflowChannelRouter router = outflowChannelRouterDao.selectChannelRouterByProductId(openAccount,productId);
            if(router != null){
                channelCode = router.getChannelCode();
            }
            log.debug("获取渠道code：{}",channelCode);
        } catch (Exception e){
            log.error("获取路由渠道异常：{}",e);
        }
        return channelCode;
    }

    /**
     * 无需开通账户渠道选择
     * @param productId 产品编号
     * @return 渠道编号
     */
    public String selectRouterNoOpenCode(String productId){
        String channelCode = null;
        try {
            List<OutflowChannelRouter> routerList = outflowChannelRouterDao.selectChannelRouterList(0);
            channelCode = serviceCodeSelect(routerList);
            OutflowChannelRouter channelRouter = outflowChannelRouterDao.selectChannelRouterByCode(channelCode);
            if(channelRouter != null && channelRouter.getProductId().contains(productId)){ //有权限的路由渠道
                log.debug("no open no doing ");
            } else {
                OutflowChannelRouter router = outflowChannelRouterDao.selectChannelRouterByProductId(null,productId);
                if(router != null){
                    channelCode = router.getChannelCode();
                }
            }
            log.debug("获取无需开户渠道code：{}",channelCode);
        } catch (Exception e){
            log.error("获取无需开户路由渠道异常：{}",e);
        }
        return channelCode;
    }

    /**
     * 获取渠道
     * @param channelCode 渠道编号
     * @return 最后一条匹配的路由
     */
    public OutflowChannelRouter getRouterChannel(String channelCode){
        // Builds a probe carrying only the channel code, so getLastOne matches on that field
        // alone.
        OutflowChannelRouter router = new OutflowChannelRouter();
        router.setChannelCode(channelCode);
        return outflowChannelRouterDao.getLastOne(router);
    }


    /**
     * 修改开通渠道
     * @param nid 订单nid
     * @param productId 产品编号
     * @return 更新条数
     */
    public int setOpenChannelCode(String nid,String productId){
        // Returns 0 without updating when no record exists for nid.
        OutflowOrderChannel orderChannel = channelDao.selectChannelCodeByNId(nid);
        int res = 0;
        if(orderChannel != null){
            // The stored code may be null if no router qualifies, and isOpen is set to 0 alongside
            // it.
            String channelCode = selectRouterNoOpenCode(productId);
            orderChannel.setChannelCode(channelCode);
            orderChannel.setIsOpen(0);
            orderChannel.setUpdateTime(System.currentTimeMillis());
            res = channelDao.update(orderChannel);
        }
        return res;
    }

    /**
     * 按权重随机选择渠道
     * @param routerList 路由列表
     * @return 渠道编号
     */
    public String serviceCodeSelect(List<OutflowChannelRouter> routerList){
        // Keyed by channel code, so a duplicate code keeps only the weight of its last row.
        Map<String, Integer> keyChanceMap = new HashMap<String, Integer>();
        for(OutflowChannelRouter router : routerList){
            keyChanceMap.put(router.getChannelCode(),router.getWeight());
        }
        if(keyChanceMap.size() == 0){
            return null;
        }
        Integer sum = 0;
        // A null weight throws on unboxing here, and selectRouterCode's catch logs it.
        for (Integer value : keyChanceMap.values()) {
            sum += value;
        }

        // An all-zero weight total yields null; a negative total would make nextInt throw.
        if (0 == sum) {
            return null;
        }

        // rand runs from 1 to sum, and subtracting weights picks each code with probability
        // weight/sum whatever the HashMap order; e.g. A=30, B=70, rand 45 leaves 15 after A, then
        // -55 after B, so B.
        Integer rand = new Random().nextInt(sum) + 1;
        for (Map.Entry<String, Integer> entry : keyChanceMap.entrySet()) {
            rand -= entry.getValue();
            if (rand <= 0) {
                return entry.getKey();
            }
        }
        return null;
    }



    /**
     * 路由渠道选择
     * @param productId 产品编号
     * @return 渠道编号
     */
    public String channelCodeSelect(Long productId){
        // Same weighted draw as serviceCodeSelect, over the fee router rows for this product.
        List<OutflowFeeRouter> routerList = outflowFeeRouterDao.selectFeeRouterByProductId(productId);
        Map<String, Integer> keyChanceMap = new HashMap<String, Integer>();
        for(OutflowFeeRouter router : routerList){
            keyChanceMap.put(router.getChannelCode(),router.getWeight());
        }
        if(keyChanceMap.size() == 0){
            return null;
        }
        Integer sum = 0;
        for (Integer value : keyChanceMap.values()) {
            sum += value;
        }

        if (0 == sum) {
            return null;
        }

        Integer rand = new Random().nextInt(sum) + 1;
        for (Map.Entry<String, Integer> entry : keyChanceMap.entrySet()) {
            rand -= entry.getValue();
            if (rand <= 0) {
                return entry.getKey();
            }
        }
        return null;
    }

}
