/*
 * Abstract base for the pager's page source. Subclasses create a page for a position, build the
 * previous page, bind an existing page to an index, look pages up, and report the total and
 * left-side counts. It holds no state of its own; the constructor only gives the static
 * Interceptable hook a chance to run first.
 */
package com.baidu.bdreader.ui.widget.readerviewpager;

import com.baidu.bdreader.ui.BDReaderRootViewBase;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class PageAdapterBase {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * SOURCE retention means this annotation exists only at compile time and leaves nothing in the
     * compiled class for run-time checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MoveDirection {
    }

    public abstract BDReaderRootViewBase createPage(int i, int i2);

    public abstract BDReaderRootViewBase createPreviousPage(int i, int i2);

    public abstract void bindPage(BDReaderRootViewBase bDReaderRootViewBase, int i);

    public abstract BDReaderRootViewBase getPage(int i);

    public abstract int getCount();

    public abstract int getLeftCount();

    public PageAdapterBase() {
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
    }
}
