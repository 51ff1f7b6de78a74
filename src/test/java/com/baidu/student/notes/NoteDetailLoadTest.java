package com.baidu.student.notes;

import static org.junit.Assert.assertEquals;

import com.baidu.kc.mvvm.widget.PageStateView;
import com.baidu.student.notes.viewmodel.NoteDetailViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A note's detail page filled from the server's answer: its title and one row per page image. */
@RunWith(RobolectricTestRunner.class)
public class NoteDetailLoadTest {

    @Test
    public void answerShowsTitleAndImagesOrEmptyPage() {
        NoteDetailViewModel viewModel = new NoteDetailViewModel(RuntimeEnvironment.getApplication());
        NoteDetailViewModel.LoadCallback callback = new NoteDetailViewModel.LoadCallback(viewModel);

        callback.onSuccess(200, "{\"data\":{\"title\":\"Calculus\",\"noteDetail\":[\"u1\",\"u2\"]}}");
        assertEquals("Calculus", viewModel.titleText.get());
        assertEquals(2, viewModel.getObservableList().size());
        assertEquals(PageStateView.ViewType.NORMAL, viewModel.getUc().getPageState().getValue());

        // a later answer without images leaves the empty page, and a broken one the error page
        callback.onSuccess(200, "{\"data\":{\"noteDetail\":[]}}");
        assertEquals(PageStateView.ViewType.EMPTY, viewModel.getUc().getPageState().getValue());
        callback.onSuccess(200, "not json");
        assertEquals(PageStateView.ViewType.ERROR, viewModel.getUc().getPageState().getValue());
    }
}
