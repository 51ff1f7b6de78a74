package com.baidu.wenku.paymentmodule.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;

import com.baidu.wenku.paymentmodule.R;
import com.baidu.wenku.paymentmodule.model.bean.GoodsImage;
import com.baidu.wenku.paymentmodule.view.listener.GiveVoucherWidgetListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The give-voucher dialog without a picture shows its plain card, whose take button reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class GiveVoucherDialogTest {

    @Test
    public void plainCardTakeButtonReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> seen = new ArrayList<>();
        GiveVoucherDialog dialog = new GiveVoucherDialog(activity, new GoodsImage());
        dialog.setGiveVoucherWidgetListener(new GiveVoucherWidgetListener() {
            @Override
            public void onCancel() {
                seen.add("cancel");
            }

            @Override
            public void onGiveClick() {
                seen.add("give");
            }
        });
        dialog.show();

        Dialog shown = ShadowDialog.getLatestDialog();
        shown.findViewById(R.id.payment_give_voucher_btn_click).performClick();

        assertEquals("[give]", seen.toString());
    }

    @Test
    public void pictureCardWithoutColoursShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsImage goodsImage = new GoodsImage();
        goodsImage.imgUrl = "http://127.0.0.1/voucher.png";
        GiveVoucherDialog dialog = new GiveVoucherDialog(activity, goodsImage);
        dialog.show();

        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.iv_voucher_bg));
    }
}
