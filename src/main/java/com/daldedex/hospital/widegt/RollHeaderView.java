/*
 * Shows a list of image URLs as swipeable pages that advance one page every ROLL_DELAY while the
 * view is attached, with a row of square dots along the bottom marking the current page.
 * setImgUrlData replaces the shared urls list that the adapter reads, rebuilds the dots and
 * repaints them. The page-change listener and the roll runnable both end in markDot, so the white
 * dot follows the pager. Rolling starts on attach and stops on detach.
 */
package com.daldedex.hospital.widegt;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.daldedex.hospital.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner header: a pager of images that rolls on by itself, with one dot per image. A tap reports
 * the image's index in the list given to setImgUrlData.
 */
public class RollHeaderView extends FrameLayout {
    /**
     * In milliseconds, as given to postDelayed; also the first wait after each attach.
     */
    private static final long ROLL_DELAY = 4000;

    public interface HeaderClickListener {
        void onHeaderClick(int position);
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<String> urls = new ArrayList<>();
    private HeaderClickListener listener;
    /**
     * Advances one page and re-posts itself, so one post keeps rolling until removeCallbacks. The
     * modulo wraps the last page to the first: with 3 URLs, page 2 goes to (2 + 1) % 3 = 0. With
     * zero or one URL it only re-posts, so a later setImgUrlData starts rolling without a new
     * attach.
     */
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % urls.size());
            }
            postDelayed(this, ROLL_DELAY);
        }
    };

    public RollHeaderView(Context context) {
        this(context, null);
    }

    public RollHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(urls.get(position))
                        .apply(new RequestOptions().placeholder(R.mipmap.ic_empty_photo).error(R.mipmap.ic_empty_photo))
                        .into(image);
                // position is captured per page and listener is read at tap time, so a listener
                // set after the pages were built still gets the taps.
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onHeaderClick(position);
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a new
            // URL list shows even at unchanged positions.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    public void setImgUrlData(List<String> imgUrls) {
        urls.clear();
        urls.addAll(imgUrls);
        pager.getAdapter().notifyDataSetChanged();
        dots.removeAllViews();
        // 8 dp in pixels: at density 2 this is 16 px, giving 8 px side margins and 16 px above and
        // below each dot.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            dots.addView(dot, lp);
        }
        // The pager may keep its current index across a data change, so the dots are painted from
        // it rather than from 0.
        markDot(pager.getCurrentItem());
    }

    public void setOnHeaderViewClickListener(HeaderClickListener listener) {
        this.listener = listener;
    }

    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps repeated attaches from starting a second roll chain.
        removeCallbacks(roll);
        postDelayed(roll, ROLL_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
