/*
 * Runnable that resets a captured reader menu to the current screen index and then shows it inside
 * the outer activity's menu container. Like the other listeners here, it offers each call to the
 * static interceptor $ic first and runs its own body only when there is no interceptor or the
 * interceptor returns null.
 */
package com.baidu.bdreader.ui;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDReaderActivity$10 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderMenuInterface.ReaderMenu val$menu;
    public BDReaderActivity this$0;

    public BDReaderActivity$10(BDReaderActivity bDReaderActivity, BDReaderMenuInterface.ReaderMenu readerMenu) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{bDReaderActivity, readerMenu};
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = bDReaderActivity;
        this.val$menu = readerMenu;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Any exception from resetting or showing the menu is printed and swallowed, so a
            // failure cannot escape run.
            try {
                // A null menu makes run do nothing.
                if (this.val$menu != null) {
                    // ReaderController2.mScreenIndex is a static field read when run executes, not
                    // when the runnable is built, so the menu is reset to the index current at
                    // that moment.
                    this.val$menu.resetMenuState(ReaderController2.mScreenIndex);
                    this.val$menu.show(BDReaderActivity.getMenuContainer(this.this$0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
