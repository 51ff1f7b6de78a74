/*
 * Listener for the share-to-continue dialog that checkQueryLimit shows once the free daily queries
 * are used up. A positive share result records the share flag, restarts the image search and
 * registers a share callback for the success toast. It then counts this query and persists the
 * counters. A negative result, or closing the dialog, ends the activity. Each call is first
 * offered to the static Interceptable $ic when one is set.
 */
package com.baidu.questionquery.view;

import com.baidu.questionquery.view.widget.QueryLimitShareDialog;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;

public class QueryResultActivity$3 implements QueryLimitShareDialog.ShareListener2 {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final QueryResultActivity this$0;

    public QueryResultActivity$3(QueryResultActivity queryResultActivity) {
        this.this$0 = queryResultActivity;
        if ($ic != null) {
            InitContext initContextNewInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[1];
            initContextNewInitContext.initArgs = objArr;
            objArr[0] = queryResultActivity;
            InitContext initContext = initContextNewInitContext;
            $ic.invokeUnInit(65536, initContext);
            int i = initContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                initContext.thisArg = this;
                $ic.invokeInitBody(65536, initContext);
            }
        }
    }

    @Override
    public void onShareResult(boolean z) {
        if ($ic == null || $ic.invokeZ(1048576, this, z) == null) {
            // The flag is stored on the activity for both outcomes, but only the true branch
            // persists it through saveQuerySetting.
            QueryResultActivity.setShareFlag(this.this$0, z);
            if (z) {
                QueryResultActivity.getQueryPresenter(this.this$0).searchWord(QueryResultActivity.getImagePath(this.this$0));
                ShareManager.getInstance().setCallback(new QueryResultActivity$3$1(this));
                // The counter is raised before saving so the stored count includes this query; a
                // stored 3, for example, is saved as 4.
                QueryResultActivity.incrementQueryCount(this.this$0);
                this.this$0.saveQuerySetting();
                return;
            }
            this.this$0.finish();
        }
    }

    @Override
    public void onClose() {
        if ($ic == null || $ic.invokeV(1048577, this) == null) {
            this.this$0.finish();
        }
    }
}
