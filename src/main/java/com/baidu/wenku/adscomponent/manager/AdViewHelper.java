/*
 * Turns a list of TabADEntity ad records into reader ad views. addFloatAd places a FloatADView in
 * a RelativeLayout, and createCardView returns a small or big card view. Both scan the list in
 * order, act on the first entry whose adType matches, and ignore the rest. Each static method
 * first lets the interceptor $ic take the call, and a non-null result skips the local body.
 */
package com.baidu.wenku.adscomponent.manager;

import android.content.Context;
import android.widget.RelativeLayout;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.adscomponent.model.bean.TabADEntity;
import com.baidu.wenku.adscomponent.reader.view.FloatADView;
import com.baidu.wenku.adscomponent.reader.view.ReaderADCardBigView;
import com.baidu.wenku.adscomponent.reader.view.ReaderADCardSmallView;
import com.baidu.wenku.adscomponent.reader.view.ReaderBaseAdCardView;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

import java.util.List;

public class AdViewHelper {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * Does nothing for a null context, layout or list, for an empty list, or when no entry has
     * adType "bar" or "ball". At most one float view is added per call.
     */
    public static void addFloatAd(Context context, RelativeLayout relativeLayout, List<TabADEntity> list) {
        RelativeLayout.LayoutParams layoutParams;
        Interceptable interceptable = $ic;
        if ((interceptable == null || interceptable.invokeLLL(65536, null, context, relativeLayout, list) == null) && context != null && relativeLayout != null && list != null && list.size() > 0) {
            for (TabADEntity next : list) {
                if (!"bar".equals(next.adType) && !"ball".equals(next.adType)) {
                    continue;
                }
                // Width depends on the type, 96dp for "bar" and 86dp for "ball". Height is 140dp
                // in both cases, and every size is converted to pixels.
                int dp2px = DeviceInfoUtils.dp2px("bar".equals(next.adType) ? 96.0f : 86.0f);
                layoutParams = new RelativeLayout.LayoutParams(dp2px, DeviceInfoUtils.dp2px(140.0f));
                // The view sits in the
                // bottom end corner.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                FloatADView floatADView = new FloatADView(context);
                floatADView.setLayoutParams(layoutParams);
                // Remove the first existing floating ad view before adding the new one
                for (int i = 0; i < relativeLayout.getChildCount(); i++) {
                    if (relativeLayout.getChildAt(i) instanceof FloatADView) {
                        // Breaking right after the removal keeps the index loop valid, because
                        // removing a child shifts the later children down.
                        relativeLayout.removeViewAt(i);
                        break;
                    }
                }
                relativeLayout.addView(floatADView);
                // Data is bound after addView, so the view is already in the layout when setData
                // runs.
                floatADView.setData(next);
                return;
            }
        }
    }

    /**
     * Returns null for a null context, a null or empty list, or when no entry is "tab" or "card".
     * "tab" gives a ReaderADCardSmallView and "card" a ReaderADCardBigView, and the first match
     * wins, so [ball, card, tab] yields a big card.
     */
    public static ReaderBaseAdCardView createCardView(Context context, List<TabADEntity> list) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLL = interceptable.invokeLL(65537, null, context, list);
            if (invokeLL != null) {
                return (ReaderBaseAdCardView) invokeLL.objValue;
            }
        }
        if (context == null || list == null || list.size() <= 0) {
            return null;
        }
        for (TabADEntity tabADEntity : list) {
            if ("tab".equals(tabADEntity.adType)) {
                ReaderADCardSmallView readerADCardSmallView = new ReaderADCardSmallView(context);
                readerADCardSmallView.bindData(tabADEntity);
                return readerADCardSmallView;
            } else if ("card".equals(tabADEntity.adType)) {
                ReaderADCardBigView readerADCardBigView = new ReaderADCardBigView(context);
                readerADCardBigView.bindData(tabADEntity);
                return readerADCardBigView;
            }
        }
        return null;
    }
}
