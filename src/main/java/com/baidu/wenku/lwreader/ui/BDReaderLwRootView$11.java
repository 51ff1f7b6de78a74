/*
 * Click listener for a note rectangle button. On click it asks the BookReaderManager's notation
 * listener to show the note flow bar, passing the button's notation tag, the root view's screen
 * index and the rectangle array captured when the listener was created.
 */
package com.baidu.wenku.lwreader.ui;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.bdreader.ui.BDReaderNoteRectButton;
import com.baidu.wenku.lwreader.BookReaderManager;

public class BDReaderLwRootView$11 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final /* synthetic */ BDReaderNoteRectButton val$button;
    public final /* synthetic */ int[][] val$rectData;
    public final /* synthetic */ BDReaderLwRootView this$0;

    public BDReaderLwRootView$11(BDReaderLwRootView bDReaderLwRootView, BDReaderNoteRectButton bDReaderNoteRectButton, int[][] iArr) {
        this.this$0 = bDReaderLwRootView;
        this.val$button = bDReaderNoteRectButton;
        this.val$rectData = iArr;
    }

    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
            // mScreenIndex is read at click time rather than at construction, so it is the root
            // view's screen index at the moment of the tap.
            BookReaderManager.getInstance().getNotationListener().showNoteFlowBar(this.val$button.getNotationTag(), this.this$0.mScreenIndex, this.val$rectData);
        }
    }
}
