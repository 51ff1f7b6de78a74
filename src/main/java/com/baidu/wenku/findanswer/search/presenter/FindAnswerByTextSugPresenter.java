/*
 * Holds only a static hook field and an empty listener interface with no methods.
 */
package com.baidu.wenku.findanswer.search.presenter;

import com.baidu.titan.sdk.runtime.Interceptable;

public class FindAnswerByTextSugPresenter {
    public static Interceptable $ic;

    public interface OnSearchResultListener {
    }
}
