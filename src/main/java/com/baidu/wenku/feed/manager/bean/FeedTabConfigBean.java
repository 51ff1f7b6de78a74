/*
 * Holds a serializable list of feed tabs, where each tab is a pair of id and name strings. Every
 * constructor first checks the static Titan interceptor. When the interceptor is installed and
 * sets flag bit 1, a patched body runs in place of the plain field setup. In that case tabList is
 * not created and stays null; otherwise tabList starts as an empty ArrayList.
 */
package com.baidu.wenku.feed.manager.bean;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedTabConfigBean implements Serializable {
    public static Interceptable $ic;
    /**
     * Being transient, the per-instance holder is left out when the bean is serialized.
     */
    public transient FieldHolder $fh;
    public List<FeedTabBean> tabList;

    public static class FeedTabBean implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public String tabId;
        public String tabName;

        public FeedTabBean(String tabId, String tabName) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext initContext = TitanRuntime.newInitContext();
                initContext.initArgs = new Object[]{tabId, tabName};
                interceptable.invokeUnInit(65536, initContext);
                // Flag bit 1 means the patch supplies the whole body, so the early return skips
                // the plain field assignments below.
                if ((initContext.flag & 1) != 0) {
                    initContext.thisArg = this;
                    interceptable.invokeInitBody(65536, initContext);
                    return;
                }
            }
            this.tabId = tabId;
            this.tabName = tabName;
        }
    }

    public FeedTabConfigBean() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, initContext);
            if ((initContext.flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.tabList = new ArrayList();
    }
}
