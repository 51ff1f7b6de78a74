/*
 * Click handler for the header menu that sends back-button clicks to the menu's header listener,
 * and ignores clicks while no listener is set or when they come from any other view.
 */
package com.baidu.bdreader.ui.widget;

import android.view.View;

public class BDReaderHeaderMenu$1 implements View.OnClickListener
{
    public final BDReaderHeaderMenu menu;

    public BDReaderHeaderMenu$1(BDReaderHeaderMenu paramBDReaderHeaderMenu)
    {
        menu = paramBDReaderHeaderMenu;
    }

    @Override
    public void onClick(View paramView)
    {
        if (BDReaderHeaderMenu.getHeaderMenuListener(this.menu) == null)
        {
            return;
        }
        if (paramView == BDReaderHeaderMenu.getBackButton(this.menu))
        {
            BDReaderHeaderMenu.getHeaderMenuListener(this.menu).onBackClick();
        }
    }
}
