/*
 * Shows book rankings as a tab strip above a ViewPager, with one page for each rank column. The
 * constructors call init, which inflates the layout, gives the pager a RankPagerAdapter and
 * listens for page selection. setBookShopRankEntity then passes the ranks to the adapter, resets
 * the pager's size, binds the first rank and attaches the tab strip. Each page is a FlexLineView
 * filled by BookShopRankAdapter, and its footer opens the column's full rank list in an H5 page.
 * The setter and the selection listener share rankEntities, and the listener reads it by page
 * position.
 */
package com.baidu.wenku.book.bookshop.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.wenku.book.R;
import com.baidu.wenku.book.bookshop.data.model.BookShopBookEntity;
import com.baidu.wenku.book.bookshop.data.model.BookShopRankEntity;
import com.baidu.wenku.book.bookshop.view.adapter.BookShopRankAdapter;
import com.baidu.wenku.h5module.presenter.H5Navigator;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.PagerSlidingTabStrip;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class BookShopRankView extends LinearLayout {
    private PagerSlidingTabStrip tabStrip;
    private Context mContext;

    private ViewPager mViewPager;

    private RankPagerAdapter pagerAdapter;

    /**
     * This stays null until the setter runs, so the selection listener must check it before
     * reading by position.
     */
    private BookShopRankEntity[] rankEntities;

    public BookShopRankView(Context context) {
        this(context, null);
    }

    public BookShopRankView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookShopRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor path reaches here, so the views and the adapter exist before any
        // setter call.
        init(context);
    }

    /**
     * A null array changes the stored field but leaves the pager, the adapter and the tab strip
     * untouched. The pager adapter is not null-checked, because init always creates it.
     */
    public void setBookShopRankEntity(BookShopRankEntity[] entities) {
        rankEntities = entities;
        if (mViewPager != null && tabStrip != null && rankEntities != null) {
            pagerAdapter.setRanks(rankEntities);
            // A delay of zero queues the size change behind the current UI-thread work, so it runs
            // after the adapter has handled the new ranks. The height is set to wrap content.
            mViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mViewPager.setLayoutParams(params);
                }
            }, 0);
            // An empty array binds nothing, but the tab strip is still shown and attached.
            if (rankEntities.length > 0) {
                BookShopRankEntity entity = rankEntities[0];
                bindRank(entity);
            }

            tabStrip.setVisibility(View.VISIBLE);
            tabStrip.setViewPager(mViewPager);
        }
    }

    public void init(Context context) {
        mContext = context;
        inflate(context, R.layout.layout_book_shop_rank, this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.psts_book_shop_rank);
        mViewPager = findViewById(R.id.vp_book_shop_chart);
        // Keeps two pages on each side of the current page built; with three ranks, every page
        // stays alive.
        mViewPager.setOffscreenPageLimit(2);
        pagerAdapter = new RankPagerAdapter(mContext);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Ignores selections with no matching rank, for example before any ranks are set
                // or when positions run past a shorter array.
                if (rankEntities != null && position < rankEntities.length) {
                    BookShopRankEntity entity = rankEntities[position];
                    bindRank(entity);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Reads the column id and name of the given rank; a null rank returns at once.
     */
    private void bindRank(BookShopRankEntity rank) {
        if(rank == null) {
            return ;
        }
        String columnId = rank.columnId;
        String columnName = rank.columnName;
    }


    class RankPagerAdapter extends PagerAdapter {

        private Context mContext;

        public RankPagerAdapter(Context context) {
            mContext = context;
        }

        private List<BookShopRankEntity> rankList = new LinkedList<BookShopRankEntity>();

        /**
         * The array must be non-null, because Arrays.asList throws on a null array. Null elements
         * are kept, and instantiateItem later skips them.
         */
        public void setRanks(BookShopRankEntity[] ranks) {
            rankList.clear();
            rankList.addAll(Arrays.asList(ranks));
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return rankList != null ? rankList.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all
            // pages, so new ranks replace old pages even at the same positions.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, which is what instantiateItem returns.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // This stays null when the entity or its book array is null; then nothing is added and
            // null is returned.
            View layout = null;
            if (mContext != null && rankList != null) {
                final BookShopRankEntity entity = rankList.get(position);
                if (entity != null) {

                    BookShopBookEntity[] books = entity.bookShopBookEntities;
                    String name = entity.columnName;
                    String columnId = entity.columnId;
                    if (books != null && mContext != null) {
                        List<BookShopBookEntity> list = Arrays.asList(books);
                        FlexLineView flexLineView = new FlexLineView(mContext);
                        // A null parent means layout params from the footer's root tag are not
                        // applied.
                        View viewMore = LayoutInflater.from(mContext).inflate(R.layout.item_book_shop_rank_more, null);
                        flexLineView.setFooterView(viewMore);
                        layout = flexLineView;
                        flexLineView.setAdapter(new BookShopRankAdapter(mContext, name, columnId, list));
                        ViewGroup.LayoutParams params = layout.getLayoutParams();
                        viewMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String listPage = entity.listPage;
                                // Point the rank list path at the book rank page; without a path
                                // the tap opens nothing.
                                if (!TextUtils.isEmpty(listPage)) {
                                    // For example, "/prohome/rank/x" becomes
                                    // "/st-san-home/book_rank/x"; every occurrence of the old
                                    // segment is replaced.
                                    listPage = listPage.replace("/prohome/rank", "/st-san-home/book_rank");
                                } else {
                                    return;
                                }
                                // The rewritten path is appended to tanbiHost to form the full
                                // page URL.
                                String url = ApiUrls.Urls.tanbiHost + listPage;
                                H5Navigator.openCommonH5WithBold(mContext, "", true, url);
                            }
                        });
                    }
                    if (layout != null) {
                        container.addView(layout);
                    }
                }
            }
            return layout;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the list get an empty title instead of an exception.
            return rankList != null && position < rankList.size() ? rankList.get(position).columnName : "";
        }
    }
}
