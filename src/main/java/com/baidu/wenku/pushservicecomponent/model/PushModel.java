/*
 * Data object for one push message, with nested Action, Button and Image parts, all Serializable.
 * The constructors set most strings to empty, numbers to -1 or 0 and allocate the nested parts.
 * The predicates compare the stored timestamps with the current clock to decide whether a message
 * is too old or expired, and whether its picture calls for the big style. Each constructor and
 * method first defers to the static $ic interceptor.
 */
package com.baidu.wenku.pushservicecomponent.model;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.io.Serializable;
import java.util.Calendar;

public class PushModel implements Serializable {
    public static Interceptable $ic;
    public static final long serialVersionUID = 2941436171792971875L;
    /**
     * receiveMessage reads its routerMsg and isBigStyle reads its picUrl.
     */
    public Action action;
    public transient FieldHolder $fh;
    public Button button;
    public String content;
    /**
     * Compared with System.currentTimeMillis() by isExpireTime; the default -1 counts as already
     * expired.
     */
    public long expire_time;
    /**
     * Assigned by PushManager4.nextPushId on receipt and matched by findById; -1 until then.
     */
    public int id;
    public Image image;
    public int isMedia;
    /**
     * Defaults to true; receiveMessage overwrites it by time of day before showing.
     */
    public boolean isCanUseSound;
    public String msg_id;
    /**
     * isOverdue1Week and isOverdue24Hour measure the model's age from this value.
     */
    public long receive_time;
    public String sound;
    public String title;
    /**
     * Set by PushManager4 to the arrival time; isOverdue3Hour multiplies it by 1000 before
     * comparing.
     */
    public long time;
    /**
     * 1 once receiveMessage shows the message, 0 for silent messages or after it is hidden.
     * PushManager4 sums the last three of these to decide trimming.
     */
    public int visible;

    public static class Action implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = 5182023877012376524L;
        public transient FieldHolder $fh;
        public String message;
        public String m2;
        public String m3;
        public String picUrl;
        public String routerMsg;
        public int type;

        public Action() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
            this.type = -1;
            this.message = "";
            this.m2 = "";
            this.m3 = "";
            this.routerMsg = "";
            this.picUrl = "";
        }
    }

    public static class Button implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = -1018867186119393869L;
        public Action action;
        public transient FieldHolder $fh;
        public String name;

        public Button() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
            this.name = "";
            this.action = new Action();
        }
    }

    public static class Image implements Serializable {
        public static Interceptable $ic;
        public static final long serialVersionUID = 6242730469941037635L;
        public transient FieldHolder $fh;
        public String url;

        public Image() {
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext context = TitanRuntime.newInitContext();
                interceptable.invokeUnInit(65536, context);
                int flag = context.flag;
                if ((flag & 1) != 0) {
                    context.thisArg = this;
                    interceptable.invokeInitBody(65536, context);
                    return;
                }
            }
            this.url = "";
        }
    }

    public PushModel() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Defaults when not intercepted: sound allowed, id and timestamps -1, empty text, not
        // visible. sound is not assigned and stays null.
        this.isCanUseSound = true;
        this.msg_id = "";
        // Taken at construction, so a fresh model is 0 ms old and passes both the 24-hour and
        // one-week checks.
        this.receive_time = Calendar.getInstance().getTimeInMillis();
        this.time = -1L;
        this.expire_time = -1L;
        this.id = -1;
        this.title = "";
        this.content = "";
        this.visible = 0;
        this.isMedia = 0;
        this.action = new Action();
        this.image = new Image();
        Button button = new Button();
        this.button = button;
        button.action = new Action();
    }

    public boolean isOverdue1Week() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048578, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        // 604800000 ms is 7 × 24 × 3600 × 1000, one week; a model received 8 days ago returns
        // true.
        return Calendar.getInstance().getTimeInMillis() - this.receive_time > 604800000;
    }

    public boolean isOverdue24Hour() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048579, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        // 86400000 ms is 24 hours. The comparison is strict, so a model exactly 24 hours old still
        // counts as current.
        return Calendar.getInstance().getTimeInMillis() - this.receive_time > 86400000;
    }

    public boolean isOverdue3Hour() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048580, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        // 10800000 ms is three hours. time is multiplied by 1000 first, so a value in seconds is
        // compared in milliseconds.
        return Calendar.getInstance().getTimeInMillis() - (this.time * 1000) > 10800000;
    }

    public boolean isExpireTime() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048577, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        // The default -1 is always before now, so a model whose expiry was never set counts as
        // expired.
        return this.expire_time < System.currentTimeMillis();
    }

    public boolean isBigStyle() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return invokeV.booleanValue;
            }
        }
        Action action = this.action;
        // True only when action exists and its picUrl is neither null, empty, nor the literal text
        // "null".
        return (action == null || TextUtils.isEmpty(action.picUrl) || "null".equals(this.action.picUrl)) ? false : true;
    }
}
