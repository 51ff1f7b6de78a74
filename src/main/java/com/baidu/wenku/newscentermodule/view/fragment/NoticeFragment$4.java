/*
 * Handles the notice list reaching its end. It puts the footer into its loading state and asks the
 * presenter for more items, passing the adapter's current item count. The result comes back
 * through NoticeFragment.loadMoreMsg, which ends the footer's loading state and then either adds
 * the items or turns further loading off.
 */
package com.baidu.wenku.newscentermodule.view.fragment;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;

public class NoticeFragment$4 implements OnLoadMoreListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final NoticeFragment fragment;

    public NoticeFragment$4(NoticeFragment fragment2) {
        this.fragment = fragment2;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{fragment2};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    @Override
    public void onLoadMore() {
        if ($ic == null || $ic.invokeV(1048576, this) == null) {
            // Nothing runs before initViews has assigned the list view.
            if (NoticeFragment.getRecyclerView(this.fragment) != null) {
                if ((NoticeFragment.getRecyclerView(this.fragment).getLoadMoreFooterView() instanceof ListFooterView)) {
                    ((ListFooterView) NoticeFragment.getRecyclerView(this.fragment).getLoadMoreFooterView()).onStart();
                }
                if (NoticeFragment.getPresenter(this.fragment) != null) {
                    // For example, with 20 items shown the call is loadMore(20). The adapter is
                    // not null-checked here, but initViews assigns it before it attaches this
                    // listener.
                    NoticeFragment.getPresenter(this.fragment).loadMore(NoticeFragment.getAdapter(this.fragment).getItemCount());
                }
            }
        }
    }
}
