/*
 * One click listener is shared by the reader footer, the empty-page view and the font minus and
 * plus buttons, and it dispatches on the tapped view's id. Tapping the empty view reloads the page
 * when online; offline, it plays a short loading animation whose end callback restores the empty
 * view. The font buttons move the host's font level within 0 to 6, send the matching size to the
 * page and sync the seek bar.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.H5BridgeEventHandler;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class CommonH5Activity$6 implements View.OnClickListener {
    // Titan hotfix interceptor; when set it may take over any method of this class.
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonH5Activity this$0;

    public CommonH5Activity$6(CommonH5Activity host) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = host;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = host;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            // Ids other than the four below fall through, and the tap does nothing.
            int id = v.getId();
            if (id == R.id.h5_reader_footer) {
                CommonH5Activity.hideFooterPanel(this.this$0);
            } else if (id == R.id.activity_online_h5_empty_view) {
                if (NetworkUtils2.isNetworkAvailable(this.this$0)) {
                    // The host prepares for reloading, then the web view loads the stored URL
                    // after the request manager applies its URL mapping.
                    CommonH5Activity.prepareReload(this.this$0);
                    CommonH5Activity.getWebView(this.this$0).loadUrl(HttpRequestManager.getInstance().applyUrlMapping(CommonH5Activity.getLoadUrl(this.this$0)));
                    return;
                }
                // Offline path: the container is cleared before the new loading view is added, so
                // repeated taps do not stack loading views.
                CommonH5Activity.getEmptyView(this.this$0).setVisibility(View.GONE);
                H5LoadingView h5LoadingView = new H5LoadingView(this.this$0);
                CommonH5Activity.getLoadingContainer(this.this$0).removeAllViews();
                CommonH5Activity.getLoadingContainer(this.this$0).addView(h5LoadingView);
                CommonH5Activity.getLoadingContainer(this.this$0).setVisibility(View.VISIBLE);
                h5LoadingView.startLoadingShort(new CommonH5Activity$6$1(this));
            } else if (id == R.id.h5_reader_font_minus) {
                // At or below 0, the level is clamped to 0 and nothing else changes; the page size
                // and seek bar keep their values.
                if (CommonH5Activity.getFontLevel(this.this$0) <= 0) {
                    CommonH5Activity.setFontLevel(this.this$0, 0);
                    return;
                }
                // The page font size is level*3+12. Going from level 2 to level 1 sends 15, and
                // the whole 0 to 6 range maps to sizes 12 to 30.
                CommonH5Activity.decreaseFontLevel(this.this$0);
                ((H5BridgeEventHandler) CommonH5Activity.getPresenterForFontMinus(this.this$0)).actionHelper.setReaderFontSize(CommonH5Activity.getWebView(this.this$0), (CommonH5Activity.getFontLevel(this.this$0) * 3) + 12);
                CommonH5Activity.getFontSeekBar(this.this$0).setProgress(CommonH5Activity.getFontLevel(this.this$0));
            } else if (id == R.id.h5_reader_font_plus) {
                // At or above 6, the level is clamped to 6 and the tap changes nothing else.
                if (CommonH5Activity.getFontLevel(this.this$0) >= 6) {
                    CommonH5Activity.setFontLevel(this.this$0, 6);
                    return;
                }
                // Mirrors minus: going from level 5 to level 6 sends 6*3+12 = 30, the largest
                // size.
                CommonH5Activity.increaseFontLevel(this.this$0);
                ((H5BridgeEventHandler) CommonH5Activity.getPresenterForFontPlus(this.this$0)).actionHelper.setReaderFontSize(CommonH5Activity.getWebView(this.this$0), (CommonH5Activity.getFontLevel(this.this$0) * 3) + 12);
                CommonH5Activity.getFontSeekBar(this.this$0).setProgress(CommonH5Activity.getFontLevel(this.this$0));
            }
        }
    }
}
