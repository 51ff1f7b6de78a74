package com.baidu.wenku.mt.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.findanswer.detail.view.activity.FindAsCatalogActivity;
import com.baidu.wenku.mt.R;
import com.baidu.wenku.mt.main.entity.HomeRecommentEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FindAnswerHotAdapterTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private RecyclerView.ViewHolder bind(String answerId) {
        HomeRecommentEntity.DataBean.AnswerBean.ListBean bean = new HomeRecommentEntity.DataBean.AnswerBean.ListBean();
        bean.answerId = answerId;
        bean.title = "Maths answers";
        FindAnswerHotAdapter adapter = new FindAnswerHotAdapter(activity);
        adapter.setData(Collections.singletonList(bean));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void hotAnswerOpensItsCatalog() {
        bind("ans7").itemView.findViewById(R.id.constraint_answer_item).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(FindAsCatalogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ans7", started.getStringExtra("bookId"));
        assertEquals(6, started.getIntExtra("from", -1));
    }

    @Test
    public void hotAnswerWithoutIdOpensNothing() {
        bind("").itemView.findViewById(R.id.constraint_answer_item).performClick();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
