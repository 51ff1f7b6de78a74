/*
 * Shows one of several personal document lists, picked by the integer "source" extra of the
 * launching intent. getExtraData reads that value and then either swaps a fragment into the
 * container, hands the intent extras to the router for the voice page, or finishes the activity.
 * The activity is registered as a login listener from initViews until onDestroy. That link lets a
 * link import that needed a login resume with the stored pendingLink once login of type 5
 * succeeds. onResume records an exposure statistic for three of the sources, and onBackPressed may
 * run a document permission check before leaving.
 */
package com.baidu.wenku.mydocument.online.view;

import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.mydocument.R;
import com.baidu.wenku.mydocument.online.presenter.MyImportPresenter;
import com.baidu.wenku.mydocument.online.presenter.MyPcDownloadPresenter;
import com.baidu.wenku.mydocument.online.presenter.PcCollectPresenter;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.contract.ImportContracts;
import com.baidu.wenku.uniformcomponent.configuration.ConfigState;
import com.baidu.wenku.uniformcomponent.listener.ILoginListener;
import com.baidu.wenku.uniformcomponent.service.PermissionsChecker;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

public class CommonDocActivity extends BaseFragmentActivity implements ImportContracts.ImportCallbacks, ILoginListener {
    /**
     * Values of the "source" extra: 1, 2, 3, 5, 6 and 7 show a list fragment, 4 hands off to the
     * router, and 0 or any unknown value closes the activity.
     */
    public static final int SOURCE_NONE = 0;
    public static final int SOURCE_RECENT_READ = 1;
    public static final int SOURCE_MY_COLLECT_PAGE = 2;
    public static final int SOURCE_MY_PC = 3;
    public static final int SOURCE_VOICE = 4;
    public static final int SOURCE_MY_IMPORT = 5;
    public static final int SOURCE_MY_UPLOAD = 6;
    public static final int SOURCE_MY_ESSAY = 7;
    /**
     * Intent extra key read in getExtraData to choose the screen.
     */
    public static final String GO_PAGE = "source";
    /**
     * Every fragment shown by this activity replaces whatever is in this view's id.
     */
    public LinearLayout container;
    /**
     * Set once from the intent; onResume uses it to choose the statistics, and initViews uses it
     * for the background colour.
     */
    public int sourceType;
    /**
     * Link kept while the user logs in, read back in onLoginSuccess when the login type is 5.
     */
    public String pendingLink;

    @Override
    public int getLayoutResourceId() {
        return R.layout.md_activity_classify;
    }

    @Override
    public void initViews() {
        super.initViews();
        container = (LinearLayout) findViewById(R.id.container);
        overridePendingTransition(R.anim.slide_in_right, R.anim.none);
        // Matched by removeLoginListener in onDestroy; without that removal the business manager
        // would keep this activity reachable after it finishes.
        BusinessServiceHub.getInstance().getWenkuBusinessManager().addLoginListener(this);

        // The grey background only applies if getExtraData has already set sourceType by the time
        // this runs.
        if (sourceType == SOURCE_MY_ESSAY) {
            container.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusinessServiceHub.getInstance().getWenkuBusinessManager().removeLoginListener(this);
    }

    @Override
    public boolean isExecuteDispatch() {
        return false;
    }

    @Override
    public void getExtraData(final Intent intent) {
        super.getExtraData(intent);
        // A missing extra gives 0, which is SOURCE_NONE, so the activity finishes at once.
        sourceType = intent.getIntExtra(GO_PAGE, 0);
        switch (sourceType) {
            case SOURCE_RECENT_READ:
            case SOURCE_MY_COLLECT_PAGE:
            case SOURCE_MY_PC:
            case SOURCE_MY_UPLOAD:
            case SOURCE_MY_ESSAY:
            case SOURCE_MY_IMPORT:
                showFragment(sourceType);
                break;
            case SOURCE_VOICE:
                goVoicePage();
                break;
            case SOURCE_NONE:
            default:
                back();
                break;
        }
    }

    private void goVoicePage() {
        // The whole extras bundle goes to the router, which adds its own fragments to this
        // activity's manager instead of using showFragment.
        BusinessServiceHub.getInstance().getWenkuRouter().addFragments(getSupportFragmentManager(), getIntent().getExtras());
    }

    private void showFragment(int sType) {
        CommonDocFragment fragment;
        // Built before the switch but only used by the upload, import and PC cases; the other
        // cases return early with their own fragment.
        fragment = new CommonDocFragment();
        switch (sType) {
            case SOURCE_MY_COLLECT_PAGE:
                MyCollectFragment mycollectFragment = new MyCollectFragment();
                // Each fragment gets the full intent extras, so any extra the launcher set reaches
                // the fragment unchanged.
                mycollectFragment.setArguments(getIntent().getExtras());
                FragmentTransaction mycollectTransaction = getSupportFragmentManager().beginTransaction();
                mycollectTransaction.replace(R.id.container, mycollectFragment);
                // commitAllowingStateLoss does not throw if the activity state was already saved,
                // but the replace can then be lost on restore.
                mycollectTransaction.commitAllowingStateLoss();
                return;
            case SOURCE_RECENT_READ:
                MyRecentReadFragment myRecentReadFragment = new MyRecentReadFragment();
                myRecentReadFragment.setArguments(getIntent().getExtras());
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.container, myRecentReadFragment);
                transaction.commitAllowingStateLoss();
                return;
            case SOURCE_MY_UPLOAD:
                // Upload, import and PC downloads share one fragment class and differ only in the
                // presenter given to it.
                fragment.setPresenter(new PcCollectPresenter(fragment));
                break;
            case SOURCE_MY_IMPORT:
                fragment.setPresenter(new MyImportPresenter(fragment));
                break;
            case SOURCE_MY_PC:
                fragment.setPresenter(new MyPcDownloadPresenter(fragment));
                break;
            case SOURCE_MY_ESSAY:
                MyEssayFragment myEssayFragment = new MyEssayFragment();
                myEssayFragment.setArguments(getIntent().getExtras());
                FragmentTransaction myEssayTransaction = getSupportFragmentManager().beginTransaction();
                myEssayTransaction.replace(R.id.container, myEssayFragment);
                myEssayTransaction.commitAllowingStateLoss();
                return;
            default:
                back();
                return;
        }
        // Shared tail for the three presenter cases: attach the extras, then replace the
        // container.
        fragment.setArguments(getIntent().getExtras());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void back() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the screen records the exposure again; other
        // sources record nothing.
        switch (sourceType) {
            case SOURCE_RECENT_READ :
                /**测量点：最近阅读文档曝光**/
                sendStatistics("my_recent_show_core", 6334, "last_view");
                break;
            case SOURCE_MY_COLLECT_PAGE:
                /**测量点：我的收藏页文档流曝光**/
                sendStatistics("my_collect_show_core", 6332, "my_room");
                break;
            case SOURCE_MY_PC:
                /**测量点：PC端下载文档曝光**/
               sendStatistics("my_pc_down_show_core", 6333, "indownload");
                break;
            default:
                break;
        }
    }

