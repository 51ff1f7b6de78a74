/*
 * Click listener for a note rectangle button that opens the note flow bar through
 * BookReaderManager's notation listener. It sends the button's notation tag, the root view's
 * current screen index and the notation rectangles captured at creation. A Titan interceptable
 * result stops the call.
 */
package com.baidu.wenku.bdreader.ui;

import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.bdreader.BookReaderManager;

public class BDReaderRootView$11 implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDReaderRootView this$0;
    /**
     * Button whose current notation tag is sent on each click.
     */
    public BDReaderNoteRectButton val$button;
    /**
     * Rectangle array kept by reference and passed unchanged to showNoteFlowBar.
     */
    public int[][] val$notationRects;

    public BDReaderRootView$11(BDReaderRootView this$0, BDReaderNoteRectButton bdReaderNoteRectButton, int[][] notationRects) {
        Interceptable interceptable = $ic;
        // A hotfix patch may take over construction.
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[3];
            initContext.initArgs = initArgs;
            initArgs[0] = this$0;
            initArgs[1] = bdReaderNoteRectButton;
            initArgs[2] = notationRects;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.this$0 = this$0;
        this.val$button = bdReaderNoteRectButton;
        this.val$notationRects = notationRects;
    }

    @Override
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            // The tag and the screen index are read at click time, not at construction, so a
            // change to mScreenIndex after the button was bound shows up here.
            BookReaderManager.getInstance().getNotationListener().showNoteFlowBar(this.val$button.getNotationTag(), this.this$0.mScreenIndex, this.val$notationRects);
        }
    }
}
