/*
 * Shows the detail page of a document collection identified by a pack id, listing its items in a
 * two-column grid and letting the user buy, share or email it. The presenter loads the data and
 * calls back through the view methods, which switch to the UI thread, store the package info and
 * redraw the adapter and buy button. Buying needs a login: when logged out, buy() opens login with
 * request code 57, and onLoginSuccess then sets pendingBuy and reloads, so the next
 * updateBuyButton resumes payment. On finish, a background task records the collection in local
 * history after a sync request reports success or error.
 */
package com.baidu.wenku.wkcorpus.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.common.misc.EmailShareHelper;
import com.baidu.wenku.shareservicecomponent.listener.ShareActions;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.model.bean.CorpusHistoryEntity;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.wkcorpus.R;
import com.baidu.wenku.wkcorpus.detail.adapter.CorpusAdapter;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusEntity;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusState;
import com.baidu.wenku.wkcorpus.detail.presenter.CorpusDetailPresenter;
import com.baidu.wenku.wkcorpus.detail.presenter.CorpusView;
import com.baidu.wenku.wkcorpus.history.CorpusHistoryDao;

import component.toolkit.utils.toast.ToastCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorpusDetailActivity extends BaseFragmentActivity implements ILoginListener, CorpusView {
    private RecyclerView bodyList;
    private View backButton;
    private View shareButton;
    private TextView buyButton;
    private View errorView;
    private CorpusAdapter adapter;
    private GridLayoutManager layoutManager;
    private CorpusDetailPresenter presenter;

    /**
     * Whether the list is shown expanded. The item decoration reads it to decide whether positions
     * 5 and 6 get a negative bottom offset, and it is set both by the adapter's expand listener
     * and by the presenter through setExpand.
     */
    private boolean expanded;
    /**
     * Last package info read from the presenter in loadCorpusData. It is null until data loads,
     * and the buy, share and email actions do nothing while it is null.
     */
    private CorpusEntity.PackageInfo packageInfo;
    private CorpusHistoryEntity historyEntity;
    private boolean pendingBuy;//未登录时是否触发购买，登陆后可以直接触发支付

    /**
     * Pack id from the launching intent. It is used for the first load, for the reload after login
     * and as the history key in finish().
     */
    private String mPackId;

    public CorpusDetailActivity() {
        super();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_corpus_detail;
    }

    @Override
    public void getExtraData(Intent intent) {
        super.getExtraData(intent);
        // Read under the same "packId" key that startCorpusDetailActivity writes; it is null if
        // the launching intent carries no such extra.
        mPackId = intent.getStringExtra("packId");
    }

    @Override
    public void initViews() {
        super.initViews();
        bodyList = this.<RecyclerView>findViewById(R.id.rl_body);
        backButton = findViewById(R.id.back_btn);
        shareButton = findViewById(R.id.tv_share);
        buyButton = this.<TextView>findViewById(R.id.btn_buy);
        errorView = findViewById(R.id.corpus_rl_error);

        backButton.setOnClickListener(clickListener);
        shareButton.setOnClickListener(clickListener);
        buyButton.setOnClickListener(clickListener);
        presenter = new CorpusDetailPresenter(this);
        layoutManager = new GridLayoutManager(this, 2);
        // With two spans, view types 1 and 3 fill the full width, while types 2 and 4 take one
        // span each so two of them sit side by side. Any other type, or a missing adapter, gets
        // span 0.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The adapter is created only after this lookup is installed, so it can still be
                // null here.
                if (adapter == null) {
                    return 0;
                }
                int type = adapter.getItemViewType(position);
                if (type == 1 || type == 3) {
                    return 2;
                }
                if (type == 4 || type == 2) {
                    return 1;
                }
                return 0;
            }
        });
        bodyList.setLayoutManager(layoutManager);
        adapter = new CorpusAdapter(this);
        bodyList.setAdapter(adapter);
        // Stores the new state before rebuilding, so the item decoration sees it on the next
        // layout; the whole list is then replaced from presenter.buildItems().
        adapter.setExpandListener(new CorpusAdapter.ExpandListener() {
            @Override
            public void onExpand(boolean expand) {
                expanded = expand;
                adapter.setData(presenter.buildItems());
                adapter.notifyDataSetChanged();
            }
        });
        bodyList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, android.view.View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // While collapsed, children at adapter positions 5 and 6 get a bottom offset of
                // minus 100 dp, which pulls the following rows up over them. When expanded, every
                // item gets zero.
                if ((position == 5 || position == 6) && !expanded) {
                    outRect.bottom = -DeviceInfoUtils.dp2px(CorpusDetailActivity.this, 100.0f);
                } else {
                    outRect.bottom = 0;
                }
            }
        });
        //加载数据
        presenter.reloadCorpus(mPackId);

        // Registered here and removed in onDestroy; the listener acts only on logins with request
        // code 57.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);
    }


    public static void startCorpusDetailActivity(Context context, String srcId) {
        Intent intent = new Intent(context, CorpusDetailActivity.class);
        intent.putExtra("packId", srcId);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, or
        // Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Routes the three buttons by view id. The buy button starts payment when buyStatus is 0 and
     * sends the email for any other value, and it does nothing before package info has loaded.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.back_btn) {
                finish();
            } else if (id == R.id.btn_buy) {
                if (packageInfo != null) {
                    if (packageInfo.buyStatus == 0) {
                        buy();
                    } else {
                        sendPurchaseEmail();
                    }
                }
            } else if (id == R.id.tv_share) {
                share();
            }
        }
    };

    /**
     * Builds the email body from the package title, the document count and a download link on the
     * pack id, then hands the subject and body to EmailShareHelper.
     */
    private void sendPurchaseEmail() {
        if (packageInfo != null) {
            String downloadUrl = "https://library.example/wenji/" + packageInfo.packId;
            String title = "亲爱的不挂科用户: \n";
            String content = title + "您在不挂科成功购买了《" + packageInfo.title + "》，内含优质文档『" + packageInfo.docNum + "』篇，因文集文件较大，建议您点击链接登录文库账号，下载完整文集内容。\n" + downloadUrl + "\n感谢您对不挂科的支持！";
            EmailShareHelper.sendTextByEmail(this, "《" + packageInfo.title + "》", content);
        }
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLoginSuccess(int loginType) {
        // 57 is the request code that buy() passes to openLoginForResult, so only logins started
        // from this page's buy button resume the purchase. The flag is set and the data reloaded,
        // and updateBuyButton then calls buy() if the package is still unbought.
        if (loginType == 57) {
            pendingBuy = true;
            presenter.reloadCorpus(mPackId);
        }
    }

    @Override
    public void onLogoutSuccess() {
    }

    private void buy() {
        // A logged-out user is sent to login instead, and the purchase continues through
        // onLoginSuccess.
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 57);
            return;
        }
        if (packageInfo != null) {
            Bundle bundle = new Bundle();
            // price is held as a string and must parse as a float, e.g. "9.9" becomes 9.9f; a
            // non-numeric value throws NumberFormatException here.
            bundle.putFloat("corpus_price", Float.parseFloat(packageInfo.price));
            bundle.putString("corpus_title", packageInfo.title);
            bundle.putString("corpus_cover", packageInfo.cover);
            bundle.putString("corpus_docNum", packageInfo.docNum);
            bundle.putString("corpus_id", packageInfo.packId);
            // On success the local package info is marked bought and the button is switched to the
            // email state directly, without reloading, so the next click sends the email.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openCorpusPay(this, bundle, new PayCallback() {
                @Override
                public void onPaySuccess() {
                    ToastCompat.makeText(CorpusDetailActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                    if (packageInfo != null) {
                        packageInfo.buyStatus = 1;
                    }
                    buyButton.setText("发送到邮箱");
                    buyButton.setBackground(getResources().getDrawable(R.drawable.corpus_email_btn_bg));
                }

                @Override
                public void onPayFailed() {
                    ToastCompat.makeText(CorpusDetailActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void payCancel() {
                    ToastCompat.makeText(CorpusDetailActivity.this, "取消支付", Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    @Override
    public void loadCorpusData(final List<CorpusState> list) {
        // Posted to the UI thread because it touches views; the package info is re-read from the
        // presenter on each call.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                packageInfo = presenter.getPackageInfo();
                // Content is shown only when mainStatus is exactly "2". A missing package or any
                // other status shows the error view and leaves the adapter and button untouched.
                if (packageInfo == null || !"2".equals(packageInfo.mainStatus)) {
                    showEmptyView();
                    return;
                }
                adapter.setData(list);
                adapter.notifyDataSetChanged();
                // Called after the list is filled, so a pending post-login purchase starts only
                // once the content is shown.
                updateBuyButton();
            }
        });
    }

    private void showEmptyView() {
        // Posts itself to the UI thread so that callers such as loadDataError can invoke it from
        // any thread.
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Maps buyStatus to the button. 0 shows the price with the buy background and resumes any
     * pending purchase, 1 shows the email label, and other values leave the button as it is.
     */
    private void updateBuyButton() {
        if (packageInfo != null) {
            if (packageInfo.buyStatus == 0) {
                buyButton.setText("¥" + packageInfo.price + "立即抢购");
                buyButton.setBackground(getResources().getDrawable(R.drawable.corpus_buy_btn_bg));
                if (pendingBuy) {
                    pendingBuy = false;
                    buy();
                }
            } else if (packageInfo.buyStatus == 1) {
                buyButton.setText("发送到邮箱");
                buyButton.setBackground(getResources().getDrawable(R.drawable.corpus_email_btn_bg));
            }
        }
    }

    @Override
    public void loadDataError() {
        showEmptyView();
    }

    @Override
    public void setExpand(boolean expand) {
        // Only stores the state without redrawing; refreshPage does the redraw.
        expanded = expand;
    }

    @Override
    public void refreshPage() {
        TaskExecutor2.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.setData(presenter.buildItems());
                adapter.notifyDataSetChanged();
            }
        });
    }


    //---------------------------
    // lifecycle
    //---------------------------
    @Override
    public void finish() {
        // super.finish() runs first so the page closes at once; the history write happens
        // afterwards on a background task.
        super.finish();
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPackId)) {
                    return;
                }
                final boolean isExist; // 记录历史中是否已存在
                // An existing row means the entry will be updated. Otherwise a new entity is built
                // from the loaded package info, and if nothing was loaded, no history is written.
                historyEntity = CorpusHistoryDao.getInstance().findByPackId(mPackId);
                if (historyEntity == null) {
                    if (presenter != null) {
                        CorpusEntity.PackageInfo packageInfo = presenter.getPackageInfo();
                        if (packageInfo == null) {
                            return;
                        }
                        historyEntity = new CorpusHistoryEntity();
                        historyEntity.mPckId = packageInfo.packId;
                        historyEntity.mTitle = packageInfo.title;
                        historyEntity.mCover = packageInfo.cover;
                        historyEntity.mDocCount = packageInfo.docNum;
                        historyEntity.mViewCount = packageInfo.viewCount + "";
                        historyEntity.mPrice = packageInfo.price;
                        historyEntity.mOriginalPrice = packageInfo.originalPrice;
                        historyEntity.mSource = "na";
                    }
                    isExist = false;
                } else {
                    isExist = true;
                }
                //云同步
                Map<String, String> map = new HashMap<>();
                // Pairs the pack id with the current time in whole seconds, e.g. 1700000000123 ms
                // becomes "1700000000".
                map.put(mPackId, String.valueOf(System.currentTimeMillis() / 1000));
                // History is saved whether the request succeeds or fails; only the mCloudSync
                // value differs.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().loadRecommendWithParams(map, new ParamsBaseListener() {
                    @Override
                    public void onSuccess(int status, Object obj) {
                        historyEntity.mCloudSync = 1;//云同步状态为1
                        saveHistoryAsync(historyEntity, isExist);
                    }

                    @Override
                    public void onError(int status, Object obj) {
                        historyEntity.mCloudSync = 0;//云同步状态为0
                        saveHistoryAsync(historyEntity, isExist);
                    }
                });
            }
        });
    }


    /**
     * 异步保存文集历史
     */
    private void saveHistoryAsync(final CorpusHistoryEntity entity, final boolean isExist) {
        // Writes on a background task. Entities without a pack id are skipped, and isExist chooses
        // between an update keyed by pack id and an insert.
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                if (entity != null && !TextUtils.isEmpty(entity.mPckId)) {
                    if (isExist) {
                        CorpusHistoryDao.getInstance().updateHistory(entity.mPckId, entity);
                    } else {
                        CorpusHistoryDao.getInstance().insertHistory(entity);
                    }
                }
            }
        });
    }

    public void share() {
        // Sharing needs loaded package info with a non-empty pack id. The share link is built from
        // that id, and the cover serves as the small picture.
        if (packageInfo != null && !TextUtils.isEmpty(packageInfo.packId)) {
            WenkuBook book = new WenkuBook();
            book.mTitle = packageInfo.title;
            book.shareUrl = "https://m.library.example/wenji/" + packageInfo.packId;
            book.shareSmallPicUrl = packageInfo.cover;
            book.shareDes = "五星推荐！我发现了超棒的文档，快来一起学习！";
            shareBook(this, book, 1);
        }
    }

    private void shareBook(final Activity activity, WenkuBook book, int type) {
        // Dims the window before the popup appears; a visibility change or reset of the popup
        // restores full opacity.
        setBackgroundDimmed(activity, true);
        BusinessServiceHub.getInstance().getWenkuBusinessManager().showShareDocPopup(activity, type, book, new ShareActions() {
            @Override
            public void onVisibilityChanged(boolean isVisible, boolean fromRedPacket) {
                setBackgroundDimmed(activity, false);
            }

            @Override
            public void onReset() {
                setBackgroundDimmed(activity, false);
            }
        }, true);
    }

    private void setBackgroundDimmed(Activity activity, boolean dimmed) {
        if (dimmed) {
            changeBackgroundAlpha(activity, 0.4f);
        } else {
            changeBackgroundAlpha(activity, 1.0f);
        }
    }

    /**
     * A window alpha of 0.4 darkens the whole activity window and 1.0 restores it. The change
     * takes effect only when the modified attributes are written back.
     */
    private void changeBackgroundAlpha(Activity activity, float alpha) {
        if (null != activity) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            activity.getWindow().setAttributes(lp);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with addLoginListener in initViews, so the manager stops calling this activity
        // once it is destroyed.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
    }

    /**
     * Result callback passed to openCorpusPay. In buy() each outcome shows a toast, and only
     * onPaySuccess changes state.
     */
    public interface PayCallback {
        void onPaySuccess();

        void onPayFailed();

        void payCancel();
    }
}
