/*
 * Wraps order strings, giving each one a position taken from a fixed three-entry table.
 */
package com.baidu.wenku.rememberword.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 乱序顺序
 */
public class OrderEntity {

    public String order;
    public int orderIndex; //序号在数组里面


    public static List<OrderEntity> newInstance(List<String> list) {
        // Maps input position to orderIndex: ["a","b","c"] gives a→1, b→0, c→2; a list longer than
        // three makes get throw IndexOutOfBoundsException.
        List<Integer> orderIndexInSet = Arrays.asList(1, 0, 2);
        List<OrderEntity> orderEntityList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            OrderEntity orderEntity = new OrderEntity();
            orderEntity.order = list.get(i);
            orderEntity.orderIndex = orderIndexInSet.get(i);
            orderEntityList.add(orderEntity);
        }
        return orderEntityList;
    }
}
