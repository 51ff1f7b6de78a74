/*
 * Shows a full-screen word-detail overlay for a list of scanned entries passed in through an
 * intent bundle. startDetailActivity packs the list, getExtraData hands it to a
 * WordDetailPagerHelper, and initViews fills a chip row (at most 8 entries) and registers a
 * one-shot global layout listener. Once the chips are laid out, that listener reloads the helper
 * with the chips' selected beans and builds the pager from the helper's fragments. It then picks a
 * similar-word mode (title shown, pager hidden) or a detail mode that slides the pager in and
 * selects page 0. Chip clicks and page swipes both go through setPageItem, and the back key and
 * outside touches start one slide-out animator whose end listener finishes the activity.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.activity;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.newscanmodule.bean.EntBinList;
import com.baidu.wenku.newscanmodule.worddetail.data.WordDetailPagerHelper;
import com.baidu.wenku.newscanmodule.worddetail.view.callback.WordDetailCallback;
import com.baidu.wenku.newscanmodule.worddetail.view.fragment.WordDetailFragment;
import com.baidu.wenku.newscanmodule.worddetail.view.widget.WordDetailViewPager;
import com.baidu.wenku.newscanmodule.worddetail.view.widget.WordLinearLayout;
import com.baidu.wenku.uniformcomponent.ui.activity.BaseFragmentActivity;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class WordDetailActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnTouchListener, ViewPager.OnPageChangeListener, WordDetailCallback {
    public WordDetailViewPager viewPager;
    public WordDetailPagerAdapter pagerAdapter;
    public View listLine;
    public View headView;
    public View bottomLayout;
    public WKImageView closeButton;
    public WKTextView titleView;
    public WordLinearLayout wordLayout;
    public View wordDetailsList;
    public View listLine1;
    public View  solidView;
    public View  transparentView;
    /**
     * Slide-out animator on solidView. Each dismissal path checks isRunning before start, so
     * repeated touches or back presses do not restart it midway.
     */
    public Animator animator;
    /**
     * Recomputed by the layout listener: true unless at least one selected bean has itemChecked
     * set.
     */
    public  boolean similarMode = false;
    /**
     * Only ever set here, and only once, when the first entry name is alphabetic.
     */
    public boolean hasFetchedSimilar = false;
    public WordDetailPagerHelper presenter;


    /**
     * The list travels under "data_list" inside a nested bundle stored as "bundle"; getExtraData
     * reads the same two keys. NEW_TASK is added because Android requires it when starting an
     * activity from a non-Activity context.
     */
    public static void startDetailActivity(Context context, ArrayList<EntBinList.EntBin> listHorizon) {
        Intent intent = new Intent(context, WordDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data_list",listHorizon);
        intent.putExtra("bundle", bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_word_detail;
    }

    @Override
    public void getExtraData(Intent data) {
        super.getExtraData(data);
        // Created before the null check so initData and the layout listener always find a helper,
        // even with no intent.
        presenter = new WordDetailPagerHelper(this);
        if(data != null){
            Bundle bundle = data.getBundleExtra("bundle");
            ArrayList<EntBinList.EntBin> list =  bundle.getParcelableArrayList("data_list");
            presenter.setData(list);
        }
    }

    @Override
    public void initViews() {
        // Fade-in on entry; finish pairs it with a fade-out on exit.
        overridePendingTransition(R.anim.fade_in_short, R.anim.none);
        solidView = findViewById(R.id.word_details_solid);
        transparentView = findViewById(R.id.word_details_transparent);
        wordLayout = findViewById(R.id.word_details_list);
        wordDetailsList = findViewById(R.id.lv_word_details_list);
        listLine1 = findViewById(R.id.word_details_list_line_1);
        viewPager = findViewById(R.id.word_details_page);
        listLine = findViewById(R.id.word_details_list_line);
        bottomLayout = findViewById(R.id.word_details_activity_bottom_layout);
        headView = findViewById(R.id.word_details_activity_head);
        closeButton = findViewById(R.id.word_details_activity_close_btn);
        titleView = findViewById(R.id.word_details_activity_title);
        closeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.addOnPageChangeListener(this);
        transparentView.setOnTouchListener(this);
        wordLayout.setItemClickListener(itemClickListener);
        wordLayout.setHorizontalSpacing(DeviceInfoUtils.dp2px(this,10));
        // Pager, header and list stay hidden until the layout listener chooses a mode.
        viewPager.setVisibility(View.INVISIBLE);
        headView.setVisibility(View.INVISIBLE);
        wordDetailsList.setVisibility(View.INVISIBLE);
        // When the slide-out ends, the activity finishes, so animated dismissal and closing are
        // one step.
        animator = AnimatorInflater.loadAnimator(this,R.animator.anim_knowledge_slide_out);
        animator.setTarget(solidView);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                finish();
            }
        });
        solidView.setVisibility(View.VISIBLE);
        // Consumes every touch on the solid view (returns true) and starts the animated dismissal.
        solidView.setOnTouchListener(new View.OnTouchListener(){

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                finishPage();
                return true;
            }
        });
        // Must run after all findViewById calls, since it fills wordLayout and relies on the
        // presenter's data.
        initData();
    }

    private void initData() {
        // Registered before the chips are added, so it fires after the layout pass that measures
        // them.
        if(wordLayout != null && wordLayout.getViewTreeObserver() != null){
            wordLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        if(presenter != null) {
            List<EntBinList.EntBin> list = presenter.getData();
            // Caps the chip row at 8: 12 entries give 8 chips, 3 entries give 3. Each chip keeps
            // its entry's itemChecked flag.
            int size = Math.min(list.size(),8);
            for(int i = 0 ;i< size;i++){
                EntBinList.EntBin item = list.get(i);
                if(wordLayout != null){
                    wordLayout.add(item, item.itemChecked);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the chip, pager and presenter callbacks so none of them call back into the
        // destroyed activity.
        super.onDestroy();
        wordLayout.setItemClickListener(null);
        viewPager.clearOnPageChangeListeners();
        if(presenter != null) {
            presenter.setCallback(null);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Swaps in the fade-out exit. Removing listeners stops the animator's end listener from
        // calling finish a second time.
        overridePendingTransition(R.anim.none, R.anim.fade_out_short);
        animator.removeAllListeners();
    }
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // 根据是否，选择相似查词
            similarMode = true;
            if(wordLayout != null && presenter != null) {
                if(wordLayout.getViewTreeObserver() != null){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                        // Removes itself so the setup runs once; removeGlobalOnLayoutListener is
                        // the name used before API 16.
                        wordLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }else {
                        wordLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
                if(wordDetailsList != null) {
                    wordDetailsList.setVisibility(View.VISIBLE);
                }
                ArrayList<EntBinList.EntBin> list = new ArrayList<>();
                // Replaces the helper's data with the chips' selected beans, so pages and chips
                // index the same entries.
                list.addAll(wordLayout.selectBean);
                for (int i=0 ; i<list.size();i++) {
                    if(list.get(i).itemChecked){
                        similarMode = false;
                        break;
                    }
                }
                presenter.setData(list);
            }
            if(viewPager != null && presenter != null) {
                pagerAdapter = new WordDetailPagerAdapter(getSupportFragmentManager(),presenter.getFragments());
                // Offscreen limit equals the page count, so every fragment stays alive: with 5
                // pages the limit is 5.
                viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
                viewPager.setAdapter(pagerAdapter);
            }
            // Similar mode shows the title from app resources and the header, and hides the pager
            // and divider.
            if(similarMode){
                if(titleView != null) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(ServiceLocator.getInstance().getAppService().getAppContext().getResources().getString(R.string.similar_word));
                }
                if(viewPager != null) {
                    viewPager.setVisibility(View.GONE);
                }
                if(headView != null) {
                    headView.setVisibility(View.VISIBLE);
                }
                if(listLine != null) {
                    listLine.setVisibility(View.GONE);
                }
            }else{
                if(headView != null) {
                    headView.setVisibility(View.GONE);
                }
                if(titleView != null) {
                    titleView.setVisibility(View.GONE);
                }
                if(listLine != null) {
                    listLine.setVisibility(View.VISIBLE);
                }
                if(viewPager != null) {
                    // Stays invisible until the slide-in animation's first update makes it
                    // visible.
                    viewPager.setVisibility(View.INVISIBLE);
                    slideInView(viewPager, new CodedCallback() {
                        @Override
                        public void onSuccess(int errno, String msg) {
                            if (presenter != null) {
                                String firstEntName = presenter.getEntNameAt(0);
                                if (!TextUtils.isEmpty(firstEntName) && presenter.isAlphabetic(firstEntName) && !hasFetchedSimilar) {
                                    hasFetchedSimilar = true;
                                }
                            }
                            setPageItem(0);
                        }
                    });
                }
            }

        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A swipe goes through the same path as a chip click, keeping the highlighted chip in step
        // with the page.
        setPageItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
        // Acts only for the word_details_close_btn id.
        if (v.getId() == R.id.word_details_close_btn) {
            if (!animator.isRunning()) {
                animator.start();
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        // Returns false so the touch is not consumed; only the transparent area and the head id
        // start the dismissal.
        if (id == R.id.word_details_transparent || id == R.id.word_details_head) {
            if (!animator.isRunning()) {
                animator.start();
            }
        }
        return false;
    }

    /**
     * Entry point used by the solid view's touch handler, with the same isRunning guard as the
     * other dismissal paths.
     */
    public void finishPage() {
        if(!animator.isRunning()){
            animator.start();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The animation starts on key-down only, but both down and up return true, so the
            // default back handling never finishes the activity without the animation.
            if (action == KeyEvent.ACTION_DOWN) {
                if(!animator.isRunning()) {
                    animator.start();
                }
            }

            return true;
        }

        return super.dispatchKeyEvent(event);
    }


    /**
     * Returns early when the entry name at pos is empty. Otherwise it hides the header, sets the
     * divider by mode, shows the pager at pos, runs the fragment hooks and highlights the matching
     * chip.
     */
    public  void setPageItem(int pos) {
        if(viewPager != null && presenter != null && pagerAdapter != null) {
            String title = presenter.getEntNameAt(pos);
            if(TextUtils.isEmpty(title)){
               return;
            }
            if(headView != null ){
                headView.setVisibility(View.GONE);
            }
            if(listLine != null ){
                if(similarMode) {
                    listLine.setVisibility(View.GONE);
                }else {
                    listLine.setVisibility(View.VISIBLE);
                }
            }
            viewPager.setVisibility(View.VISIBLE);
            viewPager.setCurrentItem(pos);
            // In similar mode, fromNoSelectStatus runs before checkHeaderLine. The cast assumes
            // the helper's fragments are all WordDetailFragment.
            if(similarMode) {
                ((WordDetailFragment) pagerAdapter.getItem(pos)).fromNoSelectStatus();
            }
            ((WordDetailFragment) pagerAdapter.getItem(pos)).checkHeaderLine();
            EntBinList.EntBin presentItem = presenter.getEntBinAt(pos);
            if(wordLayout != null){
                wordLayout.selectItem(presentItem);
            }

        }
    }

    /**
     * Locks pager swiping and hides the chip row and its second divider, leaving only the current
     * page.
     */
    public void  focusViewPager(){
        if(viewPager != null) {
            viewPager.setScrollable(false);
        }
        if(wordLayout != null){
            wordLayout.setVisibility(View.GONE);
        }
        if(listLine1 != null){
           listLine1.setVisibility(View.GONE);
        }

    }

    /**
     * Maps the clicked bean to its page index through the helper, then shows that page.
     */
    public WordLinearLayout.OnItemClickListener itemClickListener = new WordLinearLayout.OnItemClickListener() {
         @Override
         public void onItemClick(EntBinList.EntBin bean) {
             if(presenter != null) {
                 int pos = presenter.indexOfEntBin(bean);
                 setPageItem(pos);
             }
         }
     };


    /**
     * Serves a fixed fragment list from the helper. getItem returns null for a null or empty list,
     * while getCount and getPageTitle read the list directly. The page title is the fragment's
     * class simple name.
     */
    class WordDetailPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;

        public WordDetailPagerAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            fragments = list;
        }

        @Override
        public Fragment getItem(int i) {

            return fragments == null || fragments.size() == 0 ? null : fragments.get(i);
        }

        @Override
        public int getCount() {

            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return fragments.get(position).getClass().getSimpleName();
        }
    }


    /**
     * Slides the view up from 116dp below its place to 0 over 200ms; at density 3 that is 348px to
     * 0. Each update frame makes the view visible and calls callback.onSuccess(0, null).
     */
    private void slideInView(final View view, final CodedCallback callback) {
        if (null == view) {
            return;
        }
        int dp2px = DeviceInfoUtils.dp2px(ServiceLocator.getInstance().getAppService().getAppContext(), 116);
        ObjectAnimator animator = new ObjectAnimator();
        animator = ObjectAnimator.ofFloat(view, "translationY",dp2px, 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                if(callback != null) {
                    callback.onSuccess(0, null);
                }
            }
        });
        animator.start();
    }
}
