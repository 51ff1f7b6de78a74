/*
 * Shows a dialog where the user enters a web link to import, prefilling it from a plain-text URL
 * on the clipboard unless that URL was already offered or imported. The last offered or imported
 * link is kept in SharedPreferenceCache under "clipboard_link", and both the clipboard check and
 * the import click read or write it. A text watcher enables the import button only while the field
 * has text, and the import click validates the link with Patterns.WEB_URL. A valid link goes to
 * the callbacks and closes the dialog, while an invalid one clears the field and shows an error
 * hint.
 */
package com.baidu.wenku.importmodule.ai.link.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.uniformcomponent.contract.ImportContracts;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.widget.Listen2PasteEditText;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class LinkImportDialog extends Dialog {

    private Listen2PasteEditText editText;
    private WKTextView cancelButton, importButton;
    private ImportContracts.ImportCallbacks importListener;
    /**
     * Set after a rejected import and cleared on the first non-empty text change, so the error
     * hint is swapped back for the normal hint only once.
     */
    private boolean hintPending;

    /**
     * Static, so it is shared by every instance: onCreate sets it true and dismiss sets it false.
     */
    public static boolean isShow;

    public LinkImportDialog(Context context) {
        super(context);
    }

    public LinkImportDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The listener is only taken from a context that implements the callbacks; with the
        // one-argument constructor it stays null and a valid import just closes the dialog.
        if (context instanceof ImportContracts.ImportCallbacks){
            importListener = (ImportContracts.ImportCallbacks) context;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.link_import_dialog_layout);
        editText = findViewById(R.id.et);
        cancelButton = findViewById(R.id.tv_cancel);
        importButton = findViewById(R.id.tv_import);

        cancelButton.setOnClickListener(mOnClickListener);
        importButton.setOnClickListener(mOnClickListener);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint only shows while the field is empty, so the normal hint is restored as
                // soon as the user types and appears the next time the field is cleared.
                if (s.length() > 0 && hintPending){
                    editText.setHintTextColor(Color.parseColor("#c1c1c1"));
                    editText.setHint("长按粘贴已复制的网址");
                    hintPending = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting the text from code, such as the clipboard prefill or the clear after a
                // rejected link, also runs this and updates the button.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    updateImportButton(false);
                } else {
                    updateImportButton(true);
                }
            }
        });

        isShow = true;
        // The button is disabled before the clipboard check, and the watcher is already attached,
        // so a prefilled URL enables it again through afterTextChanged.
        updateImportButton(false);
        checkClipboard();

        editText.setPasteListener(new Listen2PasteEditText.PasteListener() {
            @Override
            public void onCut(Object text) {

            }

            @Override
            public void onCopy(Object text) {

            }

            @Override
            public void onPaste(Object text) {

            }
        });

    }

    private void updateImportButton(boolean enable) {
        importButton.setEnabled(enable);
        importButton.setClickable(enable);
        importButton.setTextColor(Color.parseColor(enable ? "#1cb584" : "#c1c1c1"));
    }

    // Prefills the input with a copied URL, unless that URL was already offered before
    private void checkClipboard(){
        ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null && manager.hasPrimaryClip() && manager.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            ClipData data = manager.getPrimaryClip();
            if (data != null) {
                ClipData.Item item = data.getItemAt(0);
                if (item != null && item.getText() != null) {
                    String text = item.getText().toString();
                    // The stored link blocks repeat prefills: copy link A and open the dialog to
                    // get A prefilled and saved, then reopen while A is still copied and the field
                    // stays empty.
                    if (!TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text).matches() &&
                            !text.equals(SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("clipboard_link", ""))) {
                        // The link is saved before it is shown, so it counts as offered even if
                        // the user never imports it.
                        SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).applyString("clipboard_link", text);
                        editText.setText(text);
                    }
                }
            }
        }
    }

    @Override
    public void dismiss() {
        // The flag is reset before the real dismiss, so it turns false even when the dismiss
        // throws and the error is swallowed.
        isShow = false;
        try {
            super.dismiss();
        } catch (Throwable e) {
            // failures while dismissing are ignored
        }
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_cancel) {
                dismiss();
            } else if (id == R.id.tv_import) {
                String url = editText.getText().toString();
                if (!TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url).matches()) {
                    // Saving the imported link means the same link left on the clipboard is not
                    // offered again next time.
                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).applyString("clipboard_link", url);
                    if (importListener != null){
                        importListener.toLinkImport(url);
                    }
                    dismiss();
                } else {
                    // The error hint goes through the UI-thread task runner, while the clear and
                    // hintPending below run directly in this click.
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            editText.setHintTextColor(Color.parseColor("#e54743"));
                            editText.setHint("链接错误，请重新导入");
                        }
                    });
                    // Clearing the field disables the import button through the watcher, and the
                    // empty text leaves hintPending true until the user types again.
                    editText.setText("");
                    hintPending = true;
                }
            } else {
                dismiss();
            }
        }
    };
}
