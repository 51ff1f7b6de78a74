/*
 * Shows a single-field dialog for creating or renaming a folder and reports the trimmed entry to a
 * FolderListener. The constructor only stores the title, default text and mode. onCreate builds
 * the views, wires all three buttons to onClick and opens the keyboard, so the view fields stay
 * null until the dialog is created. A text watcher keeps the clear button in step with the field,
 * and onClick uses the mode and the text to decide which listener callback, if any, runs before
 * the dialog closes.
 */
package com.baidu.wenku.mydocument.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.baidu.wenku.base.view.widget.WKEditText;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class CustomEditDialog extends Dialog implements View.OnClickListener {
    public WKTextView mTitle;
    public WKEditText editText;
    public WKImageView clearButton;
    /**
     * Mode flag compared only with KEY_CREATE_FOLDER; any other value is handled as a rename.
     */
    public int type = -1;
    public String title = null;
    /**
     * Text prefilled in rename mode, and the value a rename must differ from before onFolderRename
     * fires.
     */
    public String defaultText = null;
    public FolderListener listener;

    public static final int KEY_CREATE_FOLDER = 1;
    public static final int KEY_RENAME_FOLDER = 2;

    public interface FolderListener {
        public void onFolderCreate(String text);

        public void onFolderRename(String text);
    }

    public void setListener(FolderListener listener) {
        this.listener = listener;
    }

    public CustomEditDialog(Context context, String title, String defaultText, int type) {
        super(context);
        this.title = title;
        this.defaultText = defaultText;
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard starts hidden and is opened explicitly later; resize mode lets the window
        // be resized to make room for it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.md_custom_edit_dialog);
        mTitle = findViewById(R.id.title);
        editText = findViewById(R.id.edit_view);
        clearButton = findViewById(R.id.edit_box_clear_btn);
        clearButton.setOnClickListener(this);
        findViewById(R.id.positive).setOnClickListener(this);
        findViewById(R.id.negative).setOnClickListener(this);

        Window window = getWindow();
        if (window != null) {
            // A ColorDrawable of 0 is fully transparent, so it replaces the default window
            // background.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        mTitle.setText(title);
        // The watcher is added before the default text is set, so setting that text also updates
        // the clear button's visibility.
        addEditWatcher();
        if (type != KEY_CREATE_FOLDER)
            editText.setText(defaultText);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Show the soft keyboard shortly after the dialog is laid out
        TaskExecutor2.scheduleTaskOnUiThread(new Runnable() {

            @Override
            public void run() {
                ((InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(editText, 0);
            }
        }, 100L);
    }

    private void addEditWatcher() {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows the trimmed text, so a field holding only spaces keeps the
                // clear button invisible; INVISIBLE still keeps its layout space.
                String text = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.negative) {
            cancel();
        } else if (id == R.id.positive) {
            String text = editText.getText().toString().trim();
            // Blank or whitespace-only input does nothing and leaves the dialog open. In rename
            // mode, text equal to defaultText closes the dialog with no callback; for example,
            // default "Notes" and input " Notes " trims to a match.
            if (!TextUtils.isEmpty(text)) {
                if (listener != null) {
                    if (type == KEY_CREATE_FOLDER)
                        listener.onFolderCreate(text);
                    else if (!text.equals(defaultText))
                        listener.onFolderRename(text);
                }
                // Runs whether or not a listener is set, so any non-blank entry closes the dialog.
                cancel();
            }
        } else if (id == R.id.edit_box_clear_btn) {
            editText.setText("");
        }
    }

    @Override
    public void dismiss() {
        // Any Throwable from the base dismissal, including the one cancel() triggers, is caught
        // and discarded.
        try {
            super.dismiss();
        } catch (Throwable e) {
        }
    }
}
