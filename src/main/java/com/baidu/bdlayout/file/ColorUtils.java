/*
 * Converts an int color into a text color, falling back to the color that LayoutFacade's input
 * listener supplies.
 */
package com.baidu.bdlayout.file;

import android.content.Context;
import android.graphics.Color;

import com.baidu.bdlayout.api.LayoutFacade;

public class ColorUtils {

    // 将颜色数值补齐为 ARGB 后解析；-1、0、黑色或解析失败时改用宿主的文字颜色
    public static int getTextColor(Context context, int color) {
        int ret = Color.BLACK;
        // Without a listener nothing is parsed and the result stays black.
        if (LayoutFacade.getInstance().getCoreListeners() != null
                && LayoutFacade.getInstance().getCoreListeners().inputListener != null) {
            try {
                if (color == -1) {
                    ret = LayoutFacade.getInstance().getCoreListeners().inputListener.getTextColor();
                } else {
                    try {
                        String hexStr = Integer.toHexString(color);
                        StringBuilder hexStrBD = new StringBuilder();
                        // More than six hex digits means alpha is present, and it is zero-padded
                        // to eight: 0x1234567 gives "1234567", parsed as #01234567.
                        if (hexStr.length() > 6) {
                            for (int i = 0; i < 8 - hexStr.length(); i++) {
                                hexStrBD.append("0");
                            }
                            ret = Color.parseColor("#" + hexStrBD.toString() + hexStr);
                        } else {
                            // Six or fewer digits get leading zeros and opaque alpha: 0xFF gives
                            // "ff", padded to #FF0000ff, which is opaque blue.
                            for (int i = 0; i < 6 - hexStr.length(); i++) {
                                hexStrBD.append("0");
                            }
                            ret = Color.parseColor("#FF" + hexStrBD.toString() + hexStr);
                        }
                    } catch (Exception e) {
                        return LayoutFacade.getInstance().getCoreListeners().inputListener.getTextColor();
                    }
                    // Zero parses to #FF000000, which equals Color.BLACK, so any color that comes
                    // out black is replaced by the listener's color.
                    if (color == 0 || ret == Color.BLACK) {
                        ret = LayoutFacade.getInstance().getCoreListeners().inputListener.getTextColor();
                    }
                }
            } catch (Exception e) {
                ret = Color.BLACK;
            }
        }
        return ret;
    }

}
