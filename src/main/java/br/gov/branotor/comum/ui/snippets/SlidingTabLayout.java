/*
 * Shows a sideways-scrolling row of tab titles built from a ViewPager's adapter, inside a TabStrip
 * child that draws an indicator bar under the current tab. setViewPager registers
 * InternalViewPagerListener on the pager and fills the strip. After that, pager scroll callbacks
 * go two ways: TabStrip.onViewPagerPageChanged stores the position and offset and redraws, and
 * scrollToTab moves the row so the tab stays in view. Taps go the other way and set the pager's
 * current item. setDistributeEvenly only affects tabs built by a later setViewPager, because the
 * flag is read only while the strip is filled.
 */
package br.gov.branotor.comum.ui.snippets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.gov.branotor.comum.R;

/**
 * Row of tabs, one per page of a ViewPager (title = the adapter's page title), with an indicator
 * line under the current tab that follows the pager while it scrolls. A tap on a tab selects its
 * page. The row scrolls sideways when the tabs do not fit.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator colour of each tab.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private static final int TAB_PADDING_DIPS = 16;
    private static final int TAB_TEXT_SIZE_SP = 14;
    /**
     * Pixels kept visible to the left of a tab the row scrolls to, converted once in the
     * constructor (at density 2.0 this gives 48px).
     */
    private static final int TITLE_OFFSET_DIPS = 24;

    private final TabStrip mTabStrip;
    private final int mTitleOffset;
    private ViewPager mViewPager;
    private boolean mDistributeEvenly;
    /**
     * One listener instance, so setViewPager can detach it from the previous pager before
     * attaching it to the new one.
     */
    private final InternalViewPagerListener mPageListener = new InternalViewPagerListener();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the view's width, so tabs with weight 1 and width 0 have
        // room to share.
        setFillViewport(true);
        // The primary colour is used only when no background came from XML or a style.
        if (getBackground() == null) {
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        }
        mTitleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.setCustomTabColorizer(tabColorizer);
    }

    /**
     * true: the tabs share the width equally; false: each tab is as wide as its title.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    /**
     * Builds the tabs from the pager's adapter, so it must come after ViewPager.setAdapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // Clearing the tabs first means a repeated call, or a call with null, leaves no tabs from
        // the old adapter; the old pager loses the listener so it no longer moves this row.
        mTabStrip.removeAllViews();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        final PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // One tab per adapter page; an adapter with no pages leaves the strip empty, and the later
        // guards then return early.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = createTabView(getContext());
            tabView.setText(adapter.getPageTitle(i));
            if (mDistributeEvenly) {
                // The cast holds because createTabView gave every tab LinearLayout.LayoutParams;
                // width 0 with weight 1 makes the strip split its width equally.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            // A final copy of the loop index for the click listener to capture.
            final int posicao = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(posicao);
                }
            });
            mTabStrip.addView(tabView);
            // Only the tab matching the pager's current item starts selected; onPageSelected
            // updates this flag later.
            tabView.setSelected(i == mViewPager.getCurrentItem());
        }
    }

    private TextView createTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setAllCaps(true);
        textView.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // 16dp of padding on all sides, e.g. 48px at density 3.
        int padding = (int) (TAB_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mViewPager != null) {
            // Brings the pager's current tab into view when the row is attached, with no partial
            // offset.
            scrollToTab(mViewPager.getCurrentItem(), 0);
        }
    }

    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = mTabStrip.getChildCount();
        // Ignores an index outside the strip, such as any index when there are no tabs.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = mTabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            // Target is the tab's left edge plus the partial scroll: a left of 300 and an offset
            // of 60 give 360, and with a 48px title offset the row scrolls to 312.
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            // Only the first tab at rest skips the subtraction, so the row starts exactly at its
            // left edge.
            if (tabIndex > 0 || positionOffset > 0) {
                // Leaves part of the previous tab visible.
                targetScrollX -= mTitleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {
        /**
         * The last state reported by the pager; onPageSelected reads it to tell a settled
         * selection from one still animating.
         */
        private int mScrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = mTabStrip.getChildCount();
            if (tabStripChildCount == 0 || position < 0 || position >= tabStripChildCount) {
                return;
            }
            // The indicator gets the fractional position, so it moves smoothly between tabs.
            mTabStrip.onViewPagerPageChanged(position, positionOffset);

            View selectedTitle = mTabStrip.getChildAt(position);
            // The partial offset is a fraction of the current tab's width: 0.25 of a 200px tab
            // gives 50px.
            int extraOffset = (selectedTitle != null) ? (int) (positionOffset * selectedTitle.getWidth()) : 0;
            scrollToTab(position, extraOffset);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mScrollState = state;
        }

        @Override
        public void onPageSelected(int position) {
            // While the pager is dragging or settling, onPageScrolled already moves the indicator
            // and the row; only an idle pager needs this direct jump.
            if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
                mTabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            // Selected state is updated whatever the scroll state, so exactly the new page's tab
            // is selected.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setSelected(position == i);
            }
        }
    }

    /**
     * The tabs' container; it draws the indicator under the selected tab.
     */
    private static class TabStrip extends LinearLayout {

        private static final int INDICATOR_THICKNESS_DIPS = 3;

        private final int mIndicatorThickness;
        private final Paint mIndicatorPaint = new Paint();
        private final int mDefaultIndicatorColor;
        private TabColorizer mCustomTabColorizer;

        /**
         * Page index and fraction (0 to 1) toward the next page, as last reported by the pager;
         * onDraw reads both.
         */
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this line the indicator would never be
            // drawn.
            setWillNotDraw(false);
            mIndicatorThickness = (int) (INDICATOR_THICKNESS_DIPS * getResources().getDisplayMetrics().density);
            mDefaultIndicatorColor = ContextCompat.getColor(context, R.color.colorWhite);
        }

        void setCustomTabColorizer(TabColorizer customTabColorizer) {
            mCustomTabColorizer = customTabColorizer;
            invalidate();
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            mSelectedPosition = position;
            mSelectionOffset = positionOffset;
            invalidate();
        }

        private int getIndicatorColor(int position) {
            // Without a colorizer every tab's indicator uses the default colour resource.
            return mCustomTabColorizer != null ? mCustomTabColorizer.getIndicatorColor(position) : mDefaultIndicatorColor;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final int height = getHeight();
            final int childCount = getChildCount();
            // A stale position from before the tabs were rebuilt must not index past the children.
            if (childCount == 0 || mSelectedPosition >= childCount) {
                return;
            }

            View selectedTitle = getChildAt(mSelectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = getIndicatorColor(mSelectedPosition);

            // While the pager scrolls, the line slides and stretches toward the next tab.
            if (mSelectionOffset > 0f && mSelectedPosition < (childCount - 1)) {
                View nextTitle = getChildAt(mSelectedPosition + 1);
                // Linear interpolation between the two tabs: with left edges 0 and 200 and an
                // offset of 0.25, the line starts at 50; the same is done for the right edge.
                left = (int) (mSelectionOffset * nextTitle.getLeft() + (1.0f - mSelectionOffset) * left);
                right = (int) (mSelectionOffset * nextTitle.getRight() + (1.0f - mSelectionOffset) * right);
                int nextColor = getIndicatorColor(mSelectedPosition + 1);
                if (color != nextColor) {
                    // The ratio weights the next tab's colour, so an offset of 0 gives the current
                    // colour and 1 gives the next.
                    color = blendColors(nextColor, color, mSelectionOffset);
                }
            }

            mIndicatorPaint.setColor(color);
            // The bar sits along the bottom edge, mIndicatorThickness pixels tall.
            canvas.drawRect(left, height - mIndicatorThickness, right, height, mIndicatorPaint);
        }

        private static int blendColors(int color1, int color2, float ratio) {
            final float inverseRation = 1f - ratio;
            // Each ARGB channel is mixed on its own: a red of 255 against 0 at ratio 0.25 gives
            // 63, because the cast truncates 63.75.
            int a = (int) (((color1 >>> 24) & 0xff) * ratio + ((color2 >>> 24) & 0xff) * inverseRation);
            int r = (int) (((color1 >> 16) & 0xff) * ratio + ((color2 >> 16) & 0xff) * inverseRation);
            int g = (int) (((color1 >> 8) & 0xff) * ratio + ((color2 >> 8) & 0xff) * inverseRation);
            int b = (int) ((color1 & 0xff) * ratio + (color2 & 0xff) * inverseRation);
            // The four 8-bit channels are packed back into one ARGB int.
            return (a << 24) | (r << 16) | (g << 8) | b;
        }
    }
}
