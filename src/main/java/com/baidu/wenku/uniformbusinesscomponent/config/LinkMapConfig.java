/*
 * Holds a list of name/URL pairs read from JSON through fastjson field annotations, and resolves
 * the URL for a given name, with a fixed address used when the import entry is missing. Each
 * constructor and method first consults the static interception hook $ic; when that hook returns a
 * result, the normal body is skipped.
 */
package com.baidu.wenku.uniformbusinesscomponent.config;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.ArrayList;

public class LinkMapConfig implements Serializable {
    /**
     * One entry of the domain list. Both fields map to JSON keys of the same name and may be null
     * after parsing.
     */
    public static class DataBean {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "name")
        public String name;
        @JSONField(name = "url")
        public String url;

        public DataBean() {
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

    /**
     * If the hook takes over construction (flag bit 1 set), it returns before domain is assigned
     * and domain stays null, which getKeyUrl tolerates.
     */
    public LinkMapConfig() {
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
        domain = new ArrayList<>();
    }

    /**
     * Scans the list in order and returns the url of the first entry whose name equals keyName,
     * ignoring case. Null entries and null names never match. It returns an empty string when
     * domain is null or nothing matches, and returns null if the matching entry has no url.
     */
    private String getKeyUrl(String keyName) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(65537, this, keyName);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        ArrayList<DataBean> arrayList = this.domain;
        if (arrayList != null) {
            for (int i = 0; i < arrayList.size(); i++) {
                DataBean dataBean = this.domain.get(i);
                if (dataBean != null && keyName.equalsIgnoreCase(this.domain.get(i).name)) {
                    return this.domain.get(i).url;
                }
            }
        }
        return "";
    }

    public String getDaoru() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeV(1048576, this);
            if (result != null) {
                return (String) result.objValue;
            }
        }
        // Example: an entry named "DaoRu" with a null url matches the tag; TextUtils.isEmpty
        // treats the null as empty, so the fixed fallback address is returned.
        String keyUrl = getKeyUrl(PC_IMPORT_TAG);
        return TextUtils.isEmpty(keyUrl) ? "library.example/daoru" : keyUrl;
    }

    public static Interceptable $ic;
    public static final String PC_IMPORT_TAG = "daoru";
    public transient FieldHolder $fh;
    @JSONField(name = "domain")
    public ArrayList<DataBean> domain;
}
