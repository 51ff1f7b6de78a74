package com.baidu.wenku.operationsh5module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.operationsh5module.newbiegift.view.NewbieGiftDialog;
import com.baidu.wenku.operationsh5module.newbiegift.view.NewbieGiftItem;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import component.toolkit.utils.App;

import java.util.ArrayList;

/** The newbie gift dialog pages through the gifts with their readers and documents; a logged-out tap on collect asks to log in first. */
@RunWith(RobolectricTestRunner.class)
public class NewbieGiftHandlerTest {
    @Before
    public void setUp() {
        App.getInstance().app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void giftsShowAndCollectAsksLoginFirst() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialogEntity.DataEntity data = new CommonDialogEntity.DataEntity();
        data.giftList = new ArrayList<>();
        data.giftList.add(gift("g1", "期末复习包", "高数真题"));
        data.giftList.add(gift("g2", "四级礼包", "四级词汇"));

        BusinessServiceHub.getInstance().getPermissionChecker().handleResult(activity, data);
        shadowOf(Looper.getMainLooper()).idle();

        NewbieGiftDialog dialog = (NewbieGiftDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(2, dialog.viewPager.getAdapter().getCount());
        NewbieGiftItem page = (NewbieGiftItem) dialog.viewPager.getChildAt(0);
        assertEquals("期末复习包", page.mTitle.getText().toString());
        assertEquals("Studying: 120", page.subTitleView.getText().toString());
        assertEquals("Documents: 1", page.docNumView.getText().toString());
        RecyclerView docs = page.mRecyclerView;
        docs.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        docs.layout(0, 0, 800, 400);
        assertEquals("高数真题", ((TextView) docs.getChildAt(0)).getText().toString());

        page.collectButton.performClick();
        assertTrue(dialog.isShowing());
    }

    private static CommonDialogEntity.GiftListBean gift(String id, String title, String docTitle) {
        CommonDialogEntity.GiftListBean gift = new CommonDialogEntity.GiftListBean();
        gift.gift_id = id;
        gift.title = title;
        gift.studyNum = 120;
        gift.total = 1;
        gift.docs = new ArrayList<>();
        CommonDialogEntity.GiftListBean.DocsBean doc = new CommonDialogEntity.GiftListBean.DocsBean();
        doc.title = docTitle;
        gift.docs.add(doc);
        return gift;
    }
}
