/*
 * Listener for reader setting changes that handles font-size updates. It caps the requested size
 * index at the activity's maximum and stores two preferences: a value looked up for the index and
 * the index itself. It then updates reminder visibility, saves reading history and reopens the
 * book with true.
 */
package com.baidu.bdreader.ui;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.theme.manager.ReaderThemeManager;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

public class BDReaderActivity$17 implements BDReaderMenuInterface.OnSettingChangedListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderActivity readerActivity;

    public BDReaderActivity$17(BDReaderActivity bDReaderActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{bDReaderActivity};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.readerActivity = bDReaderActivity;
    }

    @Override // com.baidu.bdreader.ui.BDReaderMenuInterface.OnSettingChangedListener
    public void onFontSizeUpdate(int i) {
        Interceptable interceptable = $ic;
        // An index of -1 is ignored entirely. Only the upper end is adjusted.
        if ((interceptable == null || interceptable.invokeI(1048576, this, i) == null) && i != -1) {
            int queryMaxFontSizeIndex = BDReaderActivity.queryMaxFontSizeIndex(this.readerActivity);
            // The index is capped at the maximum. For example, with a maximum of 5, a request of 7
            // becomes 5 and a request of 3 stays 3.
            if (i >= queryMaxFontSizeIndex) {
                i = queryMaxFontSizeIndex;
            }
            // font_size stores the value ReaderThemeManager.colorAt returns for the capped index,
            // and font_size_level stores the index itself.
            SharedPreferenceCache.getInstance(this.readerActivity.getApplicationContext()).putInt("font_size", ReaderThemeManager.colorAt(i));
            SharedPreferenceCache.getInstance(this.readerActivity.getApplicationContext()).putInt("font_size_level", i);
            BDReaderActivity.updateReminderVisibility(this.readerActivity);
            // History is saved before the book is reopened, so the reopen happens after the save.
            this.readerActivity.onSaveHistory();
            BDReaderActivity.reopenBook(this.readerActivity, true);
        }
    }
}
