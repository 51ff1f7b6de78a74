/*
 * Extends the home tab config with a task center header holding an icon URL and a click route,
 * read by fastjson from the taskCenter JSON object.
 */
package com.baidu.wenku.uniformcomponent.model.sula;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MainTabXpageYoungEntity extends MainTabXpageEntity {
    public static final long serialVersionUID = -7700904911216110379L;

    @JSONField(name = "taskCenter")
    public Header taskCenter;

    public static class Header implements Serializable {
        public static final long serialVersionUID = 6104679459757218864L;

        @JSONField(name = "icon")
        public String mIconUrl;

        @JSONField(name = "clickRouter")
        public String mClickRouter;
    }
}
