/*
 * Picks a partition key in proportion to its weight, using interleaved weighted round robin. The
 * constructor copies the map's entries into two parallel lists and derives the greatest common
 * divisor and the maximum of the weights. Each call to getPartitionIdForTopic moves a cursor that
 * persists across calls, so callers must reuse one instance to get the weighted sequence. The
 * order of partitions follows the map's iteration order.
 */
package com.galderel.hub.lgb.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 按权重轮询选择分区
 * 每轮从最大权重开始，每回到第一个分区时当前权重减去所有权重的最大公约数，
 * 只有权重不小于当前权重的分区才会被选中，因此各分区被选中的次数与其权重成正比。
 */
public class RouterWeightRandom {
    // 索引位置
    private int currentIndex = -1;
    // 当前权重
    private int currentWeight = 0;
    // 所有权重的最大公约数
    private int gcdWeight = 0;
    // 最大的权重
    private int maxWeight;
    // 各分区的权重
    private List<Integer> weights = null;
    // 分区及其权重
    private List<PartitionWeight> weightDns = null;

    public RouterWeightRandom(Map<String, Integer> map) {
        initWeigthParam(map);  //初始化权重
    }

    private void initWeigthParam(Map<String, Integer> map) {
        weightDns = new ArrayList<>(map.size());
        weights = new ArrayList<>(map.size());
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            weights.add(entry.getValue());
            weightDns.add(new PartitionWeight(entry.getKey(), entry.getValue()));
        }
        gcdWeight = getGcdByList(weights);  //迭代求解 所有权重的最大公约数
        maxWeight = getMaxWeight();      // 最大权重
    }

    /**
     * Euclid's algorithm. The arguments are swapped so that weight_a is the smaller one. For
     * example, GCD(10, 90) returns 10 because 90 % 10 == 0.
     */
    private int GCD(int weight_a, int weight_b) {
        if (weight_a > weight_b) {
            int temp = weight_a;
            weight_a = weight_b;
            weight_b = temp;
        }

        if (weight_a == 0)   //较小数为 0 时退出
            return weight_b; //另一个数即为最大公约数

        if (weight_b % weight_a == 0) //较大数 除 较小数 余数为0
            return weight_a; //较小数即为最大公约数

        return GCD(weight_a, weight_b % weight_a);  //余数不为0 时 用较小数与余数 递归
    }


    /**
     * Folds GCD across the list from left to right. For [4, 6, 8], GCD(4, 6) gives 2, then GCD(2,
     * 8) gives 2. A single weight yields 0, and getWeightDns then keeps currentWeight at the
     * maximum.
     */
    private int getGcdByList(List<Integer> weights, int startIndex, int nextGcd) {
        // 只有一个直接返回
        if (weights.size() < 2) {
            return nextGcd;
        }
        // 只有两个的时候
        if (weights.size() == 2 && startIndex == 0) {
            return GCD(weights.get(startIndex), weights.get(startIndex + 1));
        }
        // 多于2个的时候
        if (startIndex + 1 > weights.size() - 1) {
            return nextGcd;
        }
        int curGcd = nextGcd > 0 ? nextGcd : weights.get(startIndex);
        startIndex += 1;
        nextGcd = GCD(curGcd, weights.get(startIndex));  //迭代求解 最大公约
        return getGcdByList(weights, startIndex, nextGcd);
    }

    private int getGcdByList(List<Integer> weights) {
        return getGcdByList(weights, 0, 0);
    }

    /**
     * With weights back=90 and galderel=10, gcd is 10 and max is 90. The threshold falls 90, 80,
     * …, 10, and galderel qualifies only at 10, so every ten calls return back nine times and
     * galderel once.
     */
    private String getWeightDns() {
        while (true) {
            if (weightDns.size() == 0) return null;
            currentIndex = (currentIndex + 1) % weightDns.size();
            if (currentIndex == 0) {
                currentWeight -= gcdWeight;
                if (currentWeight <= 0) {
                    currentWeight = maxWeight;
                    // If every weight is zero, no partition could ever qualify, so this returns
                    // null instead of looping forever.
                    if (currentWeight == 0) {
                        return null;
                    }
                }
            }

            if (weightDns.get(currentIndex).getWeight() >= currentWeight) {
                return weightDns.get(currentIndex).getPartition();
            }
        }
    }

    /**
     * Starts from 0, so a list that is empty or has no positive weights gives a maximum of 0.
     */
    private int getMaxWeight() {
        int max = 0;
        for (PartitionWeight prr : weightDns) {
            if (prr.getWeight() >= max) {
                max = prr.getWeight();
            }
        }
        return max;
    }

    public String getPartitionIdForTopic() {
        return getWeightDns();
    }

    /**
     * Pairs a partition key with its weight. Both values are fixed at construction.
     */
    static class PartitionWeight {
        private String partition;
        private int weight;

        public PartitionWeight(String partition, int weight) {
            super();
            this.partition = partition;
            this.weight = weight;
        }

        public String getPartition() {
            return partition;
        }

        public int getWeight() {
            return weight;
        }
    }

    /**
     * The 40 calls make four full cycles of ten, printing back 36 times and galderel 4 times.
     */
    public static void main(String[] args) {
        Map<String, Integer> map = new HashMap<>();
        map.put("galderel", 10);
        map.put("back", 90);
        RouterWeightRandom wt = new RouterWeightRandom(map);
        for (int i = 0; i < 40; i++) {
            System.out.println(wt.getPartitionIdForTopic());
        }
    }
}