    /**
     * Bumps the shared stateFlag counter and logs an event string made from the number and a fixed
     * label. For example, 6334 gives "6334我的收藏". It then sets the state for the tab key to an
     * empty value.
     */
    private void sendStatistics(String event, int flags, String tab) {
        ConfigState.stateFlag++;
        ConfigState.onEvent(flags + "我的收藏");
        ConfigState.setState(tab, "");
    }

    @Override
    public void goImportPage() {
        // Sends event id 39 with no payload through the global dispatcher; this activity does not
        // open the import page itself.
        EventDispatcher.getInstance().sendEvent(new Event(39, null));
    }

    @Override
    public void linkImportFailed(int code) {
        // Only -1 (general failure) and -2 (unsupported link type) show a toast; any other code is
        // ignored.
        if (code == -1) {
            WenkuToast.showShort(this, "保存失败，请稍后再试");
        } else if (code == -2) {
            WenkuToast.showShort(this, "保存失败，不支持该链接类型");
        }
    }

    @Override
    public void toLinkImport(String link) {
        // A logged-out user is sent to login with type 5, and the link waits in pendingLink until
        // onLoginSuccess binds it.
        if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
            pendingLink = link;
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(this, 5);
        } else {
            BusinessServiceHub.getInstance().getFolderActionHandler().bindFolderItem(this, link);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Fragments on the back stack are popped one at a time before the activity itself is left.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            Intent intent = getIntent();
            // A missing intent or a "fromCurrentVC" of 1 (also the default) skips the check. Any
            // other value builds a URL from the main tab position; position 2 gives
            // "...tab=2&type=100".
            if (intent != null && intent.getIntExtra("fromCurrentVC", 1) != 1) {
                String strUrl = "bdwkst://student/operation?tab=" + BusinessServiceHub.getInstance().getWenkuBusinessManager().getMainPosition() + "&type=100";
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(this, strUrl);
            }
            // Any Throwable from the default back handling is caught and dropped, so the press
            // ends without error.
            try {
                super.onBackPressed();
            } catch (Throwable t) {

            }
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Grant results are only passed to the shared permissions checker for request 111 with a
        // non-empty result array.
        if (requestCode == 111 && grantResults.length > 0) {
            PermissionsChecker.getInstance().isAllGranted(
                    grantResults);
        }
    }

    @Override
    public void onLoginSuccess(int type) {
        // Type 5 matches the login opened in toLinkImport; logins started for other reasons leave
        // the pending link alone.
        if (type == 5) {
            BusinessServiceHub.getInstance().getFolderActionHandler().bindFolderItem(this, pendingLink);
        }
    }

    @Override
    public void onLoginFailed() {

    }

    @Override
    public void onLogoutSuccess() {

    }

}
