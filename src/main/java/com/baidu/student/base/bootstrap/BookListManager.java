/*
 * Turns the server's collection entries into WenkuBookItem objects, attaching reading progress
 * taken from the local history store. convertCollectEntities first calls loadHistory, which fills
 * the shared progressByBookId map from the stored history records, and each converted book with a
 * doc id then looks up its progress there. applyProgressAt reads the same map, so it finds
 * progress only after loadHistory has run. This class only adds to the map and never clears it, so
 * entries from earlier loads remain. The shared instance comes from the holder class unless the
 * interceptor supplies another.
 */
package com.baidu.student.base.bootstrap;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.ClassClinitInterceptable;
import com.baidu.titan.sdk.runtime.ClassClinitInterceptorStorage;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.base.storage.HistoryStore;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.bean.HistoryModel;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookListManager {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Maps doc id to progress string; a later history record with the same id overwrites the
     * earlier one.
     */
    public HashMap<String, String> progressByBookId;

    /**
     * INSTANCE is built when this holder class is first initialized, on the first getInstance
     * call, and the JVM's class initialization makes that thread-safe without an explicit lock.
     */
    private static class InstanceHolder {
        public static Interceptable $ic;
        public static final BookListManager INSTANCE;
        public transient FieldHolder $fh;

        static {
            ClassClinitInterceptable interceptable = ClassClinitInterceptorStorage.$ic;
            boolean intercepted = false;
            if (interceptable != null) {
                InterceptResult invokeClinit = interceptable.invokeClinit(-1558332511, "Lcom/baidu/student/base/a/g$a;");
                if (invokeClinit != null) {
                    Interceptable interceptable2 = invokeClinit.interceptor;
                    if (interceptable2 != null) {
                        $ic = interceptable2;
                    }
                    if ((invokeClinit.flags & 1) != 0) {
                        interceptable.invokePostClinit(-1558332511, "Lcom/baidu/student/base/a/g$a;");
                        intercepted = true;
                    }
                }
            }
            // An intercepted class initialization leaves the instance unset.
            INSTANCE = intercepted ? null : new BookListManager();
        }

        public static BookListManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Public, so other instances can exist beside the shared one, each with its own map.
     */
    public BookListManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, newInitContext);
            if ((newInitContext.flag & 1) != 0) {
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.progressByBookId = new HashMap<>();
    }

    public static BookListManager getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Falls back to the holder's instance whenever the interceptor is absent or returns null.
        return (interceptable == null || (invokeV = interceptable.invokeV(65537, null)) == null) ? InstanceHolder.getInstance() : (BookListManager) invokeV.objValue;
    }

    public ArrayList<HistoryModel> loadHistory() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return (ArrayList) invokeV.objValue;
        }
        // Null is passed as the query conditions, and the records are both returned and copied
        // into the map.
        ArrayList<HistoryModel> queryHistories = HistoryStore.getInstance().queryHistories((SQLOperator[]) null);
        for (HistoryModel historyModel : queryHistories) {
            this.progressByBookId.put(historyModel.mWkId, historyModel.mProgress);
        }
        return queryHistories;
    }

    public void applyProgressAt(List<WenkuBookItem> list, int i) {
        Interceptable interceptable = $ic;
        // The size check guards only the upper end, so the caller must pass a non-negative index.
        if ((interceptable == null || interceptable.invokeLI(1048579, this, list, i) == null) && list != null && list.size() > i) {
            WenkuBookItem wenkuBookItem = list.get(i);
            // Progress is overwritten even with null when the id is not in the map, for example
            // before loadHistory has run.
            wenkuBookItem.mBook.mProgress = getProgress(wenkuBookItem.mBook.mWkId);
        }
    }

    /**
     * Each entry becomes one book. A field that fails to parse keeps its default, and the rest of
     * the entry still converts. When listenableOnly is true, only listenable books are kept. The
     * list must not be null.
     */
    public ArrayList<WenkuBookItem> convertCollectEntities(List<CollectDataEntity.DataEntity.ListEntity> list, boolean listenableOnly) {
        InterceptResult invokeLZ;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLZ = interceptable.invokeLZ(1048578, this, list, listenableOnly)) != null) {
            return (ArrayList) invokeLZ.objValue;
        }
        ArrayList<WenkuBookItem> arrayList = new ArrayList<>();
        // Refreshes the map first so that getProgress below sees the current history.
        loadHistory();
        for (CollectDataEntity.DataEntity.ListEntity listEntity : list) {
            WenkuBook wenkuBook = new WenkuBook();
            if (!TextUtils.isEmpty(listEntity.mTitle)) {
                wenkuBook.mTitle = listEntity.mTitle;
            }
            try {
                // A type that is not a number leaves mExtName at its default.
                wenkuBook.mExtName = FileTypeUtils.getFileExtension(Integer.parseInt(listEntity.mType));
            } catch (Exception e) {
                e.printStackTrace();
            }
            wenkuBook.mWkId = listEntity.mDocId;
            try {
                // Multiplied by 1000 to turn seconds into milliseconds; for example, "1600000000"
                // becomes 1600000000000.
                wenkuBook.mCreateTimeExpand = Long.parseLong(listEntity.mCreateTime) * 1000;
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Only entries with a URL get path, url id, url and status copied and import type 9;
            // the others keep those defaults.
            if (!TextUtils.isEmpty(listEntity.mUrl)) {
                wenkuBook.mPath = listEntity.mUrl;
                wenkuBook.mUrlId = listEntity.mUrlId;
                wenkuBook.mUrl = listEntity.mUrl;
                wenkuBook.mStatus = listEntity.mStatus;
                wenkuBook.mImportType = 9;
            }
            if (!TextUtils.isEmpty(wenkuBook.mWkId)) {
                // Runs only for a non-empty doc id; an id missing from the map gives null
                // progress.
                wenkuBook.mProgress = getProgress(wenkuBook.mWkId);
            }
            if (!TextUtils.isEmpty(listEntity.mPage)) {
                try {
                    // A bad page value is skipped silently, while the other parse failures print a
                    // stack trace.
                    wenkuBook.mPageNum = Integer.parseInt(listEntity.mPage);
                } catch (Exception unused) {
                }
            }
            // Each of these three is parsed on its own, so one failing leaves the others set.
            try {
                wenkuBook.mSubstatus = Integer.parseInt(listEntity.mSubStatus);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                wenkuBook.mSize = Integer.parseInt(listEntity.mSize);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            try {
                wenkuBook.mPriStatus = Integer.parseInt(listEntity.mMainStatus);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            if (listenableOnly) {
                if (wenkuBook.isBookListenable()) {
                    arrayList.add(new WenkuBookItem(wenkuBook));
                }
            } else {
                arrayList.add(new WenkuBookItem(wenkuBook));
            }
        }
        return arrayList;
    }

    public ArrayList<WenkuBookItem> convertCollectList(List<CollectDataEntity.DataEntity.ListEntity> list) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeL = interceptable.invokeL(1048576, this, list)) != null) {
            return (ArrayList) invokeL.objValue;
        }
        // Keeps every entry, listenable or not.
        return convertCollectEntities(list, false);
    }

    private String getProgress(String bookId) {
        InterceptResult invokeL;
        Interceptable interceptable = $ic;
        // Returns null for an id that is not in the map.
        return (interceptable == null || (invokeL = interceptable.invokeL(65538, this, bookId)) == null) ? this.progressByBookId.get(bookId) : (String) invokeL.objValue;
    }
}
