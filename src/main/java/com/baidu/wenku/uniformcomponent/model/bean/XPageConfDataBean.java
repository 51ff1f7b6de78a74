/*
 * Models a fastjson-decoded page-configuration response. mData wraps form_data, whose "Android"
 * block holds per-feature configs and whose "tabs" list describes tab items. The config classes
 * only hold data; InviteGiftPackPopupConfig and TabItem alone define equality, and TabItem's
 * equality and hash depend on tab_id. Every constructor, equals and hashCode first consults its
 * class's static $ic hook, which can supply the result; with $ic null, the code below the hook
 * runs as written. Fields without @JSONField bind by their Java names, so those names are part of
 * the payload contract.
 */
package com.baidu.wenku.uniformcomponent.model.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class XPageConfDataBean implements Serializable {
    /**
     * Each nested class has its own $ic, so setting this one affects only this outer class's
     * methods.
     */
    public static Interceptable $ic;
    /**
     * Every type here except ScoreDialogConfig pins its serialVersionUID. Changing any of them
     * breaks reading instances serialized earlier.
     */
    public static final long serialVersionUID = -7415501530038188521L;
    /**
     * Transient, so it is left out of Java serialization and is null after deserialization.
     */
    public transient FieldHolder $fh;
    /**
     * The path to the configs is mData, then mFromData, then mSpecialConfig or mTabList. Any link
     * can be null when its key is missing.
     */
    @JSONField(name = "data")
    public DataEntity mData;
    @JSONField(name = "status")
    public StatusEntity mStatus;

    public static class AsShareConfig implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = 3161754157444888693L;
        public transient FieldHolder $fh;
        /**
         * Both counts arrive as ints, and a missing key leaves 0.
         */
        @JSONField(name = "share_free_count")
        public int mShareFreeCount;
        @JSONField(name = "share_sc_add_count")
        public int mShareScAddCount;

        /**
         * If the hook claims construction, it returns before the empty body. Without the hook,
         * both counts keep 0 until decoding.
         */
        public AsShareConfig() {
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
        public static final long serialVersionUID = -1447495344191209102L;
        public transient FieldHolder $fh;
        /**
         * Bound from JSON key "form_data". Renaming the field or its type does not affect binding,
         * but the key string must match the payload.
         */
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

    public static class FromData implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = 5868160965907039162L;
        public transient FieldHolder $fh;
        /**
         * The "Android" key selects this block. Keys in form_data with no matching field are not
         * bound by this bean.
         */
        @JSONField(name = "Android")
        public SpecialConfig mSpecialConfig;
        /**
         * Tabs are kept in payload order. Two entries with equal tab_id and matching version
         * compare equal under TabItem.equals, so a HashSet would keep only one of them.
         */
        @JSONField(name = "tabs")
        public List<TabItem> mTabList;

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

    public static class InviteGiftPackPopupConfig implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = 208981377072221612L;
        public transient FieldHolder $fh;
        public String imageUrl;
        /**
         * An int compared numerically in equals and boxed by Integer.valueOf for the hash.
         */
        public int isDisabled;
        public String routerUrl;
        public String shareimageUrl;

        public InviteGiftPackPopupConfig() {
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

        /**
         * When invokeL returns a non-null result, its booleanValue is the answer. Otherwise the
         * four data fields decide, so two configs decoded from the same JSON compare equal.
         */
        @Override // java.lang.Object
        public boolean equals(Object o) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeL(1048576, this, o);
                if (result != null) {
                    return result.booleanValue;
                }
            }
            // The null check runs before the identity check. Since this is never null, the order
            // changes no result.
            if (o == null) {
                return false;
            }
            if (this == o) {
                return true;
            }
            // instanceof admits subclasses, so a subclass instance holding the same four values
            // compares equal.
            if (!(o instanceof InviteGiftPackPopupConfig)) {
                return false;
            }
            InviteGiftPackPopupConfig inviteGiftPackPopupConfig = (InviteGiftPackPopupConfig) o;
            // imageUrl, routerUrl and shareimageUrl are compared with Objects.equals, so any of
            // them may be null on either side.
            return this.isDisabled == inviteGiftPackPopupConfig.isDisabled && Objects.equals(this.imageUrl, inviteGiftPackPopupConfig.imageUrl) && Objects.equals(this.routerUrl, inviteGiftPackPopupConfig.routerUrl) && Objects.equals(this.shareimageUrl, inviteGiftPackPopupConfig.shareimageUrl);
        }

        /**
         * Hashes the same four fields that equals compares, so equal configs get equal hashes.
         * Objects.hash accepts the null strings.
         */
        @Override // java.lang.Object
        public int hashCode() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeV(1048577, this);
                if (result != null) {
                    return result.intValue;
                }
            }
            // Example: isDisabled 1 with all three strings null hashes Integer 1 and three nulls,
            // the same as any other config with those values.
            return Objects.hash(Integer.valueOf(this.isDisabled), this.imageUrl, this.routerUrl, this.shareimageUrl);
        }
    }

    public static class PayDocConfig implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = 7939990201449033691L;
        public transient FieldHolder $fh;
        public int is_buy_switch;

        public PayDocConfig() {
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
     * Unlike its siblings, this class does not pin a serialVersionUID.
     */
    public static class ScoreDialogConfig implements Serializable {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        /**
         * The four switches are long, while cycleTime and searchSwitch are int, so only the long
         * fields can hold values outside the int range.
         */
        @JSONField(name = "androidExitSwitch")
        public long androidExitSwitch;
        @JSONField(name = "collectSwitch")
        public long collectSwitch;
        @JSONField(name = "copySwitch")
        public long copySwitch;
        @JSONField(name = "cycleTime")
        public int cycleTime;
        @JSONField(name = "downloadSwitch")
        public long downloadSwitch;
        @JSONField(name = "searchSwitch")
        public int searchSwitch;

        /**
         * If the hook claims construction, the defaults below are skipped, and cycleTime stays 0
         * instead of 3 unless invokeInitBody sets it.
         */
        public ScoreDialogConfig() {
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
            // fastjson builds objects through this constructor and then sets the keys present, so
            // missing keys keep these values. Example: {"searchSwitch":1} gives cycleTime 3,
            // searchSwitch 1 and every long switch 0. Java deserialization does not run this
            // constructor, so restored objects take their values from the stream.
            cycleTime = 3;
            searchSwitch = 0;
            copySwitch = 0L;
            downloadSwitch = 0L;
            collectSwitch = 0L;
            androidExitSwitch = 0L;
        }
    }

    public static class SpecialConfig implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = -8891778579693053138L;
        public transient FieldHolder $fh;
        @JSONField(name = "as_share_config")
        public AsShareConfig mAsShareConfig;
        /**
         * Bound from "inviteGiftpackPopupConfig", whose casing differs from the field name, so the
         * annotation must stay.
         */
        @JSONField(name = "inviteGiftpackPopupConfig")
        public InviteGiftPackPopupConfig inviteGiftPackPopupConfig;
        public PayDocConfig pay_doc_config;
        public UserCenterToolsConfig personal_center_configs;
        @JSONField(name = "personal_center_header_card")
        public UserCenterHeaderCardsConfig personal_center_header_card;
        /**
         * Bound from "scoreDialogConfigV2", not from a key named after the field.
         */
        @JSONField(name = "scoreDialogConfigV2")
        public ScoreDialogConfig scoreDialogConfig;
        public TabPositonConfig showTabPositon;
        public UserCenterToolsConfig uploadImageSwitch;

        public SpecialConfig() {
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
     * Same shape as the status blocks of the other beans here, but a distinct type with its own
     * pinned serialVersionUID. A missing "code" leaves mCode 0.
     */
    public static class StatusEntity implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = -3886759521513522694L;
        public transient FieldHolder $fh;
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

    public static class TabItem implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = -3502871717554783383L;
        public transient FieldHolder $fh;
        /**
         * The Android version bounds are kept as raw strings; nothing in this class parses or
         * compares them.
         */
        @JSONField(name = "androidBeginVersion")
        public String mBeginVersion;
        @JSONField(name = "androidEndVersion")
        public String mEndVersion;
        /**
         * The dot display fields, red_dot and red_dot_config_date bind by their Java names and are
         * stored as sent.
         */
        public int dotDisplayCount;
        public int dotDisplayDelay;
        public String dotDisplayStrategy;
        public String dotDisplayType;
        public int is_center;
        public int is_web;
        /**
         * "normal_img_cartoon" and "select_img_cartoon" fill the camel-case fields, while
         * normal_img and select_img bind by their own names, so each image has two separate
         * fields.
         */
        @JSONField(name = "normal_img_cartoon")
        public String normalImgCartoon;
        public String normal_img;
        public int platform;
        public int red_dot;
        public String red_dot_config_date;
        @JSONField(name = "select_img_cartoon")
        public String selectImgCartoon;
        public String select_img;
        public String tab_id;
        public String tab_name;
        public String time_legal;
        public String version;
        public int vip_index;
        public int web_action;
        public String web_url;

        public TabItem() {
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

        /**
         * Returns the hook's booleanValue when invokeL gives a non-null result. Otherwise equality
         * rests on tab_id and, in some cases, version.
         */
        @Override // java.lang.Object
        public boolean equals(Object o) {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeL(1048576, this, o);
                if (result != null) {
                    return result.booleanValue;
                }
            }
            // A null o or a non-TabItem argument gives false.
            if (o != null && (o instanceof TabItem)) {
                TabItem tabItem = (TabItem) o;
                // this.tab_id must be non-null, or this line throws NullPointerException. A null
                // tab_id on the other item simply gives false.
                if (!this.tab_id.equals(tabItem.tab_id)) {
                    return false;
                }
                // version is compared only when this item's version is non-null. Example: {tab_id
                // "a", version null} against {"a", "2"} gives true, while {"a", "1"} against {"a",
                // "2"} gives false.
                String str = this.version;
                if (str != null) {
                    return str.equals(tabItem.version);
                }
                return true;
            }
            return false;
        }

        @Override // java.lang.Object
        public int hashCode() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InterceptResult result = interceptable.invokeV(1048577, this);
                if (result != null) {
                    return result.intValue;
                }
            }
            // Uses tab_id alone, so items that compare equal, which always share tab_id, get equal
            // hashes. A null tab_id throws NullPointerException here.
            return this.tab_id.hashCode();
        }
    }

    public static class TabPositonConfig implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = -5009319684308360730L;
        public transient FieldHolder $fh;
        /**
         * All fields bind by their Java names. show_count is a String, while force_reset and
         * show_switch are ints, so no count parsing happens here.
         */
        public String channel;
        public int force_reset;
        public String show_count;
        public int show_switch;
        public String tab_id;

        public TabPositonConfig() {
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

    public static class UserCenterHeaderCardItem implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = 6054189010329108056L;
        public transient FieldHolder $fh;
        /**
         * Every field is a String bound by its own name and stored without parsing, including
         * titleColor and badgeDisplay.
         */
        public String badgeDisplay;
        public String imageUrl;
        public String routerUrl;
        public String title;
        public String titleColor;
        public String type;

        public UserCenterHeaderCardItem() {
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

    public static class UserCenterHeaderCardsConfig implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = -1804956207996120305L;
        public transient FieldHolder $fh;
        /**
         * Items keep payload order. The list is null when "items" is missing, and entries define
         * no equality of their own.
         */
        @JSONField(name = "items")
        public List<UserCenterHeaderCardItem> items;

        public UserCenterHeaderCardsConfig() {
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

    public static class UserCenterToolsConfig implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = 1335309664149362736L;
        public transient FieldHolder $fh;
        /**
         * SpecialConfig uses this type for both personal_center_configs and uploadImageSwitch, so
         * a field added here can be bound under both keys.
         */
        public String invite_banner_subtitle;
        public int show_switch;

        public UserCenterToolsConfig() {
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
     * With no intercept, mData and mStatus stay null until fastjson sets them from "data" and
     * "status".
     */
    public XPageConfDataBean() {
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
