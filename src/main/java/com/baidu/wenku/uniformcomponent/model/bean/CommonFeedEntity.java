/*
 * Models one feed item that fastjson deserializes: text fields, a list of ImageEntity with width,
 * height and url, and an optional TitlePrefixRichEntity that styles a title prefix with separate
 * day and night colors. Several fields are bound under JSON keys that differ from their Java
 * names, such as "abs" to subtitle, "site" to author and "url" to shareUrl. Renaming a field
 * therefore leaves the wire format unchanged, but editing an annotation changes it. Each
 * constructor defers to the static $ic interceptor when it is set and turns on the low bit,
 * returning before its own body runs.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommonFeedEntity implements Serializable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    @JSONField(name = "abs")
    public String subtitle;

    @JSONField(name = "site")
    public String author;

    /**
     * id and layout carry no annotation, so fastjson binds them under their own field names.
     */
    public String id;

    public String layout;

    @JSONField(name = "images")
    public List<ImageEntity> imgList;

    @JSONField(name = "title_prefix_rich")
    public TitlePrefixRichEntity prefixRichTitle;

    @JSONField(name = "newUrl")
    public String newUrl;

    @JSONField(name = "nid")
    public String nid;

    @JSONField(name = "tag")
    public String tag;

    @JSONField(name = "timeLength")
    public String mTimeLength;

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "url")
    public String shareUrl;

    public static class ImageEntity {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * Like id, these fields are unannotated, so their JSON keys are height, url and width as
         * written.
         */
        public int height;
        public String url;
        public int width;

        public ImageEntity() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static class TitlePrefixRichEntity {
        public static Interceptable $ic;
        /**
         * content is unannotated, while every color field pairs a day key with a matching
         * "_night_" key.
         */
        public String content;
        public transient FieldHolder $fh;

        @JSONField(name = "background_color")
        public String mBackgroundColor;

        @JSONField(name = "background_night_color")
        public String mBackgroundNightColor;

        @JSONField(name = "border_color")
        public String mBorderColor;

        @JSONField(name = "border_night_color")
        public String mBorderNightColor;

        @JSONField(name = "font_color")
        public String mFontColor;

        @JSONField(name = "font_night_color")
        public String mFontNightColor;

        public TitlePrefixRichEntity() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public CommonFeedEntity() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // The image list starts empty rather than null, so a feed item built without "images" can
        // still be iterated. The interceptor's early return skips this line and leaves the list
        // null.
        this.imgList = new ArrayList<>();
    }
}
