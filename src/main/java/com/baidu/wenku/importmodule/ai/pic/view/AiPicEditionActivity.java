/*
 * Shows the texts recognized from scanned pictures beside their images, as two vertical lists that
 * scroll together: an editable text list and an image list that can be pinch-zoomed and dragged
 * sideways. Both adapters get the same list from the RecognitionResultStore singleton, so an index
 * in one names the same item in the other. Scrolling updates a page indicator, which also sets
 * currentIndex for the crop screen. Layout changes of the root detect the soft keyboard and swap
 * the copy/save buttons for a Done button. Saving needs a login, and a login of type 5 reopens the
 * save dialog; finish empties the store and deletes temp files.
 */
package com.baidu.wenku.importmodule.ai.pic.view;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.base.view.widget.MsgRenameDialog;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.importmodule.R;
import com.baidu.wenku.importmodule.ai.importentry.ImportDraftUtils;
import com.baidu.wenku.importmodule.ai.pic.contract.AiPicContract;
import com.baidu.wenku.importmodule.ai.pic.crop.DraftSavePresenter;
import com.baidu.wenku.importmodule.ai.pic.crop.RecognitionResultStore;
import com.baidu.wenku.importmodule.ai.pic.model.RecognitionResultBean;
import com.baidu.wenku.importmodule.ai.pic.view.adapter.EditListAdapter;
import com.baidu.wenku.importmodule.ai.pic.view.adapter.ScanResultAdapter;
import com.baidu.wenku.importmodule.ai.pic.view.widget.ScaleListContainerView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.ActivityStack;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.ScaleRecyclerView;
import com.baidu.wenku.documentreader.view.adapter.ScrollableLinearLayoutManager;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.Iterator;
import java.util.List;

/**
 * Acts as the view of the AiPic contract and as a login listener, and watches root layout changes
 * to track the soft keyboard.
 */
public class AiPicEditionActivity extends BaseActivity implements View.OnLayoutChangeListener, AiPicContract.AiPicView, ILoginListener {
    public RecyclerView editListView;
    public EditListAdapter editListAdapter;
    public LinearLayoutManager editLayoutManager;
    public WKTextView indicatorText;
    /**
     * Stays -1 when no start item was given; otherwise it is compared with
     * RecognitionResultBean.position, not with a list index.
     */
    public int initNumber;
    public MessageDialog mExitDialog;
    public MsgRenameDialog mSaveDialog;
    public WKTextView doneText;
    public ImageView resultShadow;
    /**
     * Counts the drags the user starts on the image list.
     */
    public int scrollCount;
    public ScaleRecyclerView resultListView;
    public ScanResultAdapter scanResultAdapter;
    public RelativeLayout rootLayout;
    public ScaleListContainerView resultListContainer;
    public ScrollableLinearLayoutManager resultLayoutManager;
    public View resultButtonsRoot;
    /**
     * Zero-based adapter index of the item the indicator shows; the crop button maps it through
     * getTrueDataPosition before use.
     */
    public int currentIndex;
    public boolean scaleFirst;
    /**
     * Height change, in pixels, that counts as the keyboard opening or closing; initViews sets it
     * to a third of the display height.
     */
    public int keyHeight;
    public AiPicContract.AiPicPresenter presenter;

