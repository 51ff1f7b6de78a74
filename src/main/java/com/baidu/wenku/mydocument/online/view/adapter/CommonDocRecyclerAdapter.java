/*
 * Binds a list of document items into RecyclerView rows that all share one row layout. The
 * constructor copies the items into bookItems, which getItemCount and onBindViewHolder read.
 * setData(List) and removeDataPosition change that list without notifying the RecyclerView, so
 * callers must follow them with a notify call, such as the one setData(ArrayList) makes.
 * onBindViewHolder asks the host for its edit mode and for its presenter's page type, and from
 * these picks the status views, type icon, right button and title margin for each row. Row clicks,
 * long clicks and right-button clicks go to the listener set through setOnItemClickListener,
 * together with the position stored as the row's tag.
 */
package com.baidu.wenku.mydocument.online.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKCheckBox;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.offline.view.adapter.IAdapter;
import com.baidu.wenku.mydocument.online.presenter.PcCollectContract;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.DateTimeUtil;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.FileTypeUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CommonDocRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IAdapter {
    /**
     * Page type codes. onBindViewHolder compares the presenter's type against the literals 8, 9
     * and 10, which equal TYPE_MY_DOWNLOAD, TYPE_MY_IMPORT and TYPE_MY_UPLOAD here.
     */
    public static final int TYPE_BANNER_DOCS = 0;
    public static final int TYPE_CD_DOCS = 2;
    public static final int TYPE_MY_COLLECT = 7;
    public static final int TYPE_MY_DOWNLOAD = 8;
    public static final int TYPE_MY_ESSAY = 11;
    public static final int TYPE_MY_IMPORT = 9;
    public static final int TYPE_MY_UPLOAD = 10;
    public static final int TYPE_NEW_RECMD_BOOKS = 5;
    public static final int TYPE_RANK_BOOKS = 4;
    public static final int TYPE_RECENT_READ = 6;
    public static final int TYPE_RECMD_BOOKS = 3;
    public static final int TYPE_SEARCH_DOCS = 1;
    /**
     * Static interceptor slot shared by all instances. While it is null, every method below runs
     * its own body; when an invoke call on it returns a non-null result, that result replaces the
     * method's own work.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The adapter's own copy of the rows. Positions handed out by RecyclerView and stored in row
     * tags index into this list.
     */
    public ArrayList<WenkuBookItem> bookItems;
    public Context mContext;
    /**
     * Supplies the edit mode, the presenter whose page type drives binding, and the activity used
     * for string lookups. It must not be null, since onBindViewHolder calls host.getModel() before
     * any check.
     */
    public PcCollectContract.View2 host;
    /**
     * May stay null; each listener created in onBindViewHolder checks it before forwarding.
     */
    public IAdapter.OnItemClickListener itemClickListener;
    /**
     * Title margins in pixels, converted once per adapter from dp values using the application
     * context. For example, at a density of 3.0 the 45 dp wide right margin becomes 135 px and the
     * 14 dp narrow one becomes 42 px.
     */
    public int topMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 20.0f);
    public int wideRightMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 45.0f);
    public int narrowRightMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 14.0f);
    public int bottomMargin = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 7.0f);

    @Override // com.baidu.wenku.mydocument.offline.view.adapter.IAdapter
    public void setOnItemClickListener(IAdapter.OnItemClickListener onItemClickListener) {
        Interceptable interceptable = $ic;
        // A null result from the interceptor means it did not handle the call, so the listener is
        // stored.
        if (interceptable == null || interceptable.invokeL(1048582, this, onItemClickListener) == null) {
            this.itemClickListener = onItemClickListener;
        }
    }

    /**
     * Copies the given items into a fresh list, so later changes to the caller's list do not reach
     * the adapter. A null list makes addAll throw NullPointerException.
     */
    public CommonDocRecyclerAdapter(Context context, List<WenkuBookItem> list, PcCollectContract.View2 view) {
        super();
        // Hot-patch hook: an installed patch may take over construction.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] args = new Object[3];
            initContext.initArgs = args;
            args[0] = context;
            args[1] = list;
            args[2] = view;
            interceptable.invokeUnInit(65536, initContext);
            // Flag bit 1 means the interceptor supplied the whole constructor body, so the normal
            // field setup below is skipped.
            if ((initContext.flag & 1) != 0) {
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.bookItems = new ArrayList<>();
        this.mContext = context;
        this.host = view;
        this.bookItems.clear();
        this.bookItems.addAll(list);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeV = interceptable.invokeV(1048576, this);
            if (invokeV != null) {
                return invokeV.intValue;
            }
        }
        // Counts the adapter's own copy, which matches the views only if callers notify after
        // setData(List) or removeDataPosition.
        return this.bookItems.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InterceptResult invokeLI = interceptable.invokeLI(1048578, this, viewGroup, viewType);
            if (invokeLI != null) {
                return (RecyclerView.ViewHolder) invokeLI.objValue;
            }
        }
        // Every row uses this one layout whatever the viewType; the per-page differences are
        // applied in onBindViewHolder. attachToRoot is false because RecyclerView attaches item
        // views itself.
        return new DocViewHolder(LayoutInflater.from(this.mContext).inflate(R.layout.md_online_docs_new_item, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        boolean isEditMode;
        boolean useWideRightMargin;
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048577, this, viewHolder, position) == null) {
            // Model 1 means edit mode. It shows the per-row check boxes further down and stops a
            // click from hiding a finished upload's download button.
            if (this.host.getModel() == 1) {
                isEditMode = true;
            } else {
                isEditMode = false;
            }
            WenkuItem wenkuItem = this.bookItems.get(position);
            // Rows whose holder is not a DocViewHolder, or whose item is null, are left unbound.
            // The cast to WenkuBookItem relies on bookItems holding only that type.
            if ((viewHolder instanceof DocViewHolder) && wenkuItem != null) {
                final DocViewHolder docViewHolder = (DocViewHolder) viewHolder;
                final WenkuBookItem wenkuBookItem = (WenkuBookItem) wenkuItem;
                docViewHolder.mTitle.setText(wenkuBookItem.mBook.mTitle);
                // Shows the expanded creation time when it is set, and otherwise the time the
                // document was added; zero counts as unset.
                if (0 != wenkuBookItem.mBook.mCreateTimeExpand) {
                    docViewHolder.timeText.setText(DateTimeUtil.formatSlashDate(String.valueOf(wenkuBookItem.mBook.mCreateTimeExpand)));
                } else {
                    docViewHolder.timeText.setText(DateTimeUtil.formatSlashDate(String.valueOf(wenkuBookItem.mBook.mAddMyWenkuTime)));
                }
                // An empty, "0" or "Infinity" progress string is shown as not read. Otherwise only
                // the part before the first dot is used, so "45.67" is formatted into the
                // read-progress string as "45".
                if (TextUtils.isEmpty(wenkuBookItem.mBook.mProgress) || "0".equals(wenkuBookItem.mBook.mProgress) || "Infinity".equals(wenkuBookItem.mBook.mProgress)) {
                    docViewHolder.progressText.setVisibility(View.GONE);
                    docViewHolder.notReadText.setVisibility(View.VISIBLE);
                } else {
                    docViewHolder.progressText.setVisibility(View.VISIBLE);
                    docViewHolder.notReadText.setVisibility(View.GONE);
                    String percent = wenkuBookItem.mBook.mProgress.split("\\.")[0];
                    docViewHolder.progressText.setText(this.host.getActivity().getString(R.string.my_doc_read_progress, percent));
                }
                // The title gets the wide right margin only while the right button is shown.
                useWideRightMargin = false;
                // Only page types 10, 9 and 8 get special rows. Any other type, or a missing host
                // or presenter, gets the plain file-type icon, the normal status area and no right
                // button. Each branch sets these views explicitly because holders are reused
                // across rows in different states.
                if (this.host != null && this.host.getPresenter() != null) {
                    // Type 10 reuses progressText to show the document's visibility status instead
                    // of reading progress, so notReadText is hidden whatever the check above
                    // decided.
                    if (this.host.getPresenter().getType() == 10) {
                        docViewHolder.notReadText.setVisibility(View.GONE);
                        docViewHolder.progressText.setVisibility(View.VISIBLE);
                        String statusText;
                        // mPriStatus 1 reads as submitting and 3 as private; 0, 2 and any other
                        // value read as public.
                        switch (wenkuBookItem.mBook.mPriStatus) {
                            case 0:
                                statusText = this.host.getActivity().getString(R.string.doc_public);
                                break;
                            case 1:
                                statusText = this.host.getActivity().getString(R.string.doc_submiting);
                                break;
                            case 2:
                                statusText = this.host.getActivity().getString(R.string.doc_public);
                                break;
                            case 3:
                                statusText = this.host.getActivity().getString(R.string.doc_private);
                                break;
                            default:
                                statusText = this.host.getActivity().getString(R.string.doc_public);
                                break;
                        }
                        docViewHolder.progressText.setText(statusText);
                        docViewHolder.wkIVType.setImageDrawable(FileTypeUtils.getFileTypeDrawable(wenkuBookItem.mBook.mExtName, this.mContext));
                        docViewHolder.notDraftStatusView.setVisibility(View.VISIBLE);
                        docViewHolder.draftStatusView.setVisibility(View.GONE);
                        docViewHolder.rightButton.setVisibility(View.GONE);
                    } else if (this.host.getPresenter().getType() == 9) {
                        if (wenkuBookItem.mBook.mImportType != 2 && wenkuBookItem.mBook.mImportType != 1) {
                            docViewHolder.wkIVType.setImageDrawable(this.mContext.getResources().getDrawable(R.drawable.ic_type_draft));
                            docViewHolder.notDraftStatusView.setVisibility(View.INVISIBLE);
                            docViewHolder.draftStatusView.setVisibility(View.VISIBLE);
                            docViewHolder.draftStatusText.setVisibility(View.VISIBLE);
                            // This refresh icon is what the save-failed case for import types 7
                            // and 8 shows; the finished-upload case swaps it for the download
                            // icon.
                            docViewHolder.rightButton.setImageResource(R.drawable.draft_refresh);
                            // While uploading, the row shows neutral saving text, with no fail
                            // icon and no button.
                            if (wenkuBookItem.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOADING) {
                                docViewHolder.draftFailIcon.setVisibility(View.GONE);
                                docViewHolder.draftStatusText.setText(R.string.saving);
                                docViewHolder.draftStatusText.setTextColor(this.mContext.getResources().getColor(R.color.sub_text_color));
                                docViewHolder.rightButton.setVisibility(View.GONE);
                            } else if (wenkuBookItem.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
                                docViewHolder.wkIVType.setImageDrawable(FileTypeUtils.getFileTypeDrawable(wenkuBookItem.mBook.mExtName, this.mContext));
                                docViewHolder.notDraftStatusView.setVisibility(View.VISIBLE);
                                docViewHolder.draftStatusView.setVisibility(View.GONE);
                                docViewHolder.rightButton.setVisibility(View.GONE);
                                if ((wenkuBookItem.mBook.getExtension().equals("txt") || TextUtils.isEmpty(wenkuBookItem.mBook.mPath)) && wenkuBookItem.extendShowRightBtn) {
                                    useWideRightMargin = true;
                                    docViewHolder.rightButton.setImageResource(R.drawable.md_draft_download);
                                    docViewHolder.rightButton.setVisibility(View.VISIBLE);
                                } else {
                                    docViewHolder.rightButton.setVisibility(View.GONE);
                                }
                            } else if (wenkuBookItem.mBook.isLinkBook()) {
                                docViewHolder.draftFailIcon.setVisibility(View.VISIBLE);
                                docViewHolder.draftStatusText.setTextColor(this.mContext.getResources().getColor(R.color.text_color_fail));
                                docViewHolder.draftStatusText.setText(R.string.link_save_failed);
                                docViewHolder.rightButton.setVisibility(View.GONE);
                            } else {
                                // Remaining states split by import type. Types 7 and 8 show the
                                // save-failed text with the refresh button and the wide margin;
                                // the rest hide the status text and the button. Both paths log the
                                // first line of the local file in the background.
                                if (wenkuBookItem.mBook.mImportType != 8 && wenkuBookItem.mBook.mImportType != 7) {
                                    docViewHolder.draftFailIcon.setVisibility(View.GONE);
                                    docViewHolder.draftStatusText.setVisibility(View.GONE);
                                    docViewHolder.rightButton.setVisibility(View.GONE);
                                    readFirstLineAsync(wenkuBookItem.mBook, "除了语音，图片，和链接之外的情况");
                                } else {
                                    useWideRightMargin = true;
                                    docViewHolder.draftFailIcon.setVisibility(View.VISIBLE);
                                    docViewHolder.draftStatusText.setTextColor(this.mContext.getResources().getColor(R.color.text_color_fail));
                                    docViewHolder.draftStatusText.setText(R.string.save_failed);
                                    docViewHolder.rightButton.setVisibility(View.VISIBLE);
                                    readFirstLineAsync(wenkuBookItem.mBook, "语音和图片导入");
                                }
                            }
                        } else {
                            docViewHolder.wkIVType.setImageDrawable(FileTypeUtils.getFileTypeDrawable(wenkuBookItem.mBook.mExtName, this.mContext));
                            docViewHolder.notDraftStatusView.setVisibility(View.VISIBLE);
                            docViewHolder.draftStatusView.setVisibility(View.GONE);
                            docViewHolder.rightButton.setVisibility(View.GONE);
                        }
                    } else if (this.host.getPresenter().getType() == 8) {
                        // Type 8 shows the cloud marker only for items that are not stored
                        // locally; the rest matches the default row.
                        if (wenkuBookItem.mBook.isLocal) {
                            docViewHolder.cloudIcon.setVisibility(View.GONE);
                        } else {
                            docViewHolder.cloudIcon.setVisibility(View.VISIBLE);
                        }
                        docViewHolder.wkIVType.setImageDrawable(FileTypeUtils.getFileTypeDrawable(wenkuBookItem.mBook.mExtName, this.mContext));
                        docViewHolder.notDraftStatusView.setVisibility(View.VISIBLE);
                        docViewHolder.draftStatusView.setVisibility(View.GONE);
                        docViewHolder.rightButton.setVisibility(View.GONE);
                    } else {
                        docViewHolder.wkIVType.setImageDrawable(FileTypeUtils.getFileTypeDrawable(wenkuBookItem.mBook.mExtName, this.mContext));
                        docViewHolder.notDraftStatusView.setVisibility(View.VISIBLE);
                        docViewHolder.draftStatusView.setVisibility(View.GONE);
                        docViewHolder.rightButton.setVisibility(View.GONE);
                    }
                } else {
                    docViewHolder.wkIVType.setImageDrawable(FileTypeUtils.getFileTypeDrawable(wenkuBookItem.mBook.mExtName, this.mContext));
                    docViewHolder.notDraftStatusView.setVisibility(View.VISIBLE);
                    docViewHolder.draftStatusView.setVisibility(View.GONE);
                    docViewHolder.rightButton.setVisibility(View.GONE);
                }
                // The check box mirrors the item's checked flag in edit mode and is hidden
                // otherwise, so a reused holder never keeps a stale box.
                if (isEditMode) {
                    docViewHolder.checkBox.setVisibility(View.VISIBLE);
                    docViewHolder.checkBox.setChecked(((WenkuBookItem) wenkuItem).isChecked());
                } else {
                    docViewHolder.checkBox.setVisibility(View.GONE);
                }
                // The wide right margin keeps the title clear of a visible right button; the
                // narrow one is used otherwise. If the title's layout params are not
                // RelativeLayout params, the cast throws, the exception is printed, and the title
                // keeps its previous margins.
                try {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) docViewHolder.mTitle.getLayoutParams();
                    if (useWideRightMargin) {
                        layoutParams.setMargins(0, this.topMargin, this.wideRightMargin, this.bottomMargin);
                    } else {
                        layoutParams.setMargins(0, this.topMargin, this.narrowRightMargin, this.bottomMargin);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The three listeners below read the position back from this tag when they fire.
                docViewHolder.itemView.setTag(Integer.valueOf(position));
                docViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        Interceptable interceptable = $ic;
                        if (interceptable == null || interceptable.invokeL(1048576, this, view) == null) {
                            // The click is forwarded first, in any mode.
                            if (CommonDocRecyclerAdapter.this.itemClickListener != null) {
                                CommonDocRecyclerAdapter.this.itemClickListener.onItemClick(view, (Integer) docViewHolder.itemView.getTag());
                            }
                            // isEditMode is the value captured when the row was bound. Outside
                            // edit mode, a click on a finished upload clears extendShowRightBtn
                            // and rebinds that row, so its download button and wide margin go
                            // away.
                            if (!isEditMode && wenkuBookItem.mBook.getBookUploadType() == WenkuBook.WenkuBookUploadType.UPLOAD_DONE) {
                                wenkuBookItem.extendShowRightBtn = false;
                                CommonDocRecyclerAdapter.this.notifyItemChanged(((Integer) docViewHolder.itemView.getTag()).intValue());
                            }
                        }
                    }
                });
                docViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override // android.view.View.OnLongClickListener
                    public boolean onLongClick(View view) {
                        Interceptable interceptable = $ic;
                        if (interceptable != null) {
                            InterceptResult invokeL = interceptable.invokeL(1048576, this, view);
                            if (invokeL != null) {
                                return invokeL.booleanValue;
                            }
                        }
                        // Returns true whether or not a listener is set, so the long press is
                        // always consumed and no ordinary click follows it.
                        if (CommonDocRecyclerAdapter.this.itemClickListener == null) {
                            return true;
                        }
                        CommonDocRecyclerAdapter.this.itemClickListener.onItemLongClick(view, (Integer) docViewHolder.itemView.getTag());
                        return true;
                    }
                });
                docViewHolder.rightButton.setOnClickListener(new View.OnClickListener() {
                    public static Interceptable $ic;
                    public transient FieldHolder $fh;

                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        Interceptable interceptable = $ic;
                        if ((interceptable == null || interceptable.invokeL(1048576, this, view) == null) && CommonDocRecyclerAdapter.this.itemClickListener != null) {
                            // Passes the item itself as well as the tagged position, so the
                            // listener does not have to look it up in bookItems.
                            CommonDocRecyclerAdapter.this.itemClickListener.onItemRightBtnClick(wenkuBookItem, view, (Integer) docViewHolder.itemView.getTag());
                        }
                    }
                });
            }
        }
    }

    /**
     * Logs the first line of the book's local file on a TaskExecutor2 task, keeping file reading
     * off the binding thread. It changes no view and no adapter state.
     */
    private void readFirstLineAsync(final WenkuBook wenkuBook, final String scene) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(65538, this, wenkuBook, scene) == null) {
            TaskExecutor2.executeTask(new Runnable() {
                public static Interceptable $ic;
                public transient FieldHolder $fh;

                @Override // java.lang.Runnable
                public void run() {
                    Interceptable interceptable = $ic;
                    if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
                        // A null book skips the read. A null or missing path throws inside the
                        // try, where any Throwable is only printed.
                        if (wenkuBook != null) {
                            BufferedReader bufferedReader = null;
                            try {
                                // No charset is given, so the bytes are decoded with the platform
                                // default charset.
                                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(wenkuBook.mPath)));
                                String readLine = bufferedReader.readLine();
                                LogUtils2.d("转码失败", "----第一行：" + readLine);
                            } catch (Throwable th) {
                                th.printStackTrace();
                            } finally {
                                if (bufferedReader != null) {
                                    try {
                                        bufferedReader.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces the contents of bookItems in place without notifying; a null list is ignored and
     * the current rows stay. The caller must notify afterwards, for example through
     * setData(ArrayList).
     */
    public void setData(List<WenkuBookItem> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, list) == null) {
            if (this.bookItems != null && list != null) {
                this.bookItems.clear();
                this.bookItems.addAll(list);
            }
        }
    }

    /**
     * This IAdapter form only calls notifyDataSetChanged, so every row rebinds from bookItems as
     * it stands; the argument is not read.
     */
    @Override // com.baidu.wenku.mydocument.offline.view.adapter.IAdapter
    public void setData(ArrayList<WenkuItem> arrayList) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048580, this, arrayList) == null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Deletes one row from the adapter's list. A position at or past the end is ignored, and a
     * negative one makes ArrayList.remove throw. No notify call follows, so the caller must report
     * the removal to the RecyclerView.
     */
    public void removeDataPosition(int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048579, this, position) == null) {
            if (this.bookItems != null) {
                if (this.bookItems.size() > position) {
                    this.bookItems.remove(position);
                }
            }
        }
    }

    /**
     * Holds the views of the shared row layout, looked up once per holder so that binding does not
     * search the view tree again.
     */
    class DocViewHolder extends RecyclerView.ViewHolder {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public WKCheckBox checkBox;
        public WKImageView cloudIcon;
        public RelativeLayout draftStatusView;
        public WKImageView draftFailIcon;
        public WKTextView draftStatusText;
        public WKTextView mTitle;
        public RelativeLayout notDraftStatusView;
        public WKTextView notReadText;
        public WKTextView progressText;
        public WKImageView rightButton;
        public WKTextView timeText;
        public WKImageView wkIVType;

        public DocViewHolder(View view) {
            super(view);
            // Hot-patch hook: an installed patch may take over construction.
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext initContext = TitanRuntime.newInitContext();
                Object[] args = new Object[2];
                initContext.initArgs = args;
                args[0] = CommonDocRecyclerAdapter.this;
                args[1] = view;
                interceptable.invokeUnInit(65536, initContext);
                // As in the adapter constructor, flag bit 1 means the interceptor built the
                // holder, so none of the view fields are looked up.
                if ((initContext.flag & 1) != 0) {
                    initContext.thisArg = this;
                    interceptable.invokeInitBody(65536, initContext);
                    return;
                }
            }
            // Each cast assumes the id exists in md_online_docs_new_item with the matching widget
            // type. A missing id leaves its field null, and the first bind that uses that field
            // then throws.
            this.mTitle = (WKTextView) view.findViewById(R.id.title_textview);
            this.timeText = (WKTextView) view.findViewById(R.id.tv_read_time);
            this.progressText = (WKTextView) view.findViewById(R.id.tv_reading);
            this.notReadText = (WKTextView) view.findViewById(R.id.tv_not_read);
            this.checkBox = (WKCheckBox) view.findViewById(R.id.list_item_checkbox);
            this.wkIVType = (WKImageView) view.findViewById(R.id.iv_doc_type);
            this.cloudIcon = (WKImageView) view.findViewById(R.id.iv_doc_cloud);
            this.draftStatusView = (RelativeLayout) view.findViewById(R.id.draft_status_view);
            this.notDraftStatusView = (RelativeLayout) view.findViewById(R.id.not_draft_status_view);
            this.draftFailIcon = (WKImageView) view.findViewById(R.id.draft_status_fail_icon);
            this.draftStatusText = (WKTextView) view.findViewById(R.id.draft_status_text);
            this.rightButton = (WKImageView) view.findViewById(R.id.tv_right_btn);
        }
    }
}
