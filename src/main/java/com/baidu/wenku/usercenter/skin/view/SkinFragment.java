/*
 * Lets the user pick one of two skins, each shown as an image, and apply the choice with a confirm
 * button. mCurrentPosition tracks the selection on screen. savedPosition is the choice read from
 * the "skin_switch" preference. Confirm saves only when the two differ: it writes the preferences
 * and skin id, records an action, sends event 132, shows a toast and closes the host activity.
 */
package com.baidu.wenku.usercenter.skin.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.ctjservicecomponent.CtjManager;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.ui.fragment.BaseFragment;
import com.baidu.wenku.usercenter.R;

import component.toolkit.utils.toast.WenkuToast;

public class SkinFragment extends BaseFragment implements View.OnClickListener {
    public ImageView cartoonImage, sketchyImage;
    public TextView confirmButton;
    /**
     * -1 means nothing is selected yet, so the first selectPosition call always updates the views.
     */
    public int savedPosition = -1;
    public int mCurrentPosition = -1;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_skin_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
        cartoonImage = (ImageView) mContainer.findViewById(R.id.iv_item_1);
        sketchyImage = (ImageView) mContainer.findViewById(R.id.iv_item_2);
        confirmButton = (TextView) mContainer.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        mContainer.findViewById(R.id.ll_layout_1).setOnClickListener(this);
        mContainer.findViewById(R.id.ll_layout_2).setOnClickListener(this);
        initEvents();
    }

    public final void selectPosition(int position) {
        // Tapping the item that is already selected does nothing. A position other than 0 or 1 is
        // still stored but changes no views.
        if (mCurrentPosition == position) {
            return;
        }
        if (position == 0) {
            cartoonImage.setSelected(true);
            sketchyImage.setSelected(false);
            updateSkinSelection(false);
        } else if (position == 1) {
            cartoonImage.setSelected(false);
            sketchyImage.setSelected(true);
            updateSkinSelection(true);
        }
        mCurrentPosition = position;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.ll_layout_1) {
            selectPosition(0);
        } else if (viewId == R.id.ll_layout_2) {
            selectPosition(1);
        } else if (viewId == R.id.tv_confirm) {
            // If the user has reselected the stored skin, confirm does nothing and the screen
            // stays open.
            if (mCurrentPosition != savedPosition) {
                saveSkinChoice(mCurrentPosition);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records this action code each time the tab resumes.
        CtjManager.getInstance().addAct("50347");
    }

    /**
     * Both images get the same background resource, picked by the flag; the confirm button's
     * background and text colour follow the same flag.
     */
    public final void updateSkinSelection(boolean isSketchy) {
        cartoonImage.setBackgroundResource(isSketchy ? R.drawable.bg_radio_skin_cartoon_selector :
                R.drawable.bg_radio_skin_sketchy_selector);
        sketchyImage.setBackgroundResource(isSketchy ? R.drawable.bg_radio_skin_cartoon_selector :
                R.drawable.bg_radio_skin_sketchy_selector);
        confirmButton.setBackgroundResource(isSketchy ? R.drawable.bg_skin_cartoon_confirm_round : R.drawable.bg_skin_sketchy_confirm_round);
        confirmButton.setTextColor(isSketchy ? getResources().getColor(R.color.color_1f1f1f) : getResources().getColor(R.color.white));
    }

    public final void initEvents() {
        // A stored true maps to position 1; false or a missing key maps to 0.
        savedPosition = SharedPreferenceCache.getInstance(getContext()).getBoolean("skin_switch", false) ? 1 : 0;
        selectPosition(savedPosition);
    }

    public final void saveSkinChoice(int selectPosition) {
        boolean isSkinSwitch = selectPosition == 1;
        SharedPreferenceCache.getInstance(getContext()).putBoolean("skin_switch", isSkinSwitch);
        // This flag is set to true on every save, whichever skin was chosen.
        SharedPreferenceCache.getInstance(getContext()).putBoolean("is_skin_switch", true);
        // Position 1 is stored as skin id "2", position 0 as "1"
        ConfigState.skinId = isSkinSwitch ? "2" : "1";
        SharedPreferenceCache.getInstance(getContext()).putString("skin_id", ConfigState.skinId);

        CtjManager.getInstance().addAct("50346", "act_id", "50346", "type", ConfigState.skinId);
        // Notifies listeners of event type 132 with no payload.
        EventDispatcher.getInstance().sendEvent(new Event(132, null));
        WenkuToast.showShort(getContext(), getString(isSkinSwitch ? R.string.check_skin_cartoon : R.string.check_skin_sketchy));

        // Closes the host only while the fragment is attached and the activity is not already
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public String getPageTitle() {
        // Fixed title that SkinPagerAdapter shows as this tab's label.
        return "皮肤";
    }
}
