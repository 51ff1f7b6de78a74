/*
 * Lets the user type or paste a web link and submits it for import through LinkImportPresenter.
 * initViews wires the views, creates the presenter, prefills the input from the clipboard and
 * registers the activity as a login listener, which onDestroy removes again. The confirm button is
 * enabled only while the input holds text. A click checks the text against Patterns.WEB_URL and
 * either shows an error hint or passes the link to toLinkImport. Without a logged-in account the
 * link waits in pendingLink until onLoginSuccess with request code 5 submits it, and the presenter
 * reports back through goImportPage and linkImportFailed.
 */
package com.baidu.wenku.importmodule.ai.link.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.link.presenter.LinkImportPresenter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.contract.ImportContracts;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.Listen2PasteEditText;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class LinkImportActivity extends BaseActivity implements View.OnClickListener, ImportContracts.ImportCallbacks, ILoginListener {
    /**
     * Hook checked at the start of each method of this class: when it is null, or its invoke call
     * returns null, the method's own body runs; a non-null result skips the body.
     */
    public static Interceptable $ic;
    public static final String TITLE = "title";
    public transient FieldHolder $fh;
    /**
     * Set after a rejected submit; onTextChanged clears it and restores the normal grey hint as
     * soon as non-empty text appears.
     */
    public boolean errorShown;
    public Listen2PasteEditText inputEditText;
    public WKTextView confirmButton;
    public LinkImportPresenter presenter;
    public String titleText;
    /**
     * Holds a link submitted while logged out; onLoginSuccess consumes it and sets it back to
     * null.
     */
    public String pendingLink;

    @Override
    public int getLayoutResourceId() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        // Uses activity_ai_link unless the hook supplies a layout id through intValue.
        return (interceptable == null || (invokeV = interceptable.invokeV(1048578, this)) == null) ? R.layout.activity_ai_link : invokeV.intValue;
    }

    @Override
    public void getExtraData(Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, intent) == null) {
            this.titleText = intent.getStringExtra(TITLE);
            // A missing extra yields null, which isEmpty also treats as empty, so the default
            // title is used in both cases.
            if (TextUtils.isEmpty(this.titleText)) {
                this.titleText = "链接收藏";
            }
        }
    }

    @Override
    public void initViews() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048580, this) == null) {
            this.inputEditText = (Listen2PasteEditText) findViewById(R.id.et);
            this.confirmButton = (WKTextView) findViewById(R.id.ok_btn);
            ((WKTextView) findViewById(R.id.title)).setText(this.titleText + "");
            findViewById(R.id.backbutton).setOnClickListener(this);
            this.confirmButton.setOnClickListener(this);
            this.presenter = new LinkImportPresenter(this);
            this.inputEditText.addTextChangedListener(new TextWatcher() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeLIII(1048577, this, charSequence, i, i2, i3) == null) {
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    Interceptable interceptable2 = $ic;
                    // Requires length > 0, so clearing the field in the error path leaves the red
                    // error hint visible until the user types again.
                    if ((interceptable2 == null || interceptable2.invokeLIII(1048578, this, charSequence, i, i2, i3) == null) && charSequence.length() > 0 && LinkImportActivity.this.errorShown) {
                        LinkImportActivity.this.inputEditText.setHintTextColor(Color.parseColor("#c1c1c1"));
                        LinkImportActivity.this.inputEditText.setHint("长按粘贴已复制的网址");
                        LinkImportActivity.this.errorShown = false;
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, editable) == null) {
                        // Also runs on programmatic setText, so a clipboard prefill enables the
                        // button and setText("") disables it.
                        if (TextUtils.isEmpty(LinkImportActivity.this.inputEditText.getText())) {
                            LinkImportActivity.this.applyConfirmEnabled(false);
                        } else {
                            LinkImportActivity.this.applyConfirmEnabled(true);
                        }
                    }
                }
            });
            // Disabling first and prefilling second matters: if the prefill sets text,
            // afterTextChanged re-enables the button, whereas the reverse order would leave it
            // disabled beside a filled input.
            applyConfirmEnabled(false);
            fillFromClipboard();
            this.inputEditText.setPasteListener(new Listen2PasteEditText.PasteListener() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override
                public void onCopy(Object obj) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048577, this, obj) == null) {
                    }
                }

                @Override
                public void onCut(Object obj) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048576, this, obj) == null) {
                    }
                }

                @Override
                public void onPaste(Object obj) {
                    Interceptable interceptable2 = $ic;
                    if (interceptable2 == null || interceptable2.invokeL(1048578, this, obj) == null) {
                    }
                }
            });
            // Registration lets onLoginSuccess resume a pending link; onDestroy removes it again.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        }
    }

    @Override
    public void onDestroy() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048584, this) == null) {
            super.onDestroy();
            BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
        }
    }

    private void applyConfirmEnabled(boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZ(65542, this, z) == null) {
            // Both enabled and clickable are toggled so the button neither looks nor acts active
            // while disabled.
            this.confirmButton.setEnabled(z);
            this.confirmButton.setClickable(z);
        }
    }

    // Prefills the input with a copied URL that has not been offered before.
    private void fillFromClipboard() {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeV(65539, this) != null) {
            return;
        }
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService("clipboard");
        // Only a primary clip whose description includes text/plain is considered; any other
        // clipboard content leaves the input empty.
        if (clipboardManager != null && clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClipDescription().hasMimeType("text/plain")) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip == null) {
                return;
            }
            // Only the first item of the clip is read; later items are ignored.
            ClipData.Item itemAt = primaryClip.getItemAt(0);
            if (itemAt != null && itemAt.getText() != null) {
                String charSequence = itemAt.getText().toString();
                // matches() requires the whole clip to be a URL, so a URL surrounded by other
                // words is rejected. The clip must also differ from the stored "clipboard_link"
                // value: copying one URL and opening the screen twice fills the input only the
                // first time.
                if (!TextUtils.isEmpty(charSequence) && Patterns.WEB_URL.matcher(charSequence).matches() && !charSequence.equals(SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("clipboard_link", ""))) {
                    // The value is stored before filling, so the same clip is offered once even if
                    // the user then clears the field.
                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).applyString("clipboard_link", charSequence);
                    this.inputEditText.setText(charSequence);
                }
            }
        }
    }

    @Override
    public void goImportPage() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048579, this) == null) {
            // The activity ActivityStack reports as second is passed with this one to
            // bindActivity, and this screen then finishes.
            Activity secondActivity = ActivityStack.getInstance().getSecondActivity();
            BusinessServiceHub.getInstance().getBookFolderActions().bindActivity(this, secondActivity);
            finish();
        }
    }

    @Override
    public void linkImportFailed(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048581, this, i) == null) {
            // Code -1 only shows a toast. Code -2 clears the input and disables the button on the
            // UI thread and reports an unsupported link type. Any other code does nothing.
            if (i == -1) {
                WenkuToast.showShort(this, "保存失败，请稍后再试");
            } else if (i == -2) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override
                    public void run() {
                        Interceptable interceptable2 = $ic;
                        if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                            LinkImportActivity.this.inputEditText.setText("");
                            LinkImportActivity.this.applyConfirmEnabled(false);
                        }
                    }
                });
                WenkuToast.showShort(this, "保存失败，不支持该链接类型");
            }
        }
    }

    @Override
    public void toLinkImport(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048588, this, str) == null) {
            // A logged-out user is sent to login first, and the submit resumes in onLoginSuccess.
            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                this.pendingLink = str;
                // Request code 5 must match the check in onLoginSuccess, or the pending link is
                // never submitted.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 5);
                return;
            }
            this.presenter.submitUrl(str);
        }
    }

    @Override
    public void onClick(View view) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048583, this, view) == null) {
            int id = view.getId();
            if (id == R.id.backbutton) {
                finish();
            } else if (id == R.id.ok_btn) {
                String obj = this.inputEditText.getText().toString();
                // Empty text, or text such as two words separated by a space that is not a whole
                // web URL, takes the error path and never reaches toLinkImport.
                if (TextUtils.isEmpty(obj) || !Patterns.WEB_URL.matcher(obj).matches()) {
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        public static Interceptable $ic;
                        public transient FieldHolder $fh;

                        @Override
                        public void run() {
                            Interceptable interceptable2 = $ic;
                            if (interceptable2 == null || interceptable2.invokeV(1048576, this) == null) {
                                LinkImportActivity.this.inputEditText.setHintTextColor(Color.parseColor("#e54743"));
                                LinkImportActivity.this.inputEditText.setHint("链接错误，请重新导入");
                            }
                        }
                    });
                    // Clearing also triggers afterTextChanged, which disables the button.
                    // errorShown is set only after the clear, and the clear's own onTextChanged
                    // sees length 0 and would not reset the hint anyway.
                    this.inputEditText.setText("");
                    applyConfirmEnabled(false);
                    this.errorShown = true;
                    return;
                }
                toLinkImport(obj);
            }
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIIL(1048582, this, i, i2, intent) == null) {
            // Only delegates to the superclass; the pending link resumes through the login
            // listener, not through this result.
            super.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onLoginFailed() {
        Interceptable interceptable = $ic;
        // Nothing happens on failure, so pendingLink is kept and is still submitted if a later
        // login with request code 5 succeeds.
        if (interceptable == null || interceptable.invokeV(1048585, this) == null) {
        }
    }

    @Override
    public void onLoginSuccess(int i) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048586, this, i) == null) {
            // Only logins started by toLinkImport (code 5) with a stored link submit. Nulling the
            // link afterwards stops a later login from submitting it again.
            if (i == 5 && !TextUtils.isEmpty(this.pendingLink)) {
                this.presenter.submitUrl(this.pendingLink);
                this.pendingLink = null;
            }
        }
    }

    @Override
    public void onLogoutSuccess() {
        Interceptable interceptable = $ic;
        // Logout needs no handling here.
        if (interceptable == null || interceptable.invokeV(1048587, this) == null) {
        }
    }
}
