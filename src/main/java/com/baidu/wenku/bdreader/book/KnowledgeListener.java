/*
 * Receives the result of the recommendation request that loadKnowledgeRecommend starts after
 * clearing the manager's mDocList. A non-empty doc list is appended to mDocList and its first item
 * is marked through markFirstItemAdv. Every outcome, errors included, ends in event 51 on
 * EventDispatcher, with a value that says whether anything was added.
 */
package com.baidu.wenku.bdreader.book;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.model.knowledge.KnowledgeRecommendLoader;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.model.bean.KnowledgeRecommendEntity;

public class KnowledgeListener implements KnowledgeRecommendLoader.KnowledgeCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public WenkuBookManager manager;

    public KnowledgeListener(WenkuBookManager wenkuBookManager) {
        if ($ic != null) {
            InitContext iic = TitanRuntime.newInitContext();
            Object[] objArr = {wenkuBookManager};
            iic.initArgs = objArr;
            $ic.invokeUnInit(65536, iic);
            int flag = iic.flag;
            if ((flag & 1) != 0) {
                int newFlag = flag & 2;
                iic.thisArg = this;
                $ic.invokeInitBody(65536, iic);
                return;
            }
        }
        this.manager = wenkuBookManager;
    }

    @Override // com.baidu.wenku.bdreader.base.model.knowledge.KnowledgeRecommendLoader.KnowledgeCallback
    public void onError(int i) {
        if ($ic == null || $ic.invokeI(1048576, this, i) == null) {
            // Errors send value 0, the same as an empty result.
            EventDispatcher.getInstance().sendEvent(new Event(51, 0));
        }
    }

    @Override // com.baidu.wenku.bdreader.base.model.knowledge.KnowledgeRecommendLoader.KnowledgeCallback
    public void onSuccess(int i, Object obj) {
        if ($ic == null || $ic.invokeIL(1048577, this, i, obj) == null) {
            KnowledgeRecommendEntity entity;
            // failed is only ever 0 or 1, so 1 ^ failed maps 0 to 1 and 1 to 0.
            int failed;
            // A null object, another type, a null data or doc list, or an empty list all count as
            // failure.
            if (obj != null && obj instanceof KnowledgeRecommendEntity
                    && (entity = (KnowledgeRecommendEntity) obj).data != null && entity.data.docList != null
                    && entity.data.docList.size() > 0) {
                WenkuBookManager.getDocList(this.manager).addAll(entity.data.docList);
                // The list holds at least the items just added, so markFirstItemAdv's get(0) finds
                // an element.
                WenkuBookManager.markFirstAdv(this.manager, WenkuBookManager.getDocList(this.manager));
                failed = 0;
            } else {
                failed = 1;
            }
            // Event value 1 means recommendations were loaded.
            EventDispatcher.getInstance().sendEvent(new Event(51, 1 ^ failed));
        }
    }
}
