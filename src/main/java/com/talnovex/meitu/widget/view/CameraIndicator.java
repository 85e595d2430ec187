/*
 * A horizontal strip of TextView tabs, built from Tab objects, that keeps the selected tab
 * centred. The first layout places every tab once around the current index, and later moves are
 * done only by scrolling the whole view. A tap on a tab or a horizontal swipe of more than 50 px
 * starts a Scroller animation, swaps the tab styles and updates currentIndex. computeScroll drives
 * that animation frame by frame and reports the index to the listener when no animation is
 * running. Call setTabs, and setCurrentIndex if needed, before the first layout, because that pass
 * fixes each tab's position.
 */
package com.talnovex.meitu.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

// 滚动指示Tab
public class CameraIndicator extends LinearLayout {

    //--------------------------------------- 指示器显示文本内容接口 -------------------------------------------------------------------

    private Tab[] tabs;

    /**
     * Supplies the text of one tab; the same objects are handed back in onChange.
     */
    public interface Tab {
        String getText();
    }

    //-------------------------------------- 滚动配置参数 ----------------------------------------------------------

    /**
     * 默认滚动耗时
     */
    private int mDuration = 300;

    /**
     * Animates only scrollX; computeScroll reads its position on each frame.
     */
    public Scroller mScroller;

    /**
     * 当前指示器索引
     */
    private int currentIndex;

    /**
     * 选中指示器字体颜色
     */
    private int selectedTextColor = Color.WHITE;

    /**
     * 正常指示器字体颜色
     */
    private int normalTextColor = 0xFF999999;

    /**
     * 指示器是否滚动中
     */
    private boolean isScrolling = false;

    /**
     * 选中指示器样式（Drawable）
     */
    private Drawable selectedTextBackgroundDrawable;

    /**
     * 选中指示器样式（Color）
     */
    private int selectedTextBackgroundColor;

    /**
     * 选中指示器样式（Res）
     */
    private int selectedTextBackgroundResources;

    //--------------------------------------- 回调接口 -------------------------------------------------------------------

    public interface OnSelectedChangedListener {
        /**
         * 指示器发生变化的回调事件
         *
         * @param index 当前选择的下标
         * @param tab   当前选择的回调信息
         */
        void onChange(int index, Tab tab);
    }

    /**
     * Can only be replaced by a non-null listener, never cleared.
     */
    private OnSelectedChangedListener listener;

    public CameraIndicator(Context context) {
        this(context, null);
    }

    public CameraIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // wrap_content 时使用子 View 宽度总和作为宽度，
        // 使用最大子 View 的高度作为高度

