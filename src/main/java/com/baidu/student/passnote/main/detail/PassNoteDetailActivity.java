/*
 * Shows one note's question and a paged, pull-to-refresh list of its replies for the note id
 * passed in the launching Intent. getExtraData reads the id and entry mode, and initViews builds
 * the views. loadInitialData then fetches the question through PassNoteDetailApi, and the replies
 * too unless the screen was opened from the submit page. Callbacks bind results into headerView
 * and replyAdapter; failures swap the list for emptyView. Menus are bottom sheet dialogs kept in
 * fields so later callbacks can dismiss them. Dispatcher events either post a picture reply (then
 * reload and report a task) or reload the whole screen.
 */
package com.baidu.student.passnote.main.detail;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.alibaba.fastjson.JSONObject;
import com.baidu.student.passnote.R;
import com.baidu.student.passnote.main.detail.adapter.PassNoteDetailAdapter;
import com.baidu.student.passnote.main.detail.adapter.PassNoteDetailAdapterListener;
import com.baidu.student.passnote.main.detail.dialog.PassNoteDetailBottomSheetDialog;
import com.baidu.student.passnote.main.detail.dialog.PassNoteDetailDeletePromptDialog;
import com.baidu.student.passnote.main.detail.facade.PassNoteDetailApi;
import com.baidu.student.passnote.main.detail.model.callback.Callback2;
import com.baidu.student.passnote.main.detail.model.action.PassNoteSubmitReplyAction;
import com.baidu.student.passnote.main.detail.model.entity.KeySignEntity;
import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailQuestionEntity;
import com.baidu.student.passnote.main.detail.model.entity.PassNoteDetailReplyEntity;
import com.baidu.student.passnote.main.detail.model.entity.StatusEntity;
import com.baidu.student.passnote.main.view.PassNoteDetailHeaderView;
import com.baidu.student.passnote.main.view.PassNoteDetailPicView;
import com.baidu.student.passnote.main.view.PassNoteEmptyView;
import com.baidu.student.passnote.main.view.PassNoteFooterView;
import com.baidu.student.passnote.main.view.PassNoteRefreshHeaderView;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.eventcomponent.EventHandler;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.TaskService;
import com.baidu.wenku.uniformbusinesscomponent.model.taskentity.ReportTaskEntity;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ToastUtils;
import component.toolkit.utils.toast.WenkuToast;

public class PassNoteDetailActivity extends BaseFragmentActivity implements View.OnClickListener, EventHandler {
    /**
     * Keys of the Intent extras read in getExtraData; launchers must put their values under these
     * names.
     */
    public static final String NOTE_ID = "note_id";
    public static final String NOTE_STATUS = "note_status";
    public static final String FROM_TYPE = "from_type";
    public static final String ACTION_TYPE = "action_type";
    public static final String REPLY_ID_FOR_SCROLL = "reply_id_for_scroll";
    /**
     * Values of FROM_TYPE. The submit page skips the first reply request and the onResume stat.
     * The other two load replies at start, and only WITH_ACTION makes getExtraData read
     * ACTION_TYPE.
     */
    public static final int FROM_TYPE_SUBMIT_PAGE = 0;
    public static final int FROM_TYPE_PASS_NOTE_PAGE = 1;
    public static final int FROM_TYPE_PASS_NOTE_PAGE_WITH_ACTION = 2;
    /**
     * Values of ACTION_TYPE. TO_REPLY opens the reply input once, after the first reply page
     * binds. TO_SCROLL makes getExtraData also read REPLY_ID_FOR_SCROLL into replyIdToScroll.
     */
    public static final int ACTION_PASS_NOTE_PAGE_TO_REPLY = 0;
    public static final int ACTION_PASS_NOTE_PAGE_TO_SCROLL = 1;
    public RelativeLayout mRootView;
    public ImageView backButton;
    public WKTextView titleText;
    public RelativeLayout moreButton;
    public IRecyclerView replyList;
    public LinearLayoutManager layoutManager;
    public PassNoteDetailAdapter replyAdapter;
    public PassNoteFooterView footerView;
    public PassNoteRefreshHeaderView refreshHeaderView;
    public PassNoteDetailHeaderView headerView;
    public PassNoteEmptyView emptyView;
    public LinearLayout bottomBar;
    public RelativeLayout submitAnswerLayout;
    public WKTextView replyInputView;
    /**
     * Created in initViews; every load and delete call goes through it, so nothing may load before
     * initViews has run.
     */
    public PassNoteDetailApi repository;
    public String noteId;
    /**
     * Starts from the Intent (0 if absent) and is overwritten by each successful question load; 0
     * blocks both reply entry points in onClick.
     */
    public int noteStatus;
    public PassNoteDetailPicView picView;
    /**
     * Replaced by the question's pic field on each question load and handed to
     * PassNoteTextReplyActivity.launch.
     */
    public String replyDraft = "";
    /**
     * Set from the question info and decremented by the adapter's retry callback; 0 switches the
     * header to its full-height empty view.
     */
    public long replyCount;
    /**
     * Dialog fields let callbacks dismiss the current dialog; each show method replaces the field
     * with a new instance.
     */
    public PassNoteDetailDeletePromptDialog deletePromptDialog;
    public PassNoteDetailBottomSheetDialog selfReplyMenuDialog;
    public PassNoteDetailBottomSheetDialog otherReplyMenuDialog;
    public PassNoteDetailBottomSheetDialog questionMenuDialog;
    /**
     * Defaults to -1 when the extra is absent, which matches no FROM_TYPE constant, so
     * loadInitialData then fetches only the question.
     */
    public int mFromType;
    /**
     * Stays -1 unless the screen was opened WITH_ACTION, so no automatic action runs.
     */
    public int actionType = -1;
    public String replyIdToScroll;
    /**
     * Set after the first reply bind that has data, so the automatic action fires at most once
     * even across later refreshes.
     */
    public boolean autoActionHandled = false;

