/*
 * Relays reader UI events from callers of getInstance to the single PdfUiListener currently
 * registered. The shared instance is created lazily on the first getInstance call. setListener
 * replaces any earlier listener, and each relay method does nothing while no listener is set, so
 * calls made before registration are dropped rather than queued. toChangeProgress converts a
 * percentage into a fraction before passing it on, while onProgressChanging forwards the integer
 * unchanged.
 */
package com.baidu.wenku.bdreader.plugin.formats.pdf;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class PdfMenuManager {
    public static Interceptable $ic = null;
    /**
     * Created on the first getInstance call and then reused; the constructor is private, so
     * getInstance is the only way to obtain one.
     */
    public static PdfMenuManager instance = null;
    public transient FieldHolder $fh;
    /**
     * Only one listener is held; registering another silently replaces the previous one.
     */
    public PdfUiListener listener;

    public interface PdfUiListener {
        void onChangeProgress(float progress);

        void onProgressChanging(int progress);

        void showMoreMenu(boolean show, int position);
    }

    public static PdfMenuManager getInstance() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(65537, null)) != null) {
            return (PdfMenuManager) invokeV.objValue;
        }
        if (instance == null) {
            instance = new PdfMenuManager();
        }
        return instance;
    }

    private PdfMenuManager() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    public void setListener(PdfUiListener listener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, listener) == null) {
            this.listener = listener;
        }
    }

    public void showMoreMenu2(boolean show, int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeCommon(1048577, this, new Object[]{Boolean.valueOf(show), Integer.valueOf(position)}) == null) {
            // Read into a local before the null check, so the listener that is tested is the same
            // one that gets called.
            PdfUiListener pdfUiListener = this.listener;
            if (pdfUiListener != null) {
                pdfUiListener.showMoreMenu(show, position);
            }
        }
    }

    public void onProgressChanging(int progress) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048578, this, progress) == null) {
            PdfUiListener pdfUiListener = this.listener;
            if (pdfUiListener != null) {
                pdfUiListener.onProgressChanging(progress);
            }
        }
    }

    public void toChangeProgress(int progress) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048579, this, progress) == null) {
            // Divides by 100 as a float, so 50 becomes 0.5 and 100 becomes 1.0; values outside 0
            // to 100 are scaled the same way, e.g. 150 gives 1.5.
            float fraction = progress / 100.0f;
            PdfUiListener pdfUiListener = this.listener;
            if (pdfUiListener != null) {
                pdfUiListener.onChangeProgress(fraction);
            }
        }
    }
}
