/*
 * Mapping step for a reactive chain. Given a channel id, it reads the top feeds from the database,
 * drops the expired ones and returns what remains. When it is built with fromCache true, it also
 * tells the service locator's implementation that local feeds were loaded. The plain path does not
 * use the channel id argument.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.ioc.FeedServiceLocator;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;

import rx.functions.Func1;

public class FeedBasePageView$11 implements Func1 {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * Fixed at construction; decides whether call() sends the loaded-feeds notice.
     */
    public /* synthetic */ boolean val$fromCache;
    public /* synthetic */ FeedBasePageView pageView;

    public FeedBasePageView$11(FeedBasePageView feedBasePageView, boolean z) {
        // Titan hotfix hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = feedBasePageView;
            args[1] = z;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i1 = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.pageView = feedBasePageView;
        this.val$fromCache = z;
    }

    @Override
    public Object call(Object obj) {
        // Bridges Rx's untyped Func1 to the typed overload; an argument that is not a String fails
        // the cast here.
        return call((String) obj);
    }

    public ArrayList<FeedItem> call(String channelId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult result = interceptable.invokeL(1048577, this, channelId);
            if (result != null) {
                return (ArrayList) result.objValue;
            }
        }
        ArrayList<FeedItem> localList = this.pageView.dataManager.loadFeedsFromDbTop();
        // Expired entries are removed from the same list before it is returned, so downstream code
        // sees only the remaining ones.
        this.pageView.dataManager.dropExpired(localList, false);
        if (this.val$fromCache) {
            // The notice is sent after filtering and before the return, so it fires even when the
            // filtered list is empty.
            FeedServiceLocator.Impl.get().onLocalFeedsLoaded();
        }
        return localList;
    }
}
