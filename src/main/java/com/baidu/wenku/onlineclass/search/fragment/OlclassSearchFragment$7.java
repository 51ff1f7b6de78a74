/*
 * Select listener that the fragment passes to its filter popup. When a filter is chosen, it
 * searches again with the fragment's keyword and the manager's current filter params. It then
 * resets the filter bar's status, closes the popup and clears the listener on the manager. The
 * type argument is ignored.
 */
package com.baidu.wenku.onlineclass.search.fragment;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterLayout;

public class OlclassSearchFragment$7 implements FindAnswerFilterLayout.OnSelectListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public OlclassSearchFragment this$0;

    public OlclassSearchFragment$7(OlclassSearchFragment olclassSearchFragment) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] initArgs = {olclassSearchFragment};
            newInitContext.initArgs = initArgs;
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int maskedFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = olclassSearchFragment;
    }

    @Override // com.baidu.wenku.onlineclass.filter.view.FindAnswerFilterLayout.OnSelectListener
    public void onSelect(int type) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, type) == null) {
            // The request is built before the popup is dismissed, so it reflects the choice just
            // made. Unlike the retry click there is no keyword check, and with an empty keyword
            // buildSearchRequest sends only the filter params.
            OlclassSearchFragment.getPresenter(this.this$0).search(OlclassSearchFragment.buildRequestFor(this.this$0, OlclassSearchFragment.getKeyWord(this.this$0)));
            OlclassSearchFragment.getFilterView(this.this$0).finishStatus();
            OlclassSearchFragment.getFilterShowManager(this.this$0).dismissPopup();
            OlclassSearchFragment.getFilterShowManager(this.this$0).setOnSelectListener(null);
        }
    }
}
