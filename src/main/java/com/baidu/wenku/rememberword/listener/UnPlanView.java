/*
 * Receives plan items as a list of the base type, or notice of a failed load.
 */
package com.baidu.wenku.rememberword.listener;

import com.baidu.wenku.rememberword.entity.MyPlanEntity;

import java.util.List;

public interface UnPlanView {
    void fetchedUnPlanData(List<MyPlanEntity> data);

    void onLoadFail();
}
