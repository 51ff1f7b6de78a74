package com.baidu.wenku.findanswer.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.search.view.FindAnswerByTextNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A hot word opens the text search with its word: the results page's web view fills the result area, no error over it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TextSearchResultPageTest {

    @Test
    public void searchWordShowsResultsPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindAnswerByTextNewActivity.class)
                .putExtra("search_word", "plant cells");
        FindAnswerByTextNewActivity screen = Robolectric.buildActivity(FindAnswerByTextNewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        ViewGroup results = screen.findViewById(R.id.search_h5_layout);
        assertTrue(results.getHeight() > 0);
        assertTrue(results.getChildCount() > 0 && results.getChildAt(0) instanceof WebView);
        assertTrue(results.getChildAt(0).getHeight() > 0);
        View error = screen.findViewById(R.id.search_h5_empty_view);
        assertFalse(error.isShown());
    }
}