    @Override
    public boolean showStatusBar() {
        return true;
    }

    @Override
    public boolean hasBaseStatusBar() {
        return true;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_passnote_detail;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        // With a null Intent every field keeps its default; a null noteId makes loadQuestionInfo
        // and loadReplies return without requesting.
        if (intent != null) {
            noteId = intent.getStringExtra(NOTE_ID);
            noteStatus = intent.getIntExtra(NOTE_STATUS, 0);
            mFromType = intent.getIntExtra(FROM_TYPE, -1);
            if (mFromType == FROM_TYPE_PASS_NOTE_PAGE_WITH_ACTION) {
                actionType = intent.getIntExtra(ACTION_TYPE, -1);
                if (actionType == ACTION_PASS_NOTE_PAGE_TO_SCROLL) {
                    replyIdToScroll = intent.getStringExtra(REPLY_ID_FOR_SCROLL);
                }
            }
        }
    }

    @Override
    public void initViews() {
        mRootView = (RelativeLayout) findViewById(R.id.pass_note_detail_root);
        backButton = (ImageView) findViewById(R.id.passnote_title_bar_back);
        titleText = (WKTextView) findViewById(R.id.passnote_title_bar_text);
        moreButton = (RelativeLayout) findViewById(R.id.passnote_title_bar_more);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        replyList = (IRecyclerView) findViewById(R.id.passnote_question_reply_list);

        emptyView = (PassNoteEmptyView) findViewById(R.id.passnote_detail_empty);
        bottomBar = (LinearLayout) findViewById(R.id.passnote_bottom_bar);
        submitAnswerLayout = (RelativeLayout) findViewById(R.id.passnote_submit_answer_rl);
        submitAnswerLayout.setOnClickListener(this);
        replyInputView = (WKTextView) findViewById(R.id.passnote_bottom_bar_reply_et);
        replyInputView.setOnClickListener(this);

        // The repository must exist before loadInitialData, and replyList must be found before
        // initAdapters configures it.
        repository = new PassNoteDetailApi();

        initAdapters();
        loadInitialData();
    }

    @Override
    public void onResume() {
        // The stat is recorded on every resume except when the screen came from the submit page.
        if (mFromType != FROM_TYPE_SUBMIT_PAGE) {
            CtjManager.getInstance().addAct("50185");
        }
        super.onResume();
    }


