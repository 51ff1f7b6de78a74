/*
 * Holds a parsed tab-list reply. fastjson binds the top-level "data" and "status" objects into
 * DataEntity and StatusEntity, and the tab entries sit two levels down at data.form_data.tab_list
 * as ItemData objects. Each class has a static Interceptable $ic. When $ic is set, every
 * constructor and method here hands the call to it first and may use its result in place of the
 * body. ItemData alone defines value equality, and its equals and hashCode read the same seven
 * fields.
 */
package com.baidu.wenku.h5module.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class OnlineTabBean implements Serializable {
    public static Interceptable $ic;
    /**
     * This value is fixed, so stored outer instances stay readable after fields change. The nested
     * classes declare none, so the JVM derives theirs from the class shape, and any field change
     * there alters it.
     */
    public static final long serialVersionUID = -7415501530039818852L;
    /**
     * Transient, so Java serialization skips it; the static $ic is never serialized either.
     */
    public transient FieldHolder $fh;
    @JSONField(name = "data")
    public DataEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    /**
     * One tab entry. Its JSON keys differ from the field names: "path" fills mUrlPath and "date"
     * fills mData. Renaming a field is harmless, but changing a name= value breaks binding.
     */
    public static class ItemData implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;

        @JSONField(name = "iconDisplay")
        public int mIconDisplay;
        
        @JSONField(name = "iconUrl")
        public String mIconUrl;
        
        /**
         * Bound as a String rather than a boolean, so equals compares the raw text.
         */
        @JSONField(name = "android_open")
        public String mIsOpen;
        
        @JSONField(name = "name")
        public String mName;
        
        @JSONField(name = "od")
        public String mOd;
        
        @JSONField(name = "path")
        public String mUrlPath;
        
        @JSONField(name = "date")
        public String mData;

        /**
         * If $ic is set and returns a non-null result, that result is used instead of the
         * comparison below. The comparison checks mIconDisplay directly and six string fields
         * null-safely through tequals.
         */
        @Override
        public boolean equals(Object obj) {
            InterceptResult invokeL;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, obj)) != null) {
                return invokeL.booleanValue;
            }
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ItemData itemData = (ItemData) obj;
            // Tests the cheap int first, then the six strings through tequals. A field added to
            // ItemData must go into both this line and hashCode, or equal items could hash
            // differently.
            return this.mIconDisplay == itemData.mIconDisplay && tequals(this.mName, itemData.mName) && tequals(this.mOd, itemData.mOd) && tequals(this.mIconUrl, itemData.mIconUrl) && tequals(this.mData, itemData.mData) && tequals(this.mIsOpen, itemData.mIsOpen) && tequals(this.mUrlPath, itemData.mUrlPath);
        }

        @Override
        public int hashCode() {
            InterceptResult invokeV;
            Interceptable interceptable = $ic;
            // Hashes the same seven fields as equals, boxing mIconDisplay for the varargs array. A
            // fresh item with every string null and mIconDisplay 0 gives Arrays.hashCode = 31^7,
            // which wraps in int to 1742810335.
            return (interceptable == null || (invokeV = interceptable.invokeV(1048577, this)) == null) ? thash(this.mName, this.mOd, this.mIconUrl, Integer.valueOf(this.mIconDisplay), this.mData, this.mIsOpen, this.mUrlPath) : invokeV.intValue;
        }

        public boolean tequals(Object obj, Object obj2) {
            InterceptResult invokeLL;
            Interceptable interceptable = $ic;
            if (interceptable != null && (invokeLL = interceptable.invokeLL(1048578, this, obj, obj2)) != null) {
                return invokeLL.booleanValue;
            }
            // Two nulls or the same reference return true via ==, and null against non-null
            // returns false. Otherwise obj.equals(obj2) decides, so ("a", new String("a")) is
            // true.
            return obj == obj2 || !(obj == null || !obj.equals(obj2));
        }

        public int thash(Object... objArr) {
            InterceptResult invokeL;
            Interceptable interceptable = $ic;
            return (interceptable == null || (invokeL = interceptable.invokeL(1048579, this, objArr)) == null) ? Arrays.hashCode(objArr) : invokeL.intValue;
        }

        public ItemData() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                // When the interceptor sets bit 1 of the flag, it runs the constructor body itself
                // and this constructor returns early.
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
        }
    }

    public static class FromData implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * The list read from "tab_list" keeps the JSON array order; it stays null until the parser
         * assigns it.
         */
        @JSONField(name = "tab_list")
        public ArrayList<ItemData> mDataList;

        public FromData() {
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

    public static class DataEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        @JSONField(name = "form_data")
        public FromData mFromData;

        public DataEntity() {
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

    public static class StatusEntity implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * The int code and String msg describe the reply as a whole, apart from the tab data.
         */
        @JSONField(name = "code")
        public int mCode;
        @JSONField(name = "msg")
        public String mMsg;

        public StatusEntity() {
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

    public OnlineTabBean() {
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
