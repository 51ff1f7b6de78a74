/*
 * Implements the BookFolderActions contract by forwarding calls to this module's document screens
 * and folder stores. The open methods share one pattern. When no intent is given, they build one
 * aimed at CommonDocActivity. They then add an integer "source" extra that differs per method and
 * start the intent from the given activity. Folder queries and updates go to the
 * FolderInfoProvider and DocIdRegistry singletons, and startWithParams hands off to
 * OfflineWenkuActivity. Each method first lets the static $ic interceptor answer, and runs its own
 * body only when that returns null.
 */
package com.baidu.wenku.mydocument;

import android.app.Activity;
import android.content.Intent;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.mydocument.base.folder.FolderInfoProvider;
import com.baidu.wenku.mydocument.offline.registry.DocIdRegistry;
import com.baidu.wenku.mydocument.offline.folder.FolderOperationsImpl;
import com.baidu.wenku.mydocument.offline.view.OfflineWenkuActivity;
import com.baidu.wenku.mydocument.online.view.CommonDocActivity;
import com.baidu.wenku.uniformbusinesscomponent.BookFolderActions;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuFolder;

import java.util.HashMap;

public class DocumentActionImpl implements BookFolderActions {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public DocumentActionImpl() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // The interceptor's init body runs only when flag bit 1 is set.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookFolderActions
    public boolean isFolderExists(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Existence is decided by DocIdRegistry alone; FolderInfoProvider is not consulted here.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048586, this, str)) == null) ? DocIdRegistry.getInstance().containsId(str) : invokeL.booleanValue;
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookFolderActions
    public void bindActivity(Activity activity, Activity activity2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048577, this, activity, activity2) == null) {
            // When the second activity is already a CommonDocActivity, event 39 is sent with a
            // null payload and nothing is started. A null second activity falls through to a
            // launch with source 5.
            if (activity2 != null && (activity2 instanceof CommonDocActivity)) {
                EventDispatcher.getInstance().sendEvent(new Event(39, null));
                return;
            }
            Intent intent = new Intent(activity, CommonDocActivity.class);
            intent.putExtra("source", 5);
            activity.startActivity(intent);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookFolderActions
    public void openInternal(Activity activity, Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048581, this, activity, intent) == null) {
            // A caller's intent is used as given, so the extra is written onto that object and
            // overrides any source it carried. For example, an intent arriving with source 2
            // leaves with source 5. The activity must be non-null because startActivity is called
            // on it.
            if (intent == null) {
                intent = new Intent(activity, CommonDocActivity.class);
            }
            intent.putExtra("source", 5);
            activity.startActivity(intent);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookFolderActions
    public void openExternal(Activity activity, Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048582, this, activity, intent) == null) {
            if (intent == null) {
                intent = new Intent(activity, CommonDocActivity.class);
            }
            intent.putExtra("source", 2);
            activity.startActivity(intent);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookFolderActions
    public void openPlugin(Activity activity, Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048583, this, activity, intent) == null) {
            if (intent == null) {
                intent = new Intent(activity, CommonDocActivity.class);
            }
            intent.putExtra("source", 3);
            activity.startActivity(intent);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookFolderActions
    public void openShare(Activity activity, Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048584, this, activity, intent) == null) {
            if (intent == null) {
                intent = new Intent(activity, CommonDocActivity.class);
            }
            intent.putExtra("source", 6);
            activity.startActivity(intent);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookFolderActions
    public void openCollect(Activity activity, Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048585, this, activity, intent) == null) {
            if (intent == null) {
                intent = new Intent(activity, CommonDocActivity.class);
            }
            // Across the open methods the sources are 5, 2, 3, 6 and 1. bindActivity's launch also
            // uses 5, so that extra alone does not separate it from openInternal.
            intent.putExtra("source", 1);
            activity.startActivity(intent);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookFolderActions
    public void startWithParams(Activity activity, HashMap<String, String> hashMap) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048578, this, activity, hashMap) == null) {
            // The map goes to OfflineWenkuActivity unchanged, and no source extra is added on this
            // path.
            OfflineWenkuActivity.startOfflineActivity(activity, hashMap);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookFolderActions
    public WenkuFolder findFolder(String str) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        return (interceptable == null || (invokeL = interceptable.invokeL(1048587, this, str)) == null) ? FolderInfoProvider.getInstance().getFolder(str) : (WenkuFolder) invokeL.objValue;
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookFolderActions
    public void addFolder(WenkuFolder wenkuFolder) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, wenkuFolder) == null) {
            // The folder is passed to FolderInfoProvider.updateFolder, and DocIdRegistry is not
            // touched here.
            FolderInfoProvider.getInstance().updateFolder(wenkuFolder);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookFolderActions
    public void updateProgress(String str, int i, int i2) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLII(1048588, this, str, i, i2) == null) {
            // Both integers are passed in order to addToFolderCounts for this folder id, with no
            // range check here.
            FolderInfoProvider.getInstance().addToFolderCounts(str, i, i2);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookFolderActions
    public void addToBookshelf(WenkuBook wenkuBook) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, wenkuBook) == null) {
            // A new FolderOperationsImpl is built for each call. It receives the book's folder id,
            // the book wrapped in a WenkuBookItem, and true. The book must be non-null because its
            // mFolderId is read first.
            new FolderOperationsImpl().removeBook(wenkuBook.mFolderId, new WenkuBookItem(wenkuBook), true);
        }
    }

    @Override // com.baidu.wenku.uniformbusinesscomponent.BookFolderActions
    public Intent createIntent(Activity activity) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Unlike the open methods, this intent carries no source extra until one of them is given
        // it.
        return (interceptable == null || (invokeL = interceptable.invokeL(1048580, this, activity)) == null) ? new Intent(activity, CommonDocActivity.class) : (Intent) invokeL.objValue;
    }
}
