/*
 * Binds a list of AnswerSearchItemEntity rows into a RecyclerView, using one view holder over two
 * layouts. When section is "wangke", rows use the online-class layout and show platform and
 * teacher. Otherwise they use the answer layout, with grade, subject and version tags, a top
 * divider on every row but the first, and reading progress. Rows arrive through refreshData, which
 * replaces or appends. The collect methods find rows by answerId, change isCollect and notify only
 * the rows they change, while updateProcess pushes one in-memory progress value. Taps on a row or
 * its add control go to the single OnItemClickListener with the position and entity.
 */
package com.baidu.wenku.findanswer.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.detail.model.info.manager.AnswerInfoManager;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.main.protocol.OnItemClickListener;
import com.baidu.wenku.findanswer.main.widget.WkItemAddView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HotAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public OnItemClickListener itemClickListener;
    public List<AnswerSearchItemEntity> items;
    public Context mContext;
    /**
     * Together with processText, names the one answer whose progress text overrides the stored
     * value while binding; set only through updateProcess.
     */
    public String processAnswerId;
    public String processText;
    /**
     * Compared with "wangke" both when inflating and when binding; null or any other value picks
     * the answer layout.
     */
    public String section;

    public HotAnswerAdapter(Context context) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[1];
            initContext.initArgs = initArgs;
            initArgs[0] = context;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        // Starts empty rather than null, so the add, clear and search methods can use it without a
        // null check.
        this.items = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * Does not notify, and holders already created keep the layout inflated for the old section,
     * so this call belongs before any rows are shown.
     */
    public void registerSection(String section) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048581, this, section) == null) {
            this.section = section;
        }
    }

    /**
     * z true replaces the rows and false appends; a null list is ignored, and an empty list
     * changes nothing when appending.
     */
    public void refreshData(List<AnswerSearchItemEntity> list, boolean z) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLZ(1048580, this, list, z) == null) {
            if (list == null) {
                return;
            }
            if (z || list.size() != 0) {
                if (z) {
                    this.items.clear();
                }
                // Example: with 10 rows held and 5 appended, this calls
                // notifyItemRangeInserted(10, 5). When replacing, size is 0 after the clear, so
                // the else branch always does a full refresh; it does the same when the adapter
                // was empty before.
                int size = this.items.size();
                int size2 = list.size();
                this.items.addAll(list);
                // Both counts can be above zero only when appending to existing rows, the one case
                // with an exact insert range.
                if (size > 0 && size2 > 0) {
                    notifyItemRangeInserted(size, size2);
                } else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void clear() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Read at bind time for the add control but at tap time for row clicks, so a listener set
     * later reaches row taps at once and the add control only after a rebind.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048586, this, onItemClickListener) == null) {
            this.itemClickListener = onItemClickListener;
        }
    }

    @Override
    public int getItemCount() {
        InterceptResult invokeV;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeV = interceptable.invokeV(1048577, this)) != null) {
            return invokeV.intValue;
        }
        List<AnswerSearchItemEntity> list = this.items;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        InterceptResult invokeLI;
        View view;
        Interceptable interceptable = $ic;
        if (interceptable != null && (invokeLI = interceptable.invokeLI(1048579, this, viewGroup, i)) != null) {
            return (RecyclerView.ViewHolder) invokeLI.objValue;
        }
        // The layout is fixed when the holder is created, and getItemViewType is not overridden,
        // so a recycled holder keeps the layout of the section in force when it was inflated.
        if ("wangke".equals(this.section)) {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_hot_online_class_item, viewGroup, false);
        } else {
            view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_hot_answer_item, viewGroup, false);
        }
        return new HotAnswerViewHolder(view);
    }

    /**
     * Serves both layouts, so each must contain add_item_layout, because the constructor calls
     * setVisibility on it with no null check. Any other missing view fails only inside the try
     * block of onBindViewHolder.
     */
    private class HotAnswerViewHolder extends RecyclerView.ViewHolder {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public View topView;
        public ImageView icon;
        public WKTextView titleView;
        public WKTextView authorView;
        public WKTextView gradeView;
        public WKTextView subjectView;
        public WKTextView versionView;
        public TextView readerPercentView;
        public WkItemAddView addItemView;

        public HotAnswerViewHolder(View view) {
            super(view);
            Interceptable interceptable = $ic;
            if (interceptable != null) {
                InitContext initContext = TitanRuntime.newInitContext();
                Object[] initArgs = new Object[2];
                initContext.initArgs = initArgs;
                initArgs[0] = HotAnswerAdapter.this;
                initArgs[1] = view;
                interceptable.invokeUnInit(65536, initContext);
                int flag = initContext.flag;
                if ((flag & 1) != 0) {
                    int i = flag & 2;
                    initContext.thisArg = this;
                    interceptable.invokeInitBody(65536, initContext);
                    return;
                }
            }
            this.topView = view.findViewById(R.id.top_view);
            this.icon = (ImageView) view.findViewById(R.id.hot_answer_item_cover);
            this.titleView = (WKTextView) view.findViewById(R.id.hot_answer_item_title);
            this.authorView = (WKTextView) view.findViewById(R.id.hot_answer_item_author);
            this.gradeView = (WKTextView) view.findViewById(R.id.hot_answer_item_grade);
            this.subjectView = (WKTextView) view.findViewById(R.id.hot_answer_item_subject);
            this.versionView = (WKTextView) view.findViewById(R.id.hot_answer_item_version);
            this.readerPercentView = (TextView) view.findViewById(R.id.reader_precent_tv);
            this.addItemView = (WkItemAddView) view.findViewById(R.id.add_item_layout);
            // The add control starts hidden, though its state and listener are
            // still bound per row.
            this.addItemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048578, this, holder, position) == null) {
            // instanceof already rejects null, and a holder of any other type is left unbound.
            if (holder != null && holder instanceof HotAnswerViewHolder) {
                List<AnswerSearchItemEntity> list = this.items;
                if (list != null) {
                    // Any exception while binding, such as a stale position or a short tag list,
                    // is printed and leaves the row partly bound, with values kept from its
                    // recycled use.
                    try {
                        HotAnswerViewHolder viewHolder = (HotAnswerViewHolder) holder;
                        AnswerSearchItemEntity entity = list.get(position);
                        viewHolder.titleView.setText(entity.title);
                        // The placeholder drawable for the cover load below, chosen by section.
                        int defaultImage;
                        if ("wangke".equals(this.section)) {
                            // online class item: platform and teacher instead of tags and progress
                            defaultImage = R.drawable.online_class_search_img_default;
                            viewHolder.authorView.setVisibility(View.VISIBLE);
                            String author = null;
                            // Example: platform "P" and teacher "T" give "P", a separator
                            // character, then "T". With only one of them, that one is shown; with
                            // neither, the text is cleared so no recycled text stays.
                            if (!TextUtils.isEmpty(entity.platformName) && !TextUtils.isEmpty(entity.teacher)) {
                                author = entity.platformName + "\u3000" + entity.teacher;
                            } else if (!TextUtils.isEmpty(entity.platformName)) {
                                author = entity.platformName;
                            } else if (!TextUtils.isEmpty(entity.teacher)) {
                                author = entity.teacher;
                            }
                            if (!TextUtils.isEmpty(author)) {
                                viewHolder.authorView.setText(author);
                            } else {
                                viewHolder.authorView.setText("");
                            }
                            // The divider is hidden on every online-class row, including the
                            // first.
                            viewHolder.topView.setVisibility(View.GONE);
                            viewHolder.gradeView.setVisibility(View.GONE);
                            viewHolder.subjectView.setVisibility(View.GONE);
                            viewHolder.versionView.setVisibility(View.GONE);
                        } else {
                            defaultImage = R.drawable.find_answer_img_default;
                            viewHolder.authorView.setVisibility(View.GONE);
                            // Needs at least three tags, read as grade, subject and version in
                            // that order; a shorter list throws into the catch. With null tags,
                            // the three views keep the visibility and text from the row's previous
                            // use.
                            if (entity.tags != null) {
                                viewHolder.gradeView.setVisibility(View.VISIBLE);
                                viewHolder.subjectView.setVisibility(View.VISIBLE);
                                viewHolder.versionView.setVisibility(View.VISIBLE);
                                viewHolder.gradeView.setText(entity.tags.get(0));
                                viewHolder.subjectView.setText(entity.tags.get(1));
                                viewHolder.versionView.setText(entity.tags.get(2));
                            }
                            // The first row has no divider above it.
                            if (position == 0) {
                                viewHolder.topView.setVisibility(View.GONE);
                            } else {
                                viewHolder.topView.setVisibility(View.VISIBLE);
                            }
                            // answerId must be non-null, or this throws into the catch below.
                            // In-memory progress wins over the value from
                            // AnswerInfoManager.
                            if (entity.answerId.equals(this.processAnswerId) && !TextUtils.isEmpty(this.processText)) {
                                viewHolder.readerPercentView.setVisibility(View.VISIBLE);
                                viewHolder.readerPercentView.setText("\u5df2\u9605\u8bfb" + this.processText);
                            } else {
                                // The stored progress for this answer; an empty result hides the
                                // label so a recycled row does not keep old progress text.
                                String progress = AnswerInfoManager.getInstance()
                                        .getProgressPercent(entity.answerId);
                                if (!TextUtils.isEmpty(progress)) {
                                    viewHolder.readerPercentView.setVisibility(View.VISIBLE);
                                    viewHolder.readerPercentView.setText("\u5df2\u9605\u8bfb" + progress);
                                } else {
                                    viewHolder.readerPercentView.setVisibility(View.GONE);
                                }
                            }
                        }
                        // A local cover file is preferred; thumbImg is loaded only when no local
                        // path is set.
                        if (!TextUtils.isEmpty(entity.localCoverPath)) {
                            GlideImageLoader.getInstance().loadFileImage(this.mContext, new File(entity.localCoverPath),
                                    defaultImage, viewHolder.icon);
                        } else {
                            GlideImageLoader.getInstance().loadCachedImage(this.mContext, entity.thumbImg, defaultImage,
                                    viewHolder.icon);
                        }
                        // Only an isCollect value of 1 counts as collected: the control then shows
                        // the added state and is disabled, and any other value enables it.
                        if (entity.isCollect == 1) {
                            viewHolder.addItemView.setAddbg();
                            viewHolder.addItemView.setEnabled(false);
                        } else {
                            viewHolder.addItemView.setUnAddbg();
                            viewHolder.addItemView.setEnabled(true);
                        }
                        // The listener, entity and position are captured at bind time, so they
                        // stay current only while rows are rebound after each change.
                        viewHolder.addItemView.setOnItemClickListener(this.itemClickListener, entity, position);
                        // The click reads items.get(position) when tapped rather than the bound
                        // entity, so if rows shift without a rebind it reports whatever row now
                        // sits at that index.
                        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (itemClickListener != null) {
                                    try {
                                        itemClickListener.onItemClick(view, position, items.get(position));
                                    } catch (Exception e) {
                                        // click on a stale position is ignored
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Only one answer's progress is held, and a later call replaces it. The row's position isn't
     * looked up, so every row is rebound.
     */
    public void updateProcess(String answerId, String processText) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048587, this, answerId, processText) == null) {
            this.processAnswerId = answerId;
            this.processText = processText;
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the first row whose answerId equals the argument's, writes the new flag into both the
     * argument and that row, and refreshes only that row. Example: a match at row 3 with z true
     * sets isCollect to 1 on both and calls notifyItemChanged(3). With no match, neither object
     * changes. The argument's answerId must not be null, since equals is called on it.
     */
    public void setItemCollect(boolean z, AnswerSearchItemEntity answerSearchItemEntity) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeZL(1048583, this, z, answerSearchItemEntity) == null) {
            if (answerSearchItemEntity == null) {
                return;
            }
            int i = -1;
            int i2 = 0;
            while (true) {
                if (i2 >= this.items.size()) {
                    break;
                } else if (answerSearchItemEntity.answerId.equals(this.items.get(i2).answerId)) {
                    i = i2;
                    break;
                } else {
                    i2++;
                }
            }
            if (i != -1) {
                if (z) {
                    answerSearchItemEntity.isCollect = 1;
                } else {
                    answerSearchItemEntity.isCollect = 0;
                }
                this.items.get(i).isCollect = answerSearchItemEntity.isCollect;
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Marks only the first row with the given answerId. A null or empty id matches nothing.
     */
    public void setItemCollect(String answerId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048582, this, answerId) == null) {
            int i = -1;
            int i2 = 0;
            while (true) {
                if (i2 >= this.items.size()) {
                    break;
                }
                if (!TextUtils.isEmpty(answerId) && answerId.equals(this.items.get(i2).answerId)) {
                    this.items.get(i2).isCollect = 1;
                    i = i2;
                    break;
                }
                i2++;
            }
            if (i != -1) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Mirror of setItemCollect(String): clears isCollect on the first row with this id only, so
     * later duplicates keep their flag; a null or empty id matches nothing.
     */
    public void setItemUnCollect(String answerId) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048585, this, answerId) == null) {
            int i = -1;
            int i2 = 0;
            while (true) {
                if (i2 >= this.items.size()) {
                    break;
                }
                if (!TextUtils.isEmpty(answerId) && answerId.equals(this.items.get(i2).answerId)) {
                    this.items.get(i2).isCollect = 0;
                    i = i2;
                    break;
                }
                i2++;
            }
            if (i != -1) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Unlike the single-id methods, clears every matching row for every id, so duplicates are all
     * reset. Example: for ids a and b, with a at rows 0 and 4, this clears rows 0 and 4 plus any b
     * rows. The whole range is then refreshed even if nothing matched, and a null list throws.
     */
    public void setItemMoreUnCollect(List<String> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048584, this, list) == null) {
            for (String str : list) {
                for (int i = 0; i < this.items.size(); i++) {
                    // Null rows and empty ids are skipped here; the single-id loops check only for
                    // empty ids.
                    if (this.items.get(i) != null && !TextUtils.isEmpty(str) && str.equals(this.items.get(i).answerId)) {
                        this.items.get(i).isCollect = 0;
                    }
                }
            }
            notifyItemRangeChanged(0, this.items.size());
        }
    }
}
