/*
 * Shows one video's detail screen. On start it reads the video id from the launch intent, then
 * sends a detail request and a recommendation request without waiting between them. The detail
 * response fills the title, tags, publisher and collect state, and adds or updates a video
 * fragment in the content container. The recommendation response refills the shared feedList,
 * which backs a two-column grid under a full-width header. Picking a recommended item replaces mId
 * and reruns the same load path inside this activity, while the bottom bar handles like, share
 * (with a dimmed window) and collect (behind a login check).
 */
package com.baidu.wenku.feed.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.feed.R;
import com.baidu.wenku.feed.video.adapter.FeedVideoDetailAdapter;
import com.baidu.wenku.feed.video.entity.FeedVideoDetailEntity;
import com.baidu.wenku.feed.view.LeftAndRightItemDecoration;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.CommonFeedEntity;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.ui.widget.OvalImageView;
import com.baidu.wenku.uniformcomponent.ui.widget.WenkuCommonLoadingView;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.google.android.material.appbar.AppBarLayout;

import component.toolkit.utils.DateUtils;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import component.toolkit.utils.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情页
 */
public class FeedVideoDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Id of the video on screen. It is set from the intent extra "mId" in initData and replaced by
     * setId when a recommended item is clicked. Every request, statistic and share payload reads
     * it at the time it runs.
     */
    public String mId;
    /**
     * Share link for the current video, rebuilt in loadData as mShareUrl followed by mId, so it
     * always matches the id that was loaded last.
     */
    public String shareUrl;
    /**
     * Created lazily by whichever of requestDetail or requestRecommend runs first, then reused by
     * both.
     */
    public VideoDetailApi requestApi;
    /**
     * The same list instance is passed to the adapter in initRecyclerView, and requestRecommend
     * clears and refills it in place, so the reference must not be reassigned.
     */
    public List<CommonFeedEntity> feedList = new ArrayList();
    // 视频实体
    public FeedVideoDetailEntity.DataEntity dataEntity;

    // 加载view
    public WenkuCommonLoadingView loadingView;
    // feed ViewStub
    public ViewStub feedViewStub;
    // 视频内容容器
    public FrameLayout contentLayout;

    // 底部三个栏位
    public LinearLayout praiseLayout;
    public LinearLayout shareLayout;
    public LinearLayout collectLayout;
    // 点赞
    public OvalImageView praiseIcon;
    public WKTextView praiseText;
    // 分享
    public OvalImageView shareIcon;
    public WKTextView shareText;
    // 收藏
    public OvalImageView collectIcon;
    public WKTextView collectText;

    // 标题
    public WKTextView titleText;
    public FrameLayout expandLayout;
    public OvalImageView expandIcon;
    // 副标题
    public WKTextView playCountText;
    // 发布者信息
    public OvalImageView userAvatar;
    public WKTextView userNameText;
    public WKTextView dateText;

    // 推荐列表
    public AppBarLayout appBarLayout;
    public RecyclerView recyclerView;
    public FeedVideoDetailAdapter adapter;

    // 网络异常
    public ViewStub networkErrorStub;
    public RelativeLayout emptyLayout;

    /**
     * Tracks whether the title is showing all its lines (true) or is limited to one line (false).
     * It is toggled only by the expand control in onClick.
     */
    public boolean expanded; // 是否展开
    /**
     * Null until the first successful detail load. After that it is non-null if the provider
     * returned a fragment, and its presence decides between adding a new fragment and updating the
     * existing one.
     */
    public Fragment shareFragment; // 分享fragment
    /**
     * Base share address; loadData appends the video id to it.
     */
    public static String mShareUrl = "https://share.example/h5stbusiness/browse/jumpdownload?fromKey=buguake_zixunshipingfx&id=";

    /**
     * Set in initData and used by onDestroy to report how long the page stayed open.
     */
    public long currentTime; // 进入页面时间戳

    /**
     * 启动跳转Intent
     *
     * @param id      视频ID
     */
    public static Intent newInstance(Context context, String id) {
        // Builds the launch intent, passing the video id under the key "mId" that initData reads
        // back.
        Intent intent = new Intent(context, FeedVideoDetailActivity.class);
        intent.putExtra("mId", id);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application or a Service.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_feed_video_detail_stub;
    }

    @Override
    public void initViews() {
        super.initViews();
        // The feed layout sits inside a ViewStub, so it is inflated before any of the views below
        // are looked up; findViewById would return null for them before that.
        feedViewStub = (ViewStub) findViewById(R.id.feed_ViewStub);
        feedViewStub.inflate();
        loadingView = (WenkuCommonLoadingView) findViewById(R.id.loading_view);
        contentLayout = (FrameLayout) findViewById(R.id.fl_feed_video_content);
        praiseLayout = (LinearLayout) findViewById(R.id.ll_bottom_praise);
        praiseLayout.setOnClickListener(this);
        shareLayout = (LinearLayout) findViewById(R.id.ll_bottom_share);
        shareLayout.setOnClickListener(this);
        collectLayout = (LinearLayout) findViewById(R.id.ll_bottom_collect);
        collectLayout.setOnClickListener(this);
        praiseIcon = (OvalImageView) findViewById(R.id.iv_praise);
        praiseText = (WKTextView) findViewById(R.id.tv_praise);
        shareIcon = (OvalImageView) findViewById(R.id.iv_share);
        shareText = (WKTextView) findViewById(R.id.tv_share);
        collectIcon = (OvalImageView) findViewById(R.id.iv_collect);
        collectText = (WKTextView) findViewById(R.id.tv_collect);
        expandLayout = (FrameLayout) findViewById(R.id.fl_feed_up_down);
        expandIcon = (OvalImageView) findViewById(R.id.iv_feed_up_down);
        expandLayout.setOnClickListener(this);
        titleText = (WKTextView) findViewById(R.id.tv_feed_title);
        playCountText = (WKTextView) findViewById(R.id.tv_feed_play_count);
        userAvatar = (OvalImageView) findViewById(R.id.iv_feed_user_avatar);
        userNameText = (WKTextView) findViewById(R.id.tv_feed_user_name);
        dateText = (WKTextView) findViewById(R.id.tv_feed_user_name1);
        // The network-error layout is inflated right away and hidden, so checkNetwork and the
        // retry click can toggle emptyLayout without inflating it later.
        networkErrorStub = (ViewStub) findViewById(R.id.layout_network_error);
        networkErrorStub.inflate();
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        emptyLayout.setVisibility(View.GONE);
        emptyLayout.setOnClickListener(this);
        // The adapter must exist before initData starts requests, because the recommendation
        // callback uses the adapter and recyclerView.
        initRecyclerView();
        initData();
    }

    private void showLoading() {
        if (loadingView != null) {
            loadingView.showLoadingView(true);
        }
    }

    private void stopLoading() {
        if (loadingView != null) {
            loadingView.showLoadingView(false);
        }
    }

    /**
     * 检查网络状态
     */
    private void checkNetwork() {
        // When offline this hides the spinner and shows the retry layout, but loadData still sends
        // both requests afterward.
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            stopLoading();
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化布局控件
     */
    private void initRecyclerView() {
        appBarLayout = (AppBarLayout) findViewById(R.id.feed_AppBarLayout);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView_feed);

        // 创建GridLayoutManager实例，并设置spanCount数量为2
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        // 设置SpanSizeLookup
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header view and takes both columns; every recommended item
                // takes one column, giving two items per row.
                return position == 0 ? manager.getSpanCount() : 1;
            }
        });
        manager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(manager);

        LeftAndRightItemDecoration itemDecoration = new LeftAndRightItemDecoration();
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter receives feedList itself, which requestRecommend later fills.
        adapter = new FeedVideoDetailAdapter(this, feedList);
        adapter.setHasStableIds(true);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_feed_detail_header, null); // 头部
        adapter.setHeaderView(headerView);
        recyclerView.setAdapter(adapter);

        // item点击事件
        adapter.setOnItemClickListener(new FeedVideoDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                // Clicking a recommended item reloads this same screen in place: mId changes, then
                // the detail and recommendation requests run again for the new id.
                setId(FeedVideoDetailActivity.this, id); // 获取推荐列表videoId
                reloadData(FeedVideoDetailActivity.this, true);
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            // Called again by the retry click, so a retry reads the id from the launch intent
            // again, logs the entry statistic again and resets currentTime.
            mId = getIntent().getStringExtra("mId");
            currentTime = System.currentTimeMillis();
            CtjManager.getInstance().addAct("50530", "act_id", "50530", "nid", mId);
        }

        loadData(false);
    }

    /**
     * 获取详情信息
     */
    private void loadData(boolean isFeedIntent) {
        // Rebuilt on every load so sharing always uses the id currently shown.
        shareUrl = mShareUrl + mId;

        // The spinner is shown first. checkNetwork may hide it at once when offline, and otherwise
        // the detail callback hides it; the recommendation callback never touches it.
        showLoading();
        checkNetwork();
        sendDetailEvent();

        requestDetail(mId, isFeedIntent);
        requestRecommend();
    }

    /**
     * 发送视频详情请求事件
     */
    private void sendDetailEvent() {
        EventDispatcher.getInstance().sendEvent(new Event(137, mId));
    }

    /**
     * 视频请求
     *
     * @param id mId
     */
    private void requestDetail(String id, boolean isFeedIntent) {
        if (requestApi == null) {
            requestApi = new VideoDetailApi();
        }
        // The response must be JSON with a "status" object holding a code and a message, and a
        // "data" object. A code of 0 means success; any other code shows the server message as a
        // toast.
        HttpRequestManager.getInstance().getAsync(requestApi.buildUrl(), requestApi.buildDetailParams(id), (LoadCallback) new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String responseContent) {
                try {
                    if (!TextUtils.isEmpty(responseContent)) {
                        FeedVideoDetailEntity  model = (FeedVideoDetailEntity) JSON.parseObject(responseContent, FeedVideoDetailEntity.class);
                        // A null model or null status shows nothing, but the spinner is still
                        // stopped by finishLoading below.
                        if (model != null && model.mStatus != null) {
                            if (model.mStatus.mCode == 0) {
                                //解析data数据
                                if (model.mData != null) {
                                    setDataEntity(FeedVideoDetailActivity.this, model.mData);
                                    if (getDataEntity(FeedVideoDetailActivity.this) != null) {
                                        // A payload without an id counts as a server error: the
                                        // toast is shown and the method returns before any view
                                        // binding or fragment work.
                                        if (TextUtils.isEmpty(getDataEntity(FeedVideoDetailActivity.this).mId)) {
                                            ToastUtils.showToast(FeedVideoDetailActivity.this, "服务器开小差了...");
                                            finishLoading(FeedVideoDetailActivity.this);
                                            return;
                                        }
                                        bindEntity(FeedVideoDetailActivity.this);
                                        // The first successful load adds the share fragment to
                                        // fl_feed_video_content. Later loads update that fragment
                                        // instead, so only one is added per launch.
                                        if (shareFragment == null) {
                                            addShareFragment(FeedVideoDetailActivity.this);
                                        } else {
                                            updateShareFragment(FeedVideoDetailActivity.this);
                                        }
                                    }
                                } else {
                                    ToastUtils.showToast(FeedVideoDetailActivity.this, "服务器开小差了...");
                                }
                            } else {
                                ToastUtils.showToast(FeedVideoDetailActivity.this, model.mStatus.mMsg);
                            }
                        }
                    }
                    // Reached on every non-exception path except the empty-id return above, which
                    // stops the spinner on its own.
                    finishLoading(FeedVideoDetailActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                    finishLoading(FeedVideoDetailActivity.this);
                    ToastUtils.showToast(FeedVideoDetailActivity.this, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String responseContent) {
                super.onFailure(statusCode, responseContent);
                ToastUtils.showToast(FeedVideoDetailActivity.this, responseContent);
                finishLoading(FeedVideoDetailActivity.this);
            }
        });
    }

    /**
     * 推荐视频请求
     */
    private void requestRecommend() {
        if (requestApi == null) {
            requestApi = new VideoDetailApi();
        }
        String url = requestApi.buildRecommendUrl();
        String postParams = requestApi.buildRecommendParams("42007", "视频");
        HttpRequestManager.getInstance().postJsonAsync(url, postParams, new CodedCallback() {
            @Override
            public void onSuccess(int statusCode, String responseContent) {
                try {
                    if (!TextUtils.isEmpty(responseContent)) {
                        JSONObject jsonObject = null;
                        try {
                            // If the response has no "data" object, this chained call throws and
                            // the inner catch only logs it, so refreshList is not reached and the
                            // old list stays on screen.
                            jsonObject = new JSONObject(responseContent).optJSONObject("data").optJSONObject("itemlist");
                            if (jsonObject != null) {
                                JSONArray array = jsonObject.getJSONArray("items");
                                // A previous load's items are removed before the new ones are
                                // added, and the adapter is set on the RecyclerView again so the
                                // grid does not keep showing the removed entries.
                                if (getFeedList(FeedVideoDetailActivity.this).size() > 0) {
                                    getFeedList(FeedVideoDetailActivity.this).clear();
                                    if (getAdapter(FeedVideoDetailActivity.this) != null && getRecyclerView(FeedVideoDetailActivity.this) != null) {
                                        getRecyclerView(FeedVideoDetailActivity.this).setAdapter(getAdapter(FeedVideoDetailActivity.this));
                                    }
                                }
                                if (array != null && array.length() > 0) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject obj = array.getJSONObject(i);
                                        if (obj != null && obj.has("id") && obj.optJSONObject("data") != null) {
                                            // Items without an "id" or "data" object are skipped.
                                            // getString throws if "layout" is absent. That ends the
                                            // loop; items added before that point are kept.
                                            String id = obj.getString("id");
                                            String layout = obj.getString("layout");
                                            CommonFeedEntity entity = JSON.parseObject(obj.optJSONObject("data").toString(), CommonFeedEntity.class);
                                            // Only items whose layout is "wkst_video" are kept,
                                            // and each gets the outer item's id, which the item
                                            // click handler later passes back as the new mId.
                                            if (entity != null && TextUtils.equals(layout, "wkst_video")) {
                                                entity.id = id;
                                                getFeedList(FeedVideoDetailActivity.this).add(entity);
                                            }
                                        }
                                    }
                                }
                            }
                            // Runs even when "itemlist" is missing; with an empty list,
                            // refreshFeedList hides the grid and turns off collapsing of the app
                            // bar.
                            refreshList(FeedVideoDetailActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(FeedVideoDetailActivity.this, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String responseContent) {
                super.onFailure(statusCode, responseContent);
                // Failure of the recommendation request shows a toast but leaves the spinner as it
                // is, because the detail request owns it.
                ToastUtils.showToast(FeedVideoDetailActivity.this, responseContent);
            }
        });
    }

    /**
     * 绑定实体数据
     */
    private void bindEntityViews() {
        // The line limit is removed before the text is set so the line count reflects the full
        // title. That count decides whether the expand control is shown, and the title is then
        // collapsed to one line.
        titleText.setMaxLines(Integer.MAX_VALUE);
        titleText.setText(dataEntity.mTitle);
        expandLayout.setVisibility(titleText.getLineCount() > 1 ? View.VISIBLE : View.GONE);
        titleText.setMaxLines(1);

        StringBuilder sb = new StringBuilder();
        if (dataEntity.mTags != null && dataEntity.mTags.size() > 0) {
            // At most three tags are shown. The list is cut down in place on dataEntity, so mTags
            // keeps only those three afterward.
            if (dataEntity.mTags.size() > 3) {
                dataEntity.mTags = dataEntity.mTags.subList(0, 3);
            }
            for (String tagItem : dataEntity.mTags) {
                // Each tag is followed by a full-width bar, and the last bar is removed below. For
                // example, tags [A, B, C, D] become "A｜B｜C", and no tags give an empty string.
                sb.append(tagItem + "｜");
            }
        }
        // 去掉末尾的分隔符
        playCountText.setText(sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
        userNameText.setText(dataEntity.mSite);
        // A non-empty publish time is formatted as month and day; otherwise the preformatted mDate
        // is shown as it is.
        dateText.setText(TextUtils.isEmpty(dataEntity.mPublishTime) ? dataEntity.mDate : DateUtils.dateFormatMMDD(dataEntity.mPublishTime));
        // 头像
        GlideImageLoader.getInstance().loadCachedImage(this, dataEntity.mSiteImg, R.drawable.icon, userAvatar);
        // 收藏
        setCollectUi(dataEntity.mIsCol);
    }

    /**
     * 收藏
     */
    public void setCollectUi(String isCollect) {
        // Only the string "1" counts as collected; null or any other value shows the uncollected
        // state. The selected state of collectLayout is what onCollectClick reads to choose
        // between collecting and uncollecting.
        collectLayout.setSelected(TextUtils.equals(isCollect, "1"));
        collectIcon.setSelected(TextUtils.equals(isCollect, "1"));
        collectText.setText(TextUtils.equals(isCollect, "1") ? "已收藏" : "收藏");
    }


    /**
     * 添加分享布局
     */
    private void addShareFragmentToView() {
        // Every field given to the fragment comes from dataEntity, so this must run after
        // setDataEntity. If the provider returns null, nothing is added and the next load tries to
        // add a fragment again.
        shareFragment = BusinessServiceHub.getInstance().getVideoProvider().createVideoFragment(
                this, dataEntity.mTitle, dataEntity.mLoc, mId, shareUrl, dataEntity.mDesc, dataEntity.mImage, dataEntity.mIsCol
        );
        if (shareFragment != null) {
            // commitAllowingStateLoss lets the transaction run even if the response arrives after
            // the activity state has been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_feed_video_content, shareFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 刷新分享布局
     */
    private void refreshShareFragment() {
        if (shareFragment != null) {
            // Passes the same fields as the add path so the existing fragment switches to the
            // newly loaded video without a second fragment being added.
            BusinessServiceHub.getInstance().getVideoProvider().updateVideoFragment(
                    shareFragment, dataEntity.mTitle, dataEntity.mLoc, mId, shareUrl, dataEntity.mDesc, dataEntity.mImage, dataEntity.mIsCol
            );
        }
    }

    /**
     * 刷新推荐列表
     */
    private void refreshFeedList() {
        if (feedList.size() > 0) {
            // With items the app bar child scrolls away when the list scrolls. Without items the
            // grid is hidden and the header stays pinned.
            setAppBarScrollable(true);
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setData();
            }
        } else {
            setAppBarScrollable(false);
            recyclerView.setVisibility(View.GONE);
        }
    }

    private void setAppBarScrollable(boolean isScroll) {
        View childAt = appBarLayout.getChildAt(0);
        if (childAt != null) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) childAt.getLayoutParams();
            // A flag of 0 clears every scroll flag, which stops the header from collapsing.
            params.setScrollFlags(isScroll ? AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL : 0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_bottom_praise) {
            onPraiseClick(v);
        } else if (v.getId() == R.id.ll_bottom_share) {
            share();
        } else if (v.getId() == R.id.ll_bottom_collect) {
            onCollectClick(v);
        } else if (v.getId() == R.id.fl_feed_up_down) {
            // Switches between showing the full title and a single line, keeping the arrow icon's
            // selected state in step with expanded.
            if (!expanded) {
                expanded = true;
                expandIcon.setSelected(true);
                titleText.setMaxLines(Integer.MAX_VALUE);
            } else {
                expanded = false;
                expandIcon.setSelected(false);
                titleText.setMaxLines(1);
            }
        } else if (v.getId() == R.id.rl_empty) {
            // Retry hides the error layout and runs the whole start path again through initData.
            emptyLayout.setVisibility(View.GONE);
            // 加载失败的数据
            initData();
        }
    }

    /**
     * 点赞
     */
    private void onPraiseClick(View view) {
        if(view == null){
            return;
        }
        // Liking only switches the local view state and label; nothing in this method sends a
        // request or keeps the state, so it resets on the next launch.
        if (view.isSelected()) {
            view.setSelected(false);
            praiseIcon.setSelected(false);
            praiseText.setText("赞");
        } else {
            view.setSelected(true);
            praiseIcon.setSelected(true);
            praiseText.setText("已赞");
        }
    }

    /**
     * 分享
     */
    private void share() {
        // 统计
        CtjManager.getInstance().addAct("50533", "act_id",
                "50533", "nid", mId);
        if (dataEntity == null) {
            return;
        }
        WenkuBook book = new WenkuBook();
        book.mWkId = mId;
        book.mTitle = dataEntity.mTitle;
        book.shareDes = dataEntity.mDesc;
        book.shareUrl = shareUrl;
        book.shareSmallPicUrl = dataEntity.mImage;
        showShareDialog(this, book, 1);
    }

    /**
     * 显示分享面板
     */
    private void showShareDialog(final Activity activity, WenkuBook book, int mode) {
        // The window is dimmed to 0.4 alpha before the panel opens, and both callbacks below
        // restore it to 1.
        setBackgroundDim(activity, true);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(activity, mode, book, new ShareActions() {
            @Override
            public void onVisibilityChanged(boolean isCommonShare, boolean isShowReport) {
                updateBackgroundAlpha(FeedVideoDetailActivity.this, activity, false);
            }

            @Override
            public void onDismiss() {
                updateBackgroundAlpha(FeedVideoDetailActivity.this, activity, false);
            }
        }, true);
    }

    /**
     * 设置半透明背景
     */
    private void setBackgroundDim(Activity activity, boolean dim) {
        if (dim) {
            // 0.4 darkens the activity window behind the share panel; 1 restores full opacity.
            changeBackgroundAlpha(activity, 0.4f);
        } else {
            changeBackgroundAlpha(activity, 1f);
        }
    }

    /**
     * 设置背景透明度
     */
    private void changeBackgroundAlpha(Activity activity, float alpha) {
        if (activity != null) {
            // Changes only the alpha of this window's attributes and writes them back, which is
            // how WindowManager applies a change.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 收藏
     */
    private void onCollectClick(View view) {
        if (view == null) {
            return;
        }
        // A signed-out user is sent to login and nothing is toggled; the collect state is not
        // changed when login returns.
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(FeedVideoDetailActivity.this, 55);
        } else {
            // collectLayout's selected state decides the action: selected means uncollect,
            // otherwise collect. Its initial value comes from setCollectUi.
            if (view.isSelected()) {
                // 取消收藏
                CtjManager.getInstance().addAct("50531", "act_id",
                        "50531", "nid", mId, "isCollected", "1");
                // 更新外部UI
                BusinessServiceHub.getInstance().getVideoProvider().setCollectState(shareFragment, "0");
                // 请求自己的收藏接口
                BusinessServiceHub.getInstance().getWenkuRouter().requestPermission(mId, "", false, new ResultCallback() {
                    @Override
                    public void onSuccess(int type, Object data) {
                        view.setSelected(false);
                        // The clicked view is collectLayout, so this comparison is true on that
                        // path, and the icon and label are updated along with the layout.
                        if (view != getCollectIcon(FeedVideoDetailActivity.this)) {
                            getCollectIcon(FeedVideoDetailActivity.this).setSelected(false);
                            getCollectText(FeedVideoDetailActivity.this).setText("收藏");
                        }
                        ToastUtils.t("取消成功");
                    }

                    @Override
                    public void onError(int reason, Object data) {
                        ToastUtils.t("服务器异常，请稍后重试");
                    }
                });
            } else {
                // 收藏
                CtjManager.getInstance().addAct("50531", "act_id",
                        "50531", "nid", mId, "isCollected", "0");
                // 更新外部UI
                BusinessServiceHub.getInstance().getVideoProvider().setCollectState(shareFragment, "1");
                // 请求自己的收藏接口
                BusinessServiceHub.getInstance().getWenkuRouter().requestPermission(mId, "1", true, new ResultCallback() {
                    @Override
                    public void onSuccess(int type, Object data) {
                        view.setSelected(true);
                        if (view != getCollectIcon(FeedVideoDetailActivity.this)) {
                            getCollectIcon(FeedVideoDetailActivity.this).setSelected(true);
                            getCollectText(FeedVideoDetailActivity.this).setText("已收藏");
                        }
                        ToastUtils.t("收藏成功");
                    }

                    @Override
                    public void onError(int reason, Object data) {
                        ToastUtils.t("服务器异常，请稍后重试");
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In landscape, Back first makes the video fragment leave full screen and consumes the
            // key event; a second Back in portrait goes to the default handling.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && shareFragment != null) {
                BusinessServiceHub.getInstance().getVideoProvider().exitFullScreen(shareFragment);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Reports time on page in milliseconds, from currentTime to now. For example, entering at
        // 1000 and leaving at 61000 reports "60000".
        CtjManager.getInstance().addAct("50532", "act_id",
                "50532", "duration",
                (System.currentTimeMillis() - currentTime) + "");
        super.onDestroy();
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    @Override
    public boolean showStatusBar() {
        return false;
    }

    /**
     * The static wrappers from here on give the anonymous callbacks above access to this
     * activity's private methods and fields by taking the instance as a parameter.
     */
    public static void finishLoading(FeedVideoDetailActivity feedVideoDetailActivity) {
        feedVideoDetailActivity.stopLoading();
    }

    public static FeedVideoDetailEntity.DataEntity getDataEntity(FeedVideoDetailActivity feedVideoDetailActivity) {
        return feedVideoDetailActivity.dataEntity;
    }

    /**
     * Returns the value it stored so a caller can assign and use it in one expression.
     */
    public static FeedVideoDetailEntity.DataEntity setDataEntity(FeedVideoDetailActivity feedVideoDetailActivity, FeedVideoDetailEntity.DataEntity dataEntity2) {
        feedVideoDetailActivity.dataEntity = dataEntity2;
        return dataEntity2;
    }

    public static void addShareFragment(FeedVideoDetailActivity feedVideoDetailActivity) {
        feedVideoDetailActivity.addShareFragmentToView();
    }

    public static void updateShareFragment(FeedVideoDetailActivity feedVideoDetailActivity) {
        feedVideoDetailActivity.refreshShareFragment();
    }

    public static void updateBackgroundAlpha(FeedVideoDetailActivity feedVideoDetailActivity, Activity activity, boolean isDim) {
        feedVideoDetailActivity.setBackgroundDim(activity, isDim);
    }

    /**
     * Changes only mId; the caller must follow with reloadData to fetch and show the new video.
     */
    public static String setId(FeedVideoDetailActivity feedVideoDetailActivity, String id) {
        feedVideoDetailActivity.mId = id;
        return id;
    }

    /**
     * isFeedIntent is passed through to loadData, which forwards it to requestDetail.
     */
    public static void reloadData(FeedVideoDetailActivity feedVideoDetailActivity, boolean isFeedIntent) {
        feedVideoDetailActivity.loadData(isFeedIntent);
    }

    public static void bindEntity(FeedVideoDetailActivity feedVideoDetailActivity) {
        feedVideoDetailActivity.bindEntityViews();
    }

    /**
     * Returns the live list that the adapter uses, not a copy, so callers that clear or add change
     * what the grid shows.
     */
    public static List getFeedList(FeedVideoDetailActivity feedVideoDetailActivity) {
        return feedVideoDetailActivity.feedList;
    }

    public static FeedVideoDetailAdapter getAdapter(FeedVideoDetailActivity feedVideoDetailActivity) {
        return feedVideoDetailActivity.adapter;
    }

    public static RecyclerView getRecyclerView(FeedVideoDetailActivity feedVideoDetailActivity) {
        return feedVideoDetailActivity.recyclerView;
    }

    public static void refreshList(FeedVideoDetailActivity feedVideoDetailActivity) {
        feedVideoDetailActivity.refreshFeedList();
    }

    public static OvalImageView getCollectIcon(FeedVideoDetailActivity feedVideoDetailActivity) {
        return feedVideoDetailActivity.collectIcon;
    }

    public static WKTextView getCollectText(FeedVideoDetailActivity feedVideoDetailActivity) {
        return feedVideoDetailActivity.collectText;
    }
}
