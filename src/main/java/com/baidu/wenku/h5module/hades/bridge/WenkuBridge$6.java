/*
 * Runnable that opens one of three screens from the captured BasisView's Activity, chosen by two
 * captured strings. A type of "publish_answer_help" opens the user help-publishing screen.
 * Otherwise, a jumpFeedType of "1" opens the help center and any other value opens a feedback
 * post, each with the five most recent reader titles.
 */
package com.baidu.wenku.h5module.hades.bridge;

import android.app.Activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.findanswer.pubhelp.UserPublishHelpActivity;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import service.web.panel.BasisView;

public final class WenkuBridge$6 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BasisView val$basisView;
    public String val$jumpFeedType;
    public String val$type;

    /**
     * Arguments are ordered type, view, jumpFeedType; the two strings share a type, so a call site
     * that swaps them compiles but picks the wrong screen.
     */
    public WenkuBridge$6(String str, BasisView basisView, String str2) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[3];
            newInitContext.initArgs = objArr;
            objArr[0] = str;
            objArr[1] = basisView;
            objArr[2] = str2;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.val$type = str;
        this.val$basisView = basisView;
        this.val$jumpFeedType = str2;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The type check comes first, so "publish_answer_help" wins whatever jumpFeedType
            // holds. Calling equals on the literal also makes a null type simply fail the test.
            if ("publish_answer_help".equals(this.val$type)) {
                // getTarget() must return an Activity here and in both feedback branches, or the
                // cast throws ClassCastException.
                UserPublishHelpActivity.start((Activity) this.val$basisView.getTarget());
            } else if ("1".equals(this.val$jumpFeedType)) {
                // Both feedback paths pass the same getRecentTitles(5) and need getTarget() to be
                // an Activity.
                ServiceLocator.getInstance().getFeedbackService().openHelpCenter((Activity) this.val$basisView.getTarget(), BusinessServiceHub.getInstance().getReaderBookService().getRecentTitles(5));
            } else {
                // Any jumpFeedType other than "1", including null or an empty string, falls
                // through to the feedback post screen.
                ServiceLocator.getInstance().getFeedbackService().openFeedbackPost((Activity) this.val$basisView.getTarget(), BusinessServiceHub.getInstance().getReaderBookService().getRecentTitles(5));
            }
        }
    }
}
