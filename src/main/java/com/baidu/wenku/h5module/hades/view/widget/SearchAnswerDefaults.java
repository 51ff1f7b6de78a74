/*
 * Static helpers that each take a SearchAnswerView plus the arguments of the view method with the
 * same name, and hand them to the shared Interceptable in $ic when one is set. When $ic is null
 * every helper returns without doing anything, so none of them ever calls the view directly.
 */
package com.baidu.wenku.h5module.hades.view.widget;

import com.baidu.titan.sdk.runtime.Interceptable;

import service.web.panel.BasisView;

public final class SearchAnswerDefaults {
    /**
     * Each helper copies this field into a local before testing it, so the null check and the
     * invoke always see the same object.
     */
    public static Interceptable $ic;

    public SearchAnswerDefaults() {
    }

    public static void loadAiImMsg(SearchAnswerView that, BasisView loadView, String callbackId, String callbackFunction) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Passes null first, then the view and its arguments in declaration order, under a
            // numeric key that differs for each of the seven helpers.
            interceptable.invokeLLLL(65538, null, that, loadView, callbackId, callbackFunction);
        }
    }

    public static void doPresentSearchAdWindow(SearchAnswerView that, String adId, String keyWord) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLLL(65537, null, that, adId, keyWord);
        }
    }

    public static void doChangeSearchBarTopStyle(SearchAnswerView that, String backgroundColor) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLL(65536, null, that, backgroundColor);
        }
    }

    public static void saveAiImMsg(SearchAnswerView that, String question) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLL(65542, null, that, question);
        }
    }

    public static void queryAnswerResult(SearchAnswerView that, String query) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLL(65541, null, that, query);
        }
    }

    public static void payResult(SearchAnswerView that, boolean payResult) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // Same forwarding as the other helpers, but the last argument is a primitive boolean
            // and goes through a different invoke variant.
            interceptable.invokeLZ(65540, null, that, payResult);
        }
    }

    public static void openAnswerDetailPage(SearchAnswerView that, String qid, String answerId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeLLL(65539, null, that, qid, answerId);
        }
    }
}
