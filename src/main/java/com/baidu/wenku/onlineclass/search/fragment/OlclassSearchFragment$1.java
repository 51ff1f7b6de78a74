/*
 * Listener that asks for the next page of search results for the fragment it holds. onLoadMore
 * checks that the fragment's list, footer and adapter exist, that the adapter already has items
 * and that the footer is not refreshing. It then calls onStart on the footer and asks the
 * fragment's presenter for more. The fragment's loadMore or onNoMoreData callback later settles
 * the footer.
 */
package com.baidu.wenku.onlineclass.search.fragment;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class OlclassSearchFragment$1 implements OnLoadMoreListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public OlclassSearchFragment this$0;

    /**
     * Stores the fragment unless a set interceptor reports that it handled construction itself, in
     * which case this$0 stays null.
     */
    public OlclassSearchFragment$1(OlclassSearchFragment olclassSearchFragment) {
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

    @Override // com.aspsine.irecyclerview.OnLoadMoreListener
    public void onLoadMore() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // An empty adapter means no first page is shown, so there is nothing to extend. The
            // isRefreshing check skips the call while the footer reports a request in progress.
            if (OlclassSearchFragment.getRecyclerView(this.this$0) == null || OlclassSearchFragment.getFooterView(this.this$0) == null || OlclassSearchFragment.getAdapter(this.this$0) == null || OlclassSearchFragment.getAdapter(this.this$0).getItemCount() <= 0 || OlclassSearchFragment.getFooterView(this.this$0).isRefreshing()) {
                return;
            }
            OlclassSearchFragment.getFooterView(this.this$0).onStart();
            OlclassSearchFragment.getPresenter(this.this$0).loadMore();
        }
    }
}
