/*
 * Connects the audio privacy dialog's two buttons to a listener supplied by the caller. Agree
 * first saves the key agree_audio_privacy as true in SharedPreferenceCache and then forwards to
 * onAgreeClick. Disagree forwards as onCancelClick and writes nothing.
 * PrivacyDialogManager.setSecondaryAction creates one of these for each audio dialog it builds.
 * Each click handler first offers its call to the interceptor in $ic. It runs its own body only
 * when $ic is null or returns null.
 */
package com.baidu.student;

import com.baidu.student.splash.view.dialog.OnActionClickListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

public class AudioPrivacyListener implements OnActionClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * May be null; both handlers check it before forwarding.
     */
    public final com.baidu.wenku.uniformbusinesscomponent.listener.OnActionClickListener listener;
    public final PrivacyDialogManager manager;

    /**
     * With $ic set, both arguments reach the interceptor through initArgs. When flag & 1 is
     * non-zero, invokeInitBody runs the body with this as thisArg, and the assignments at the end
     * are skipped.
     */
    public AudioPrivacyListener(PrivacyDialogManager manager, com.baidu.wenku.uniformbusinesscomponent.listener.OnActionClickListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            context.initArgs = initArgs;
            initArgs[0] = manager;
            initArgs[1] = listener;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                // final fields must be assigned on this path as well
                this.manager = null;
                this.listener = null;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onDisagreeClick() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && this.listener != null) {
            this.listener.onCancelClick();
        }
    }

    @Override
    public void onAgreeClick() {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeV(1048577, this) == null)) {
            // The flag is committed before the listener check, so agreement is stored even when no
            // listener was given.
            SharedPreferenceCache.getInstance(WKApplication.instance()).commitBoolean("agree_audio_privacy", true);
            if (this.listener != null) {
                this.listener.onAgreeClick();
            }
        }
    }
}
