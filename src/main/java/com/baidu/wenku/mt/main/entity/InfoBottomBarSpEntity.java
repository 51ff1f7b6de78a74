/*
 * Four public fields with no annotations or logic, so serializers match them by field name.
 */
package com.baidu.wenku.mt.main.entity;

import java.io.Serializable;

public class InfoBottomBarSpEntity implements Serializable {
    public String dotDisplayStrategy;
    public long overFlowTimestamp;
    public boolean isStrategyOneHasShow;
    public int hasShowTimes;
}