    private void initAdapters() {
        replyAdapter =
                new PassNoteDetailAdapter(getApplicationContext(), noteId, new PassNoteDetailAdapterListener() {
                    @Override
                    public void onReplyClick(PassNoteDetailReplyEntity.ReplyBean reply, int position) {
                        // Replies with isSelf == 1 get the menu that includes delete; any other
                        // value gets the copy/report menu.
                        if (reply.isSelf == 1) {
                            showSelfReplyOptions(reply, position);
                        } else {
                            showOtherReplyOptions(reply);
                        }
                    }

                    @Override
                    public void onRetryClick() {
                        // Pre-decrements the field and passes the new value, e.g. 3 becomes 2 and
                        // the header shows 2; reaching 0 switches the header to its empty view.
                        updateReplyCount(--replyCount);
                    }

                    @Override
                    public void onAvatarClick(Drawable drawable, String headUrl) {
                        // A new pic view is built on each avatar tap and attached to the decor
                        // view so it covers the whole window.
                        picView = new PassNoteDetailPicView(PassNoteDetailActivity.this);
                        picView.showPicView(drawable, headUrl);
                        attachViewToDecorView(picView, picView.getLayoutParamsInContentView());
                    }
                });
        layoutManager = new LinearLayoutManager(this);
        replyList.setLayoutManager(layoutManager);
        replyList.setIAdapter(replyAdapter);

        footerView = new PassNoteFooterView(this);
        // Hidden at first; the list shows it when load more starts.
        footerView.setVisibility(View.GONE);
        refreshHeaderView = new PassNoteRefreshHeaderView(this);

        replyList.setLoadMoreFooterView(footerView);
        replyList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads the next page only when the adapter has items and the footer is idle;
                // footerView.onStart marks it refreshing so finishLoadMore or
                // finishLoadMoreWithError can end it, and repeat triggers during a load are
                // ignored.
                if (replyAdapter.getItemCount() > 0) {
                    if (replyList != null && footerView != null && !footerView.isRefreshing()) {
                        footerView.onStart();
                        loadReplies(false);
                    }
                }
            }
        });

        replyList.setRefreshHeaderView(refreshHeaderView);
        replyList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads both the question and the first reply page.
                loadQuestionInfo();
                loadReplies(true);
            }
        });

        headerView = new PassNoteDetailHeaderView(this);
        replyList.addHeaderView(headerView);

        emptyView.setOnEmptyBtnClickListener(new PassNoteEmptyView.OnEmptyBtnClickListener() {
            @Override
            public void onEmptyBtnClick() {
                // Both empty-view buttons hide it and reload everything; a successful question
                // load makes the list and bottom bar visible again.
                emptyView.setVisibility(View.GONE);
                loadQuestionInfo();
                loadReplies(true);
            }

            @Override
            public void onErrorClick() {
                emptyView.setVisibility(View.GONE);
                loadQuestionInfo();
                loadReplies(true);
            }
        });
    }


    private void loadInitialData() {
        // The question is always requested; replies depend on mFromType, and the submit page gets
        // a full-height self empty state with no reply request.
        loadQuestionInfo();
        if (mFromType == FROM_TYPE_SUBMIT_PAGE) {
            showSelfEmptyState();
        } else if (mFromType == FROM_TYPE_PASS_NOTE_PAGE) {
            loadReplies(true);
        } else if (mFromType == FROM_TYPE_PASS_NOTE_PAGE_WITH_ACTION) {
            loadReplies(true);
        }
    }

    private void showSelfEmptyState() {
        // Stretches the header container to fill the list so the empty view takes the whole
        // screen.
        setHeaderContainerFull(true);
        headerView.showEmptyView();
        headerView.setEmptyViewTitle(getString(R.string.pass_note_detail_reply_list_empty_title_self));
    }

    /**
     * Hides the list and the bottom bar; a successful question load restores both, while a reply
     * load restores only the list.
     */
    private void showErrorMessage(String message) {
        emptyView.showCustomErrorText(message);
        emptyView.setVisibility(View.VISIBLE);
        replyList.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
    }

    private void setTitleText(String name) {
        if (titleText == null) {
            return;
        }
        titleText.setText(getString(R.string.pass_note_detail_title_bar_text, name));
    }

    private void showMoreButton() {
        if (moreButton != null) {
            moreButton.setVisibility(View.VISIBLE);
        }
    }

    private void loadQuestionInfo() {
        // Without a note id no request is made and no callback runs.
        if (noteId == null) {
            return;
        }
        repository.loadQuestionDetail(noteId, new Callback2<PassNoteDetailQuestionEntity>() {
            @Override
            public void onSuccess(PassNoteDetailQuestionEntity entity) {
                bindQuestion(entity);
            }

            @Override
            public void onFailure(int code, String message) {
                showErrorMessage(message);
            }

            @Override
            public void onError(int errorCode, String message) {
                showErrorMessage(message);
            }

            void bindQuestion(PassNoteDetailQuestionEntity entity) {
                // entity.mQuestion must be non-null. Status, draft and count are saved for
                // onClick, and the more button is tagged with a Boolean ownership flag that
                // onClick reads to build the question menu.
                replyList.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                showMoreButton();
                headerView.setHeaderQuestion(entity);
                setTitleText(entity.mQuestion.uname);
                replyDraft = entity.mQuestion.pic;
                noteStatus = entity.mQuestion.status;
                replyCount = entity.mQuestion.replyCount;
                // Picks the header layout for this count: empty and full height at 0, the count
                // bar and wrap height otherwise.
                updateReplyCount(replyCount);
                moreButton.setTag(R.id.tag1, entity.mQuestion.isSelf == 1);
            }
        });
    }

    private void loadReplies(final boolean refresh) {
        if (noteId == null) {
            return;
        }

        // Both gestures are off while the request runs. Every finish helper turns refresh back on,
        // but load more returns only through hasMore in onLoadQuestionReplies.
        replyList.setLoadMoreEnabled(false);
        replyList.setRefreshEnabled(false);

        repository.loadReplyList(noteId, refresh, new Callback2<PassNoteDetailReplyEntity>() {
            @Override
            public void onSuccess(PassNoteDetailReplyEntity entity) {
                bindReplies(entity);
            }

            void bindReplies(PassNoteDetailReplyEntity entity) {
                replyList.setVisibility(View.VISIBLE);
                onLoadQuestionReplies(entity, refresh);
            }

            @Override
            public void onFailure(int code, String message) {
                // Even a failed load-more page replaces the screen with the error view; the
                // spinner or footer is then reset to match the request type.
                showErrorMessage(message);
                if (refresh) {
                    finishRefreshing();
                } else {
                    finishLoadMoreWithError();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                showErrorMessage(message);
                if (refresh) {
                    finishRefreshing();
                } else {
                    finishLoadMoreWithError();
                }
            }
        });
    }

    public void onLoadQuestionReplies(PassNoteDetailReplyEntity entity, boolean isRefresh) {
        if (entity == null) {
            return;
        }
        if (entity.data != null) {
            // hasMore == 1 enables load more and any other value disables it; a refresh replaces
            // the adapter's list and a next page appends to it.
            replyList.setLoadMoreEnabled(entity.data.hasMore == 1);
            if (isRefresh) {
                replyAdapter.setData(entity.data.replyList);
                finishRefreshing();
            } else {
                replyAdapter.addData(entity.data.replyList);
                finishLoadMore();
            }
            // Runs once, on the first bind with data. TO_REPLY simulates a tap on the reply input,
            // so its status and login checks still apply; the flag is set for any actionType, so
            // later binds never act.
            if (!autoActionHandled) {
                if (actionType == ACTION_PASS_NOTE_PAGE_TO_REPLY) {
                    triggerReplyInput();
                }
                autoActionHandled = true;
            }
        } else if (isRefresh) {
            finishRefreshing();
        } else {
            finishLoadMore();
        }
    }

    private void showSelfReplyOptions(final PassNoteDetailReplyEntity.ReplyBean reply, final int position) {
        // position1 is the menu index; position is the reply's adapter position, captured for
        // deleteReply. Index 0 is tinted red and deletes; the dialog stays open until the delete
        // succeeds. Index 1 copies and closes, and index 2 closes.
        selfReplyMenuDialog =
                new PassNoteDetailBottomSheetDialog(this, new String[]{"删除", "复制", "取消"}, new PassNoteDetailBottomSheetDialog.ItemBinder() {
                    @Override
                    public void bindItemView(int index, final TextView textView) {
                        if (index == 0) {
                            textView.setTextColor(Color.parseColor("#FF3333"));
                        }
                    }
                }, new PassNoteDetailBottomSheetDialog.IItemClickListener() {
                    @Override
                    public void onItemClick(int position1) {
                        if (position1 == 0) {
                            deleteReply(reply.replyId, position);
                        } else if (position1 == 1) {
                            copyToClipboard(reply.content);
                            if (selfReplyMenuDialog != null) {
                                selfReplyMenuDialog.dismiss();
                            }
                        } else if (position1 == 2) {
                            if (selfReplyMenuDialog != null) {
                                selfReplyMenuDialog.dismiss();
                            }
                        }
                    }
                });
        selfReplyMenuDialog.show();
    }

    private void showOtherReplyOptions(final PassNoteDetailReplyEntity.ReplyBean reply) {
        // Index 0 copies the reply text and closes, index 1 shows a report toast and closes, and
        // index 2 closes.
        otherReplyMenuDialog =
                new PassNoteDetailBottomSheetDialog(this, new String[]{"复制", "举报", "取消"}, new PassNoteDetailBottomSheetDialog.IItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        if (position == 0) {
                            copyToClipboard(reply.content);
                            if (otherReplyMenuDialog != null) {
                                otherReplyMenuDialog.dismiss();
                            }
                        } else if (position == 1) {
                            onReportReplySuccessHandler();
                        } else if (position == 2) {
                            otherReplyMenuDialog.dismiss();
                        }
                    }
                });
        otherReplyMenuDialog.show();
    }

    private void setHeaderContainerFull(boolean fullScreen) {
        // MATCH_PARENT lets the header's empty view fill the list; WRAP_CONTENT shrinks it to its
        // content once replies exist.
        ViewGroup.LayoutParams params = replyList.getHeaderContainer().getLayoutParams();
        if (fullScreen) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        replyList.getHeaderContainer().setLayoutParams(params);
    }

    private void updateReplyCount(long replyCount) {
        if (headerView != null) {
            // Only exactly 0 takes the empty branch; any other value, negative included, shows the
            // count bar.
            if (replyCount == 0) {
                headerView.showEmptyView();
                setHeaderContainerFull(true);
            } else {
                headerView.setReplyNumTextBar(replyCount);
                setHeaderContainerFull(false);
            }
        }
    }

    private void showQuestionMenu(final boolean isSelf) {
        // The first item depends on ownership. The owner gets a red delete item that closes the
        // menu and opens a confirm prompt. Others get a report item that shows a toast. The second
        // item only closes the menu.
        final String[] items = new String[2];
        if (isSelf) {
            items[0] = "删除问题";
        } else {
            items[0] = "举报";
        }
        items[1] = "取消";
        questionMenuDialog = new PassNoteDetailBottomSheetDialog(this, items, new PassNoteDetailBottomSheetDialog.ItemBinder() {
            @Override
            public void bindItemView(int index, TextView textView) {
                if (index == 0 && isSelf) {
                    textView.setTextColor(Color.parseColor("#FF3333"));
                }
            }
        }, new PassNoteDetailBottomSheetDialog.IItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    if (isSelf) {
                        if (questionMenuDialog != null) {
                            questionMenuDialog.dismiss();
                        }
                        showDeletePrompt();
                    } else {
                        onReportQuestionSuccess();
                    }
                } else if (position == 1) {
                    if (questionMenuDialog != null) {
                        questionMenuDialog.dismiss();
                    }
                }
            }
        });
        questionMenuDialog.show();
    }

    private void showDeletePrompt() {
        // A positive click runs deleteQuestion; the prompt stays up until a successful delete
        // closes it through finishWithDismiss. A negative click does nothing here.
        deletePromptDialog = new PassNoteDetailDeletePromptDialog(this, new PassNoteDetailDeletePromptDialog.IButtonClickListener() {
            @Override
            public void onPositiveClick() {
                if (selfReplyMenuDialog != null) {
                    selfReplyMenuDialog.dismiss();
                }
                deleteQuestion();
            }

            @Override
            public void onNegativeClick() {
            }
        });
        deletePromptDialog.show();
    }

    private void deleteQuestion() {
        // Sends the request through repository.likeDetail with the note id. Status 0 closes the
        // prompt and finishes the screen, 200001 shows the same login toast as onClick, and any
        // other code shows its code and msg. Network failures toast the code and message.
        repository.likeDetail(noteId, new Callback2<StatusEntity>() {
            @Override
            public void onSuccess(StatusEntity entity) {
                handleDeleteQuestionStatus(entity);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showToast(code + ":删除失败," + message);
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.showToast(errorCode + ":删除失败," + message);
            }

            void handleDeleteQuestionStatus(StatusEntity entity) {
                if (entity.mStatus.code == 0) {
                    if (deletePromptDialog != null) {
                        deletePromptDialog.dismiss();
                    }
                    finishWithDismiss();
                } else if (entity.mStatus.code == 200001) {
                    ToastUtils.showToast("请先登陆");
                } else {
                    ToastUtils.showToast(entity.mStatus.code + ":" + entity.mStatus.msg);
                }
            }
        });
    }

    private void deleteReply(final String replyId, final int position) {
        // Sends the request through repository.cancelLikeDetail with the reply id. On status 0 the
        // menu closes and the reply is removed by id, but only while the captured position is
        // still inside the list, e.g. with 3 items position 3 is skipped.
        repository.cancelLikeDetail(replyId, new Callback2<StatusEntity>() {
            @Override
            public void onSuccess(StatusEntity entity) {
                handleDeleteReplyStatus(entity);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showToast("请求失败");
            }

            @Override
            public void onError(int errorCode, String message) {
                ToastUtils.showToast("请求失败");
            }

            void handleDeleteReplyStatus(StatusEntity entity) {
                if (entity.mStatus.code == 0) {
                    if (selfReplyMenuDialog != null) {
                        selfReplyMenuDialog.dismiss();
                    }
                    if (replyAdapter == null) {
                        return;
                    }
                    if (position > replyAdapter.getList().size() - 1) {
                        return;
                    }
                    replyAdapter.removeReplyItem(replyId);
                } else if (entity.mStatus.code == 200001) {
                    ToastUtils.showToast("请先登陆");
                } else {
                    ToastUtils.showToast("删除失败");
                }
            }
        });
    }

    private void onReportQuestionSuccess() {
        // Shows a toast and closes the question menu.
        ToastUtils.showToast("举报成功");
        if (questionMenuDialog != null) {
            questionMenuDialog.dismiss();
        }
    }

    private void onReportReplySuccessHandler() {
        // Shows a toast and closes the reply menu.
        ToastUtils.showToast("举报成功");
        if (otherReplyMenuDialog != null) {
            otherReplyMenuDialog.dismiss();
        }
    }

    private ClipboardManager getClipboardManager() {
        // Fetches the system clipboard service through the CLIPBOARD_SERVICE constant.
        return (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
    }

    private void copyToClipboard(String content) {
        try {
            ClipboardManager clip = getClipboardManager();
            ClipData.Item item = new ClipData.Item(content);
            // Builds a plain-text clip with an empty label. The confirm toast shows only when the
            // clipboard exists, and any exception is logged and swallowed so the caller still
            // dismisses its menu.
            ClipDescription des = new ClipDescription("", new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
            ClipData cd = new ClipData(des, item);
            if (clip != null) {
                clip.setPrimaryClip(cd);
                WenkuToast.show("复制完成");
            }
        } catch (Exception e) {
            LogUtils2.d(e.toString());
        }
    }

    private void triggerReplyInput() {
        if (replyInputView != null) {
            // callOnClick runs onClick for the input view as if tapped, including the stat and the
            // status and login checks.
            replyInputView.callOnClick();
        }
    }

    private void finishRefreshing() {
        // Re-enables the refresh gesture that loadReplies turned off and stops the spinner.
        replyList.setRefreshEnabled(true);
        replyList.setRefreshing(false);
    }

    private void finishLoadMore() {
        replyList.setRefreshEnabled(true);
        // The footer is completed only if onLoadMore started it, so a refresh never touches it.
        if (footerView != null && footerView.isRefreshing()) {
            footerView.onComplete();
        }
    }

    private void finishLoadMoreWithError() {
        replyList.setRefreshEnabled(true);
        // Like finishLoadMore, but puts a footer started by onLoadMore into its error state.
        if (footerView != null && footerView.isRefreshing()) {
            footerView.onError();
        }
    }

    @Override
    public void onEvent(Event event) {
        // Type 113 carries a KeySignEntity; an empty key shows a toast and stops, otherwise the
        // key is posted as the image url with its sign. Type 114 reloads replies and question.
        switch (event.getType()) {
            case 113:
                KeySignEntity data = (KeySignEntity) event.getData();
                if (TextUtils.isEmpty(data.key)) {
                    ToastUtils.showToast("上传失败");
                    return;
                }
                submitReply(data.key, data.sign);
                break;
            case 114:
                loadReplies(true);
                loadQuestionInfo();
                break;
            default:
                break;
        }
    }

    /**
     * 提交回答
     */
    private void submitReply(String imgUrl, String sign) {
        // Posts the reply form with a null first argument plus the image url, sign and note id.
        // Success reloads the question and first reply page, then reports the task; failure only
        // shows a toast.
        PassNoteSubmitReplyAction action = new PassNoteSubmitReplyAction(null, imgUrl, sign, noteId);
        HttpRequestManager.getInstance().postFormAsync(action.buildRequestUrl(), action.buildFullParamsMap(), new CodedCallback() {
            @Override
            public void onSuccess(int i, String s) {
                loadQuestionInfo();
                loadReplies(true);
                reportTask();
            }

            @Override
            public void onFailure(int i, String s) {
                ToastUtils.showToast("发送失败");
            }
        });
    }

    private void finishWithDismiss() {
        // Closes the prompt before finishing so no dialog stays attached to a finished activity.
        if (deletePromptDialog != null) {
            deletePromptDialog.dismiss();
        }
        finish();
    }

    @Override
    public boolean sureExitBeforeTodo() {
        // Finishes first, then returns whatever the base class decides.
        finishWithDismiss();
        return super.sureExitBeforeTodo();
    }

    @Override
    public void onClick(View view) {
        // Back finishes. More builds the question menu from the Boolean tag set by bindQuestion.
        // Both reply entries record a stat, then stop with a toast when noteStatus is 0 or the
        // user is not logged in. The text entry opens the text reply screen with the draft, and
        // the camera entry opens the camera with request code 1.
        int id = view.getId();
        if (id == R.id.passnote_title_bar_back) {
            finishWithDismiss();
        } else if (id == R.id.passnote_title_bar_more) {
            Boolean isSelf = (Boolean) view.getTag(R.id.tag1);
            showQuestionMenu(isSelf);
        } else if (id == R.id.passnote_bottom_bar_reply_et) {
            CtjManager.getInstance().addAct("50186");
            if (noteStatus == 0) {
                WenkuToast.show("暂不可回复");
                return;
            }
            if (!isLogin()) {
                WenkuToast.show("请先登陆");
                return;
            }
            PassNoteTextReplyActivity.launch(this, replyDraft, noteId);
        } else if (id == R.id.passnote_submit_answer_rl) {
            CtjManager.getInstance().addAct("50187");
            if (noteStatus == 0) {
                WenkuToast.show("暂不可回复");
                return;
            }
            if (!isLogin()) {
                WenkuToast.show("请先登陆");
                return;
            }
            BusinessServiceHub.getInstance().getBusinessCallback().openCameraForResult(this, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration here pairs with removal in onDestroy, so this instance gets events 113 and
        // 114 only between the two.
        EventDispatcher.getInstance().addEventHandler(113, this);
        EventDispatcher.getInstance().addEventHandler(114, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().removeEventHandler(113, this);
        EventDispatcher.getInstance().removeEventHandler(114, this);
    }

    private boolean isLogin() {
        return ServiceLocator.getInstance().getAccountService().isLogin();
    }

    private void attachViewToDecorView(final View view, final FrameLayout.LayoutParams layoutParams) {
        // Posted to the decor view's queue so it runs on a later pass. The view is first detached
        // from any current parent, since Android will not add a view that already has one.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup p = (ViewGroup) view.getParent();
                if (p != null) {
                    p.removeView(view);
                }
                FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
                if (decorView != null) {
                    decorView.addView(view, layoutParams);
                }
            }
        });
    }

    private void reportTask() {
        // Reports task type "3" for this note. On status 0 with at least one task, the first
        // task's counts are parsed as integers; a toast shows when current ≤ total and dayComplete
        // is 0, e.g. 2, 5 and 0 shows 2 answers. mData is then serialized to JSON and passed to
        // cancelTask.
        if (noteId == null) {
            return;
        }
        BusinessServiceHub.getInstance().getTaskService().reportTask("3", noteId, new TaskService.TaskCallback<ReportTaskEntity>() {
            @Override
            public void onTaskResult(ReportTaskEntity task) {
                showTaskProgress(task);
            }

            void showTaskProgress(ReportTaskEntity task) {
                if (task != null && task.mStatus.code == 0 && task.mData.mTasks.size() > 0) {
                    ReportTaskEntity.Task taskItem = task.mData.mTasks.get(0);
                    int current = Integer.parseInt(taskItem.currentProcess);
                    int total = Integer.parseInt(taskItem.totalProcess);
                    int dayComplete = Integer.parseInt(taskItem.dayComplete);
                    if (current <= total && dayComplete == 0) {
                        WenkuToast.showLong("已完成" + current + "次回答");
                    }

                    String json = JSONObject.toJSONString(task.mData);
                    BusinessServiceHub.getInstance().getTaskService().cancelTask(json);
                }
            }
        });
    }
}
