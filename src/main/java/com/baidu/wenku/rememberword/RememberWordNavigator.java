/*
 * Implements ReaderLauncher by turning each launch call into a static start call on one of the
 * word-study activities, passing the caller's context and arguments through unchanged. Every
 * method first consults the static $ic interceptable: when it is non-null and its invoke call
 * returns a non-null result, the activity start is skipped. When $ic is null or the call returns
 * null, the default start runs. No instance state is read or written, so instances are
 * interchangeable and the methods need no particular call order.
 */
package com.baidu.wenku.rememberword;

import android.app.Activity;
import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.rememberword.activity.ReciteWordActivity;
import com.baidu.wenku.rememberword.activity.RememberMainActivity;
import com.baidu.wenku.rememberword.activity.WordListActivity;
import com.baidu.wenku.rememberword.activity.WordPlanSettingActivity;
import com.baidu.wenku.rememberword.activity.WordsListMainActivity;
import com.baidu.wenku.uniformbusinesscomponent.ReaderLauncher;

public class RememberWordNavigator implements ReaderLauncher {
    /**
     * Shared by all instances; while it is null, the constructor and every launch method run only
     * their default body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * When $ic is set, it is asked first through invokeUnInit. If the returned context has bit 1
     * of its flag set, the instance is handed to invokeInitBody and the constructor returns early;
     * otherwise it falls through. There are no fields to initialise either way.
     */
    public RememberWordNavigator() {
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

    @Override
    public void startRememberMain(Activity activity) {
        Interceptable interceptable = $ic;
        // A null result from invokeL means the interceptable declined, so the default launch still
        // runs; any non-null result suppresses it.
        if (interceptable == null || interceptable.invokeL(1048579, this, activity) == null) {
            RememberMainActivity.start(activity);
        }
    }

    @Override
    public void startRememberMainWithFlag(Activity activity, int uiFlag) {
        Interceptable interceptable = $ic;
        // Follows the same fall-through rule as startRememberMain, and uiFlag reaches the
        // two-argument start overload untouched.
        if (interceptable == null || interceptable.invokeLI(1048583, this, activity, uiFlag) == null) {
            RememberMainActivity.start(activity, uiFlag);
        }
    }

    @Override
    public void startWordsListMain(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, activity) == null) {
            WordsListMainActivity.start(activity);
        }
    }

    @Override
    public void startWordList(Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, activity) == null) {
            WordListActivity.start(activity);
        }
    }

    @Override
    public void startWordListWithParams(Activity activity, String imgUrl, String planId, String myPlanId, int studyNum, int showSimilar, int showContent) {
        Interceptable interceptable = $ic;
        // With seven arguments, the interceptable receives them packed into an Object array in
        // declaration order, with the three ints autoboxed.
        if (interceptable == null || interceptable.invokeCommon(1048577, this,
                new Object[]{activity, imgUrl, planId, myPlanId, studyNum, showSimilar, showContent}) == null) {
            WordListActivity.start(activity, imgUrl, planId, myPlanId, studyNum, showSimilar, showContent);
        }
    }

    @Override
    public void startWordPlanSetting(Context activity, String source, String groupId, String planId, String planName) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLLLL(1048582, this, activity, source, groupId, planId, planName) == null) {
            WordPlanSettingActivity.start(activity, source, groupId, planId, planName);
        }
    }

    @Override
    public void startWordPlanSettingWithParams(Context activity, String source, String groupId, String planId, String planName, String myPlanId, int total, int daily, int completed, int started, int lastStudy) {
        Interceptable interceptable = $ic;
        // The eleven arguments go to invokeCommon in parameter order, with the ints boxed; on
        // fall-through the default start receives the same values.
        if (interceptable == null || interceptable.invokeCommon(1048578, this,
                new Object[]{activity, source, groupId, planId, planName, myPlanId, total, daily, completed, started, lastStudy}) == null) {
            WordPlanSettingActivity.start(activity, source, groupId, planId, planName, myPlanId, total, daily, completed, started, lastStudy);
        }
    }

    @Override
    public void startReciteWord(Context activity, String planId, String myPlanId) {
        Interceptable interceptable = $ic;
        // The three object arguments go through invokeLLL; a null result falls through to
        // ReciteWordActivity.start with planId and myPlanId.
        if (interceptable == null || interceptable.invokeLLL(1048576, this, activity, planId, myPlanId) == null) {
            ReciteWordActivity.start(activity, planId, myPlanId);
        }
    }
}