        // 获取测量模式
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // The spec sizes are used only for a dimension that is not AT_MOST.
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // 测量子布局
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // 无子 View 直接返回
        if (getChildCount() == 0) {
            // With no tabs the view takes no space.
            setMeasuredDimension(0, 0);
        } else if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {// 都是 wrap_content
            // 宽度和高度
            int width = 0, heigth = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                width += child.getMeasuredWidth();
                heigth = Math.max(heigth, child.getMeasuredHeight());
            }
            // Example: tabs 60, 80 and 70 px wide and 40 or 44 px high give 210 x 44; margins are
            // not added to the width.
            setMeasuredDimension(width, heigth);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            // 宽度为 wrap_content，高度为 match_parent
            int width = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                width += child.getMeasuredWidth();
            }
            setMeasuredDimension(width, heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            // 高度为 wrap_content，宽度为 match_parent
            int heigth = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                heigth = Math.max(heigth, child.getMeasuredHeight());
            }
            setMeasuredDimension(widthSpecSize, heigth);
        } else {
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        }
    }

    /**
     * Counts layout passes so that children are positioned only on the first one.
     */
    private int onLayoutCount = 0;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every later layout returns at once, so tabs keep their first positions and the selection
        // changes only through scrollX.
        if (onLayoutCount > 0) return;
        else onLayoutCount++;

        // nowLeft becomes the width plus left and right margins of all tabs before currentIndex.
        int nowLeft = 0;

        int childCount = getChildCount();

        for (int i = 0; i < currentIndex; i++) {
            View child = getChildAt(i);
            nowLeft = nowLeft + child.getMeasuredWidth() + getMargins(child).get(0) + getMargins(child).get(2);
        }
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // 绑定点击事件
            child.setOnClickListener(view -> moveTo(view));
            // Example: view width 400, currentIndex 1, tabs 60 and 80 px wide with 5 px margins:
            // nowLeft is 70, the first tab's left is (400 - 80) / 2 - 70 = 90 and the second's is
            // 150 + 5 + 5 = 160, so it spans 160 to 240 and is centred.
            int childLeft, childRight;
            // Each later tab starts after the previous one's right edge plus both margins; this
            // depends on the previous child already being laid out in this loop.
            if (i != 0) {
                View mPre = getChildAt(i - 1);
                childLeft = mPre.getRight() + getMargins(mPre).get(2) + getMargins(child).get(0);
            } else {
                // 让当前选中项居中
                childLeft = (getWidth() - getChildAt(currentIndex).getMeasuredWidth()) / 2 - nowLeft;
            }
            childRight = child.getMeasuredWidth() + childLeft;
            // Each tab is centred vertically in the view's height.
            child.layout(
                    childLeft,
                    (getHeight() - child.getMeasuredHeight()) / 2,//top
                    childRight,
                    (getHeight() + child.getMeasuredHeight()) / 2
            );
        }

        // Every child must be a TextView, as setTabs creates them, or this cast fails.
        changeSelectedUIState((TextView) getChildAt(currentIndex));
    }

    /**
     * Returns the margins in the order left, top, right, bottom, so index 0 is left and 2 is
     * right; it needs LinearLayout params.
     */
    private List<Integer> getMargins(View view) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        List<Integer> margins = new ArrayList<>();
        margins.add(params.leftMargin);
        margins.add(params.topMargin);
        margins.add(params.rightMargin);
        margins.add(params.bottomMargin);
        return margins;
    }

    /**
     * Runs on each draw pass. While the animation is running, it scrolls and invalidates to
     * request the next frame.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        } else {
            // This branch runs on every draw without an active animation, so onChange can fire on
            // ordinary redraws too, and tabs must be set whenever a listener is.
            isScrolling = false;
            if (listener != null) listener.onChange(currentIndex, tabs[currentIndex]);
        }
        super.computeScroll();
    }

    /**
     * getChildAt returns null for an index outside the children, so either side is simply skipped.
     */
    public final void scrollToNext(int oldPosition, int newPosition) {
        TextView oldPositionView = (TextView) getChildAt(oldPosition);
        if (oldPositionView != null) {
            oldPositionView.setTextColor(normalTextColor);
            // Clearing the background removes whichever selected style the tab had.
            oldPositionView.setBackground(null);
        }
        TextView newPositionView = (TextView) getChildAt(newPosition);
        if (newPositionView != null) {
            changeSelectedUIState(newPositionView);
        }
    }

    /**
     * The three background styles are applied in order, so a resource overrides a colour, which
     * overrides a drawable; 0 means unset for colour and resource.
     */
    private void changeSelectedUIState(TextView textView) {
        textView.setTextColor(selectedTextColor);
        if (selectedTextBackgroundDrawable != null) {
            textView.setBackground(selectedTextBackgroundDrawable);
        }
        if (selectedTextBackgroundColor != 0) {
            textView.setBackgroundColor(selectedTextBackgroundColor);
        }
        if (selectedTextBackgroundResources != 0) {
            textView.setBackgroundResource(selectedTextBackgroundResources);
        }
    }

    /**
     * 移动到前一个指示器
     */
    public void moveToRight() {
        // Moves to the previous index; at index 0, getChildAt(-1) is null, matches no child and
        // moveTo does nothing.
        moveTo(getChildAt(currentIndex - 1));
    }

    /**
     * 移动到后一个指示器
     */
    public void moveToLeft() {
        // Moves to the next index; past the last tab the null view matches nothing.
        moveTo(getChildAt(currentIndex + 1));
    }

    /**
     * 滚动到指定 View
     */
    private void moveTo(View view) {
        // Finds the tapped child's index. The same tab, or a move while a scroll is running, is
        // ignored.
        for (int i = 0; i < getChildCount(); i++) {
            if (view == getChildAt(i)) {
                if (i == currentIndex) break;
                if (i < currentIndex) {
                    if (isScrolling) break;
                    isScrolling = true;
                    // Example: current tab at left 160 and 80 wide, target at left 90 and 60 wide:
                    // distance = 70 + 10 = 80, and scrolling by -80 brings the target's centre
                    // (120) to the old centre (200).
                    int distance = getChildAt(currentIndex).getLeft() - view.getLeft() + (getChildAt(currentIndex).getMeasuredWidth() - view.getMeasuredWidth()) / 2;
                    mScroller.startScroll(getScrollX(), 0, -distance, 0, mDuration);
                    // scrollToNext still sees the old currentIndex here; setCurrentIndex must come
                    // after it.
                    scrollToNext(currentIndex, i);
                    setCurrentIndex(i);
                    // invalidate starts the draw passes that call computeScroll and move the
                    // animation.
                    invalidate();
                    break;
                }
                if (i > currentIndex) {
                    if (isScrolling) break;
                    isScrolling = true;
                    // The leftward case mirrored: the distance is positive, and scrollX grows so
                    // the target tab's centre lands where the current tab's centre was.
                    int distance = view.getLeft() - getChildAt(currentIndex).getLeft() + (view.getMeasuredWidth() - getChildAt(currentIndex).getMeasuredWidth()) / 2;
                    mScroller.startScroll(getScrollX(), 0, distance, 0, mDuration);
                    scrollToNext(currentIndex, i);
                    setCurrentIndex(i);
                    invalidate();
                    break;
                }
            }
        }
    }

    /**
     * 构建指示器Tab控件
     */
    public void setTabs(Tab... tabs) {
        // The tabs array is kept for onChange, and any existing children are replaced by new
        // TextViews.
        this.tabs = tabs;
        if (getChildCount() > 0) this.removeAllViews();
        for (Tab tab : tabs) {
            TextView mTabView = new TextView(getContext());
            mTabView.setText(tab.getText());
            // setTextSize with one argument uses sp, so tabs scale with the user's font size.
            mTabView.setTextSize(14);
            // The tab at currentIndex (the child count before it is added) starts in the selected
            // colour, the others in the normal one; scrollToNext swaps them on a change.
            mTabView.setTextColor(getChildCount() == currentIndex ? selectedTextColor : normalTextColor);
            mTabView.setPadding(dp2px(getContext(), 5), dp2px(getContext(), 2), dp2px(getContext(), 5), dp2px(getContext(), 2));
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Horizontal margins of 2.5 dp per side; onLayout adds them between tabs.
            lp.rightMargin = dp2px(getContext(), 2.5f);
            lp.leftMargin = dp2px(getContext(), 2.5f);
            mTabView.setLayoutParams(lp);
            addView(mTabView);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Only stores the index. It does not restyle or scroll, so it sets the tab that is centred and
     * selected on the first layout.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setNormalTextColor(int normalTextColor) {
        this.normalTextColor = normalTextColor;
    }

    public void setSelectedTextBackgroundDrawable(Drawable selectedTextBackgroundDrawable) {
        this.selectedTextBackgroundDrawable = selectedTextBackgroundDrawable;
    }

    public void setSelectedTextBackgroundColor(int selectedTextBackgroundColor) {
        this.selectedTextBackgroundColor = selectedTextBackgroundColor;
    }

    public void setSelectedTextBackgroundResources(int selectedTextBackgroundResources) {
        this.selectedTextBackgroundResources = selectedTextBackgroundResources;
    }

    /**
     * 指示器发生变化监听的回调
     */
    public void setOnSelectedChangedListener(OnSelectedChangedListener listener) {
        // A null argument is ignored, keeping the previous listener.
        if (listener != null) this.listener = listener;
    }

    //--------------- 辅助方法 --------------------------

    /**
     * dp 转 px
     */
    private int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: at density 2.75, 2.5 dp gives 6.875 + 0.5 = 7.375, stored
        // as 7.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * The X of the last ACTION_DOWN, written by both touch methods and read on ACTION_UP.
     */
    private float startX = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) startX = event.getX();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float endX = event.getX();
            // Example: down at 200, up at 300 is a 100 px swipe to the right and selects the
            // previous tab; the reverse selects the next one.
            if (endX - startX > 50 && currentIndex > 0) {
                moveToRight();
            }
            if (startX - endX > 50 && currentIndex < getChildCount() - 1) {
                moveToLeft();
            }
        }
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Tabs have click listeners and take touches themselves, so swipes that start on a tab are
        // seen only here.
        if (event.getAction() == MotionEvent.ACTION_DOWN) startX = event.getX();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float endX = event.getX();
            // An ACTION_UP more than 50 px from the down point is passed to onTouchEvent, which
            // picks the direction.
            if (Math.abs(startX - endX) > 50) onTouchEvent(event);
        }
        // Interception is left to the default, so taps still reach the tabs.
        return super.onInterceptTouchEvent(event);
    }
}
