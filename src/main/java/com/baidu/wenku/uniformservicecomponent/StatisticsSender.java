package com.baidu.wenku.uniformservicecomponent;

/**
 * Sends user actions to the statistics (ctj) channel.
 */
public interface StatisticsSender {
    void addAct(String act);

    void addAct(String act, Object... args);

    void setUid(String uid);
}
