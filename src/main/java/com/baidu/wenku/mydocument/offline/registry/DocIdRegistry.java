/*
 * Keeps an in-memory list of document id strings, filled once from the business manager's
 * getBookIdList when the single instance is created and then changed through addId and removeId.
 * The instance is created lazily when the nested holder class is first initialized through
 * getInstance, unless the class-init interceptor takes over. Lookups scan the list, which keeps
 * duplicates in insertion order.
 */
package com.baidu.wenku.mydocument.offline.registry;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

import java.util.ArrayList;
import java.util.List;

public class DocIdRegistry {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Not null once the constructor body runs: a null result from getBookIdList is replaced by an
     * empty list, so the methods below can use it directly.
     */
    public List<String> ids;

    private static class SingletonHolder {
        public static Interceptable $ic;
        public static DocIdRegistry instance;
        public transient FieldHolder $fh;

        static {
            // When the class-init interceptor returns a result with flag bit 1, initialization is
            // handed off and instance is not assigned here; otherwise instance is created once, as
            // the holder class is initialized.
            ClassClinitInterceptable ic = ClassClinitInterceptorStorage.$ic;
            init:
            {
                if (ic != null) {
                    InterceptResult clinitResult = ic.invokeClinit(-380998612, "Lcom/baidu/wenku/mydocument/offline/a/a$a;");
                    if (clinitResult != null) {
                        Interceptable interceptable = clinitResult.interceptor;
                        if (interceptable != null) {
                            $ic = interceptable;
                        }
                        if ((clinitResult.flags & 1) != 0) {
                            ic.invokePostClinit(-380998612, "Lcom/baidu/wenku/mydocument/offline/a/a$a;");
                            break init;
                        }
                    }
                }
                instance = new DocIdRegistry();
            }
        }

        public static DocIdRegistry getInstance() {
            return instance;
        }
    }

    public static DocIdRegistry getInstance() {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeV(65538, null)) != null) {
            return (DocIdRegistry) result.objValue;
        }
        // Going through the holder defers creating the registry, and loading its ids, until the
        // first call.
        return SingletonHolder.getInstance();
    }

    private DocIdRegistry() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.ids = null;
        this.ids = BusinessServiceHub.getInstance().getWenkuBusinessManager().getBookIdList();
        if (this.ids == null) {
            this.ids = new ArrayList<>();
        }
    }

    public void addId(String docId) {
        Interceptable interceptable = $ic;
        // Null or empty ids are ignored, while duplicates are appended: adding "x" twice and
        // removing it once leaves containsId("x") true, because removeId drops only the first
        // match.
        if ((interceptable == null || interceptable.invokeL(1048577, this, docId) == null) && !TextUtils.isEmpty(docId)) {
            this.ids.add(docId);
        }
    }

    public void removeId(String docId) {
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeL(1048578, this, docId) == null) && !TextUtils.isEmpty(docId)) {
            this.ids.remove(docId);
        }
    }

    public boolean containsId(String docId) {
        InterceptResult result;
        Interceptable interceptable = $ic;
        if (interceptable != null && (result = interceptable.invokeL(1048576, this, docId)) != null) {
            return result.booleanValue;
        }
        // A linear equals-based scan with no emptiness check, so its cost grows with the number of
        // stored ids.
        return this.ids.contains(docId);
    }
}
