/*
 * Inflates a gift card layout into this RelativeLayout and fills it from one GiftListBean: title,
 * formatted study count and document count, an optional description, an image loaded through
 * Glide, and the gift's documents in a RecyclerView backed by GiftItemAdapter. Every constructor
 * runs initView, so the views and adapter exist before setGiftData is called. setGiftData sizes
 * the list by whether a description is present, then hands the documents to the adapter. Clicks on
 * the collect button go to the GiftItemListener with the position stored by the last setGiftData
 * call.
 */
package com.baidu.wenku.operationsh5module.newbiegift.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.operationsh5module.R;
import com.baidu.wenku.uniformcomponent.model.CommonDialogEntity;

public class NewbieGiftItem extends RelativeLayout implements View.OnClickListener {

    /**
     * The item itself is this button's click listener, so its clicks arrive in onClick.
     */
    public View collectButton;


    public WKImageView imageView;
    public WKTextView mTitle;
    public WKTextView subTitleView;
    public WKTextView descriptionView;
    public WKTextView docNumView;

    public GiftItemListener listener;
    public RecyclerView mRecyclerView;

    public GiftItemAdapter adapter;
    /**
     * The position reported to the listener on a collect click; it stays at its default of 0 until
     * setGiftData sets it.
     */
    public int mListPosition;

    public NewbieGiftItem(Context context) {
        super(context);
        initView(context);
    }

    public NewbieGiftItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewbieGiftItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        // Passing this as the root attaches the inflated children to this view, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.item_newbie_gift, this);
        findViewById(R.id.newbie_gift_item_root);
        imageView = (WKImageView) findViewById(R.id.newbie_gift_item_image);
        mTitle = (WKTextView) findViewById(R.id.newbie_gift_item_title);
        subTitleView = (WKTextView) findViewById(R.id.newbie_gift_item_sub_title);
        descriptionView = (WKTextView) findViewById(R.id.newbie_gift_item_description);
        docNumView = (WKTextView) findViewById(R.id.newbie_gift_item_doc_num);
        mRecyclerView = (RecyclerView) findViewById(R.id.newbie_gift_item_list);

        collectButton = findViewById(R.id.newbie_gift_collect_btn);
        collectButton.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());

        // The adapter's document click callback does nothing here.
        adapter = new GiftItemAdapter(new GiftItemAdapter.GiftDocItemListener() {
            @Override
            public void onItemClick(View view) {
                // Todo item click
            }
        }, context);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * giftBean must not be null, since its fields are read without a check; the adapter check only
     * returns early if initView did not finish.
     */
    public void setGiftData(CommonDialogEntity.GiftListBean giftBean, int posiiton) {
        if (adapter == null) {
            return;
        }
        // The list height is set before the adapter gets the documents, so the new items are laid
        // out in the resized list.
        adjustListHeight(giftBean.desc);
        adapter.updateData(giftBean.docs);
        adapter.setFlowGift(giftBean.isFlow);
        mListPosition = posiiton;
        mTitle.setText(giftBean.title);
        subTitleView.setText(getResources().getString(R.string.newbie_gift_item_sub_title, giftBean.studyNum));
        // A null or empty description hides the view with GONE, so it also takes no space in the
        // layout.
        if (TextUtils.isEmpty(giftBean.desc)) {
            descriptionView.setVisibility(GONE);
        } else {
            descriptionView.setVisibility(VISIBLE);
            descriptionView.setText(giftBean.desc);
        }
        docNumView.setText(getResources().getString(R.string.newbie_gift_item_doc_num, giftBean.total));
        GlideImageLoader.getInstance().loadImage(getContext(), giftBean.img, imageView, false);
    }

    /**
     * Sets the list's height to two document rows without a description, or one row with it; for
     * example, a dimension of 60.5px casts to 60, giving 120 or 60. The cast of the layout params
     * requires the RecyclerView's parent to be a LinearLayout.
     */
    private void adjustListHeight(String desc) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        int itemHeight = (int) getContext().getResources().getDimension(R.dimen.newbie_doc_list_height);
        // 如果描述为空就只会显示2行；不为空则显示1行
        if (TextUtils.isEmpty(desc)) {
            layoutParams.height = 2 * itemHeight;
        } else {
            layoutParams.height = itemHeight;
        }
        mRecyclerView.setLayoutParams(layoutParams);
    }


    /**
     * onClick calls this listener without a null check, so it is expected to be set before the
     * button can be clicked.
     */
    public void setItemListener(GiftItemListener itemListener) {
        listener = itemListener;

    }

    @Override
    public void onClick(View v) {
        listener.onGiftClick(v, mListPosition);
    }

    public interface GiftItemListener {
        void onGiftClick(View v, int position);

    }
}