    /**
     * One listener is added to both lists, so each callback tells them apart by comparing the
     * RecyclerView it receives.
     */
    public RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (AiPicEditionActivity.this.editListView != null && AiPicEditionActivity.this.resultListView != null) {
                // when the edit list settles, bring the matching image into view
                if (recyclerView == AiPicEditionActivity.this.editListView && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The edit list's first visible index is used directly as an image list index,
                    // which works because both adapters hold the same data in the same order.
                    AiPicEditionActivity.this.scrollImageList(AiPicEditionActivity.this.editLayoutManager.findFirstVisibleItemPosition());
                }
                if (recyclerView == AiPicEditionActivity.this.resultListView && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    AiPicEditionActivity.this.scrollCount++;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (AiPicEditionActivity.this.resultLayoutManager != null && AiPicEditionActivity.this.scanResultAdapter != null) {
                // The indicator follows the middle of what is on screen. With items 2 to 4 fully
                // visible it shows (2+4)/2+1 = 4. When the last item is fully visible it shows the
                // item count. When no item is fully visible (one taller than the screen), the
                // partly visible bounds are used, e.g. 3 and 3 give 4.
                int firstVisible = AiPicEditionActivity.this.resultLayoutManager.findFirstVisibleItemPosition();
                int lastVisible = AiPicEditionActivity.this.resultLayoutManager.findLastVisibleItemPosition();
                int firstCompletelyVisible = AiPicEditionActivity.this.resultLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisible = AiPicEditionActivity.this.resultLayoutManager.findLastCompletelyVisibleItemPosition();
                if (lastCompletelyVisible == AiPicEditionActivity.this.scanResultAdapter.getItemCount() - 1) {
                    AiPicEditionActivity.this.updateIndicator(AiPicEditionActivity.this.scanResultAdapter.getItemCount());
                } else if (firstCompletelyVisible != -1 && lastCompletelyVisible != -1) {
                    AiPicEditionActivity.this.updateIndicator((firstCompletelyVisible + lastCompletelyVisible) / 2 + 1);
                } else {
                    AiPicEditionActivity.this.updateIndicator((firstVisible + lastVisible) / 2 + 1);
                }
            }
        }
    };

    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // Back arrow and hardware back key both lead to the exit dialog; the argument passed
            // to handleBackKey tells which one it was.
            if (id == R.id.iv_back) {
                AiPicEditionActivity.this.showExitDialog();
                AiPicEditionActivity.this.handleBackKey(1);
            } else if (id == R.id.iv_crop) {
                if (AiPicEditionActivity.this.scanResultAdapter == null) {
                    return;
                }
                // The crop screen gets the data position of the item under the indicator, not the
                // raw adapter index.
                ImageCropActivity.startImageCropActivity(AiPicEditionActivity.this,
                        AiPicEditionActivity.this.scanResultAdapter.getTrueDataPosition(AiPicEditionActivity.this.currentIndex));
                AiPicEditionActivity.this.onCropStart();
            } else if (id == R.id.recognition_result_btn_right) {
                if (AiPicEditionActivity.this.presenter != null) {
                    if (AiPicEditionActivity.this.presenter.isLogin()) {
                        AiPicEditionActivity.this.handleSaveChoice(1);
                    } else {
                        AiPicEditionActivity.this.handleSaveChoice(2);
                    }
                }
                // Runs whether or not a presenter exists; showSaveDialog makes the login and
                // empty-text checks itself.
                AiPicEditionActivity.this.showSaveDialog();
            } else if (id == R.id.recognition_result_btn_left) {
                try {
                    // Copies the joined text of all results. Any exception is only printed, and
                    // the toast after the try block appears even when the clipboard service was
                    // null or the copy failed.
                    ClipboardManager clipboardManager = (ClipboardManager) ServiceLocator.getInstance().getAppService().getAppContext()
                            .getSystemService("clipboard");
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("wenku_image_recognition",
                                AiPicEditionActivity.this.getDraftInfo()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "\u5df2\u590d\u5236\u5168\u6587");
            } else if (id == R.id.tv_edit_done) {
                // Hiding the keyboard grows the root layout, and onLayoutChange then brings the
                // result buttons back.
                AiPicEditionActivity.this.hideInputMethod();
            }
        }
    };

    public AiPicEditionActivity() {
        // Starting values: no dialogs yet, indicator on the first item, no start item requested.
        this.mExitDialog = null;
        this.mSaveDialog = null;
        this.scrollCount = 0;
        this.currentIndex = 0;
        this.initNumber = -1;
        this.scaleFirst = true;
        this.keyHeight = 0;
    }

    @Override
    public boolean showStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_ai_pic_edtion;
    }

    @Override
    public void initViews() {
        super.initViews();
        overridePendingTransition(R.anim.none, R.anim.none);
        this.editListView = (RecyclerView) findViewById(R.id.ai_pic_edit_list);
        this.resultListView = (ScaleRecyclerView) findViewById(R.id.recognition_result_list);
        this.resultListContainer = (ScaleListContainerView) findViewById(R.id.recognition_result_list_container);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        ImageView iv_crop = (ImageView) findViewById(R.id.iv_crop);
        this.resultShadow = (ImageView) findViewById(R.id.recognition_result_shadow);
        this.indicatorText = (WKTextView) findViewById(R.id.recognition_result_indicator);
        this.doneText = (WKTextView) findViewById(R.id.tv_edit_done);
        this.rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        this.resultButtonsRoot = findViewById(R.id.recognition_result_btn_root);
        View btn_left = findViewById(R.id.recognition_result_btn_left);
        View btn_right = findViewById(R.id.recognition_result_btn_right);
        // Orientation 1 is vertical, not reversed.
        this.editLayoutManager = new LinearLayoutManager(this, 1, false);
        this.editListAdapter = new EditListAdapter(this);
        this.editListView.setLayoutManager(this.editLayoutManager);
        this.editListView.setAdapter(this.editListAdapter);
        this.resultLayoutManager = new ScrollableLinearLayoutManager(this, 1, false);
        this.scanResultAdapter = new ScanResultAdapter();
        this.resultListView.setLayoutManager(this.resultLayoutManager);
        this.resultListView.setAdapter(this.scanResultAdapter);
        this.resultListView.addOnScrollListener(this.mOnScrollListener);
        this.editListView.addOnScrollListener(this.mOnScrollListener);
        iv_back.setOnClickListener(this.mOnClickListener);
        iv_crop.setOnClickListener(this.mOnClickListener);
        this.doneText.setOnClickListener(this.mOnClickListener);
        btn_right.setOnClickListener(this.mOnClickListener);
        btn_left.setOnClickListener(this.mOnClickListener);
        // The container feeds touches to both detectors. Pinches go to ScaleListener, and
        // one-finger scrolls move the zoomed image list sideways and vertically.
        ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX2, float distanceY2) {
                // A one-finger drag only; with more pointers the scale detector handles the
                // gesture and the list is not moved here.
                if (e2.getPointerCount() == 1 && AiPicEditionActivity.this.resultListView != null) {
                    AiPicEditionActivity.this.resultListView.moveLeftRight((int) distanceX2, (int) distanceY2, e1);
                    return super.onScroll(e1, e2, distanceX2, distanceY2);
                }
                return super.onScroll(e1, e2, distanceX2, distanceY2);
            }
        });
        this.resultListContainer.setDetector(gestureDetector, scaleGestureDetector);
        // Needed for onLoginSuccess to reopen the save dialog after a login; onDestroy removes the
        // listener again.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
        // a layout shrinking by more than a third of the screen means the soft keyboard opened
        this.keyHeight = getWindowManager().getDefaultDisplay().getHeight() / 3;
        // getExtraData calls this as well. The method returns early while either adapter is null,
        // so only calls made after the adapters exist fill the lists.
        loadRecognitionResults();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
    }

    /**
     * Starts the screen with the counts and start item as extras. If read-storage permission is
     * denied, it only asks for permission (API 16 and up) and starts nothing, and context must
     * then be an Activity because of the cast.
     */
    public static void startPicRecognitionActivity(final Context context, boolean loadInBackground, final int succeedNumber, final int failedNumber, final int initNumber) {
        if (PermissionsChecker.getInstance().isPermissionDeniedWithOp("android.permission.READ_EXTERNAL_STORAGE", "android:read_external_storage")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                PermissionsChecker.getInstance().requestPermissions((Activity) context, null, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
            }
        } else if (loadInBackground) {
            // Loads the store on a worker thread and starts the activity on the UI thread only
            // after loading ends, so the first fill of the lists finds data. Without the flag, the
            // caller must have loaded the store already.
            TaskExecutor2.executeTask(new Runnable() {
                @Override
                public void run() {
                    RecognitionResultStore.getInstance().loadData();
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent2 = new Intent(context, AiPicEditionActivity.class);
                            intent2.putExtra("succeed_number", succeedNumber);
                            intent2.putExtra("failed_number", failedNumber);
                            intent2.putExtra("init_number", initNumber);
                            // A context that is not an Activity has no task to start into, so a
                            // new task is requested.
                            if (!(context instanceof Activity)) {
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent2);
                        }
                    });
                }
            });
        } else {
            // Same extras as the background path, sent at once without loading the store.
            Intent intent = new Intent(context, AiPicEditionActivity.class);
            intent.putExtra("succeed_number", succeedNumber);
            intent.putExtra("failed_number", failedNumber);
            intent.putExtra("init_number", initNumber);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the store out in the background, so its data can be loaded again if the process
        // is killed while the screen is away.
        RecognitionResultStore.getInstance().saveDataAsync();
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        // The presenter is made only once, so a new intent keeps the existing one.
        if (this.presenter == null) {
            setPresenter(new DraftSavePresenter(this));
        }
        this.initNumber = intent.getIntExtra("init_number", -1);
        loadRecognitionResults();
        int succeedNumber = intent.getIntExtra("succeed_number", -1);
        int failedNumber = intent.getIntExtra("failed_number", -1);
        // The toast needs both counts above zero: 3 succeeded and 0 failed shows nothing, and -1
        // (extra missing) shows nothing.
        if (succeedNumber > 0 && failedNumber > 0) {
            WenkuToast.showShort(getApplicationContext(), String.format(getString(R.string.recognition_result_text), Integer.valueOf(succeedNumber), Integer.valueOf(failedNumber)));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils2.d("onNewIntent:....");
        // A new intent goes through the same path as the first one: it sets a new start item,
        // refills the lists and may show the toast.
        getExtraData(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keyboard tracking is active only while resumed; onPause removes the listener.
        this.rootLayout.addOnLayoutChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        RelativeLayout relativeLayout = this.rootLayout;
        if (relativeLayout != null) {
            relativeLayout.removeOnLayoutChangeListener(this);
        }
    }

    public AiPicContract.AiPicPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public String getDraftInfo() {
        // The same joined text feeds the clipboard, the empty check before saving and the default
        // draft title.
        return RecognitionResultStore.getInstance().joinRecognitionText();
    }

    @Override
    public void goImporPage() {
        // The activity just below this one on the stack is handed to the folder actions along with
        // this screen.
        Activity currentActivity = ActivityStack.getInstance().getSecondActivity();
        BusinessServiceHub.getInstance().getBookFolderActions().bindActivity(this, currentActivity);
    }

    public void setPresenter(AiPicContract.AiPicPresenter presenter) {
        this.presenter = presenter;
    }

    private void loadRecognitionResults() {
        EditListAdapter editListAdapter = this.editListAdapter;
        if (editListAdapter == null || this.scanResultAdapter == null) {
            return;
        }
        // The same list object goes to both adapters, which keeps their indices in step.
        List<RecognitionResultBean> data = RecognitionResultStore.getInstance().getValidResults();
        this.editListAdapter.addItems(data);
        this.scanResultAdapter.addItems(data);
        if (this.initNumber > -1) {
            // Linear search for the bean whose position equals initNumber. For positions [0, 2, 5]
            // and initNumber 5, i ends at 2, both lists scroll to index 2, and the indicator shows
            // 3. With no match, i ends at the list size.
            Iterator<RecognitionResultBean> it = data.iterator();
            int i = 0;
            while (true) {
                if (!it.hasNext()) {
                    break;
                } else if (it.next().position == this.initNumber) {
                    break;
                } else {
                    i++;
                }
            }
            this.resultLayoutManager.scrollToPositionWithOffset(i, 0);
            this.editLayoutManager.scrollToPositionWithOffset(i, 0);
            updateIndicator(i + 1);
            return;
        }
        // Without a start item both lists open at the top and the indicator shows the first item.
        this.resultLayoutManager.scrollToPositionWithOffset(0, 0);
        this.editLayoutManager.scrollToPositionWithOffset(0, 0);
        updateIndicator(1);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms come from the first layout and are skipped. With a 1800-pixel display
        // keyHeight is 600; a bottom going from 1800 to 1000 shrinks by 800, so the keyboard is
        // taken as open. Growing by more than 600 counts as closed.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > this.keyHeight) {
            showDoneButton();
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > this.keyHeight) {
            showResultButtons();
        }
    }

    /**
     * Returns early when the target is already at least partly visible in the image list, so a
     * small edit list scroll does not start a new smooth scroll.
     */
    public void scrollImageList(int position) {
        if (this.resultListView != null) {
            int firstVisible = this.resultLayoutManager.findFirstVisibleItemPosition();
            int lastVisible = this.resultLayoutManager.findLastVisibleItemPosition();
            if (position >= firstVisible && position <= lastVisible) {
                return;
            }
            this.resultListView.smoothScrollToPosition(position);
        }
    }

    private void showDoneButton() {
        this.resultButtonsRoot.setVisibility(View.GONE);
        this.doneText.setVisibility(View.VISIBLE);
    }

    private void showResultButtons() {
        this.resultButtonsRoot.setVisibility(View.VISIBLE);
        this.doneText.setVisibility(View.GONE);
        // Focus leaves the edit list once the keyboard is gone, so no text field keeps focus
        // behind the buttons.
        this.editListView.clearFocus();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Both the down and the up event of the back key are consumed, so the system never closes
        // the screen. The dialog opens on the down event only, once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (action == KeyEvent.ACTION_DOWN) {
                showExitDialog();
            }
            handleBackKey(2);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void hideInputMethod() {
        // Only the view that has focus can give the window token the keyboard is hidden from; with
        // no focus nothing happens.
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        View view = getCurrentFocus();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            if (imm != null && binder != null) {
                imm.hideSoftInputFromWindow(binder, 0);
            }
        }
    }

    /**
     * index is one-based for display; currentIndex keeps the zero-based form. Callers make sure
     * scanResultAdapter is set, as the count is read without a check.
     */
    private void updateIndicator(int index) {
        this.currentIndex = index - 1;
        WKTextView wKTextView = this.indicatorText;
        if (wKTextView != null) {
            wKTextView.setText(String.format(getString(R.string.image_crop_title), Integer.valueOf(index), Integer.valueOf(this.scanResultAdapter.getItemCount())));
        }
    }

    private void showSaveDialog() {
        AiPicContract.AiPicPresenter aiPicPresenter = this.presenter;
        if (aiPicPresenter != null) {
            // A user who is not logged in is sent to import with type 5; onLoginSuccess with that
            // type calls this method again. With empty text, no dialog appears.
            if (!aiPicPresenter.isLogin()) {
                this.presenter.startImportAt(this, 5);
            } else if (!TextUtils.isEmpty(getDraftInfo())) {
                // The dialog is built once and reused; its confirm callback starts the import with
                // the name the user typed.
                if (this.mSaveDialog == null) {
                    MsgRenameDialog msgRenameDialog = new MsgRenameDialog(this);
                    this.mSaveDialog = msgRenameDialog;
                    msgRenameDialog.setListener(new MsgRenameDialog.RenameListener() {
                        @Override
                        public void onNameConfirmed(String name) {
                            if (AiPicEditionActivity.this.presenter != null) {
                                AiPicEditionActivity.this.presenter.startImport(AiPicEditionActivity.this, name);
                            }
                        }

                        @Override
                        public void onNameEdited() {
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
                }
                this.mSaveDialog.show();
                // The default title is built from the current text on every showing, after show(),
                // so edits made since the last save appear in it.
                String defaultTitle = ImportDraftUtils.makeDraftTitle(getDraftInfo());
                this.mSaveDialog.setTitle(defaultTitle, true);
            }
        }
    }

    private void showExitDialog() {
        // Built once and reused; the texts are set again on every showing. A negative click ends
        // the screen, and a positive click does nothing in this class.
        if (this.mExitDialog == null) {
            MessageDialog messageDialog = new MessageDialog(this);
            this.mExitDialog = messageDialog;
            messageDialog.setListener(new MessageDialog.NegativeClickListener() {
                @Override
                public void onNegativeClick() {
                    AiPicEditionActivity.this.onExitConfirmed();
                    AiPicEditionActivity.this.finish();
                }

                @Override
                public void onPositiveClick() {
                }
            });
        }
        this.mExitDialog.setMessageText(getString(R.string.is_save_input_doc), getString(R.string.abandon), getString(R.string.continue_edit));
        this.mExitDialog.show();
        onExitDialogShown();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        super.finish();
        ScaleRecyclerView scaleRecyclerView = this.resultListView;
        if (scaleRecyclerView != null) {
            scaleRecyclerView.clearOnScrollListeners();
            this.editListView.clearOnScrollListeners();
            this.resultListContainer.setDetector(null, null);
        }
        RecognitionResultStore.getInstance().clearData();
        ImportDraftUtils.deleteTempFiles();
    }

    @Override
    public void onLoginSuccess(int type) {
        // Only login type 5, the one showSaveDialog asks for, reopens the save dialog; other
        // logins are ignored here.
        if (5 == type) {
            showSaveDialog();
        }
    }

    @Override
    public void onLoginFailed() {
    }

    @Override
    public void onLogoutSuccess() {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void onCropStart() {
    }

    private void onExitDialogShown() {
    }

    private void onExitConfirmed() {
    }

    private void handleBackKey(int source) {
    }

    private void handleSaveChoice(int choice) {
    }

    /**
     * Passes each phase of a pinch to the image list. Returning true from onScaleBegin and onScale
     * keeps the detector sending the gesture and makes it treat each step as used.
     */
    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        public ScaleListener() {
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            AiPicEditionActivity.this.resultListView.listViewOnScaleBegin(detector);
            // The flag is cleared on the first pinch and stays false after that.
            if (AiPicEditionActivity.this.scaleFirst) {
                AiPicEditionActivity.this.scaleFirst = false;
            }
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            AiPicEditionActivity.this.resultListView.listViewOnScale(detector);
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            AiPicEditionActivity.this.resultListView.listViewOnScaleEnd(detector);
        }
    }
}
