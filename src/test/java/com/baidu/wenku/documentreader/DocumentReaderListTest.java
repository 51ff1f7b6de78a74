package com.baidu.wenku.documentreader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.student.base.database.book.BookInfoProvider;
import com.baidu.wenku.documentreader.view.activity.DocumentReaderActivity;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The document reader's first tab lists the documents kept on the device, by title. */
@RunWith(RobolectricTestRunner.class)
public class DocumentReaderListTest {

    @Test
    public void keptDocumentIsListedByTitle() throws Exception {
        WenkuBook book = new WenkuBook();
        book.mWkId = "wk3";
        book.mTitle = "Kept notes";
        book.mPath = "/sdcard/wk3.pdf";
        book.mExtName = "pdf";
        BookInfoProvider.getInstance().saveBook(book, false);

        ActivityController<DocumentReaderActivity> controller = Robolectric.buildActivity(DocumentReaderActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.fragment_document_reader_list);
        TextView title = null;
        for (int i = 0; i < 300 && title == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            title = list.findViewById(R.id.dr_doc_title_text);
        }
        assertEquals("Kept notes", title.getText().toString());
        controller.destroy();
    }
}
