/*
 * Draws the adapter's item views itself rather than holding them as children: each frame lays out
 * VISIBLE_ITEMS + 2 slots around currentItem, shifted by scrollingOffset. A drag goes straight
 * into doScroll. A fling, an animated setCurrentItem and justify drive the Scroller through the
 * animation runnable, which passes doScroll the change since its last frame. doScroll turns each
 * whole item of offset into a change of currentItem, made through setCurrentItem so the changing
 * listeners hear of it, and keeps the remainder as the offset. isJustifying marks a final settle,
 * whose end zeroes the offset.
 */
package com.zentarix.www.quickfix.views.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.zentarix.www.quickfix.views.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件. Shows VISIBLE_ITEMS items of its adapter with the current one in the middle
 * between two lines. Dragging or flinging scrolls item by item and always comes to rest on an
 * item; tapping an item reports it to the clicking listeners. A cyclic wheel wraps around from
 * the last item to the first.
 */
public class WheelView extends View {

    /** 可见的项目数 */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * Duration in milliseconds of the settling scroll and of the animated selection scroll.
     */
    private static final int SCROLL_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int currentItem = 0;
    private boolean isCyclic = false;

    /**
     * Height of one item, taken from measuring the current item; it stays 0 until the first
     * measure or while there are no items, and 0 turns off drawing, tapping and scrolling.
     */
    private int itemHeight = 0;
    /** how far the items are drawn below their resting place, in pixels */
    private int scrollingOffset = 0;
    /**
     * True from the start of a drag, fling or animated move until finishScrolling; taps are
     * ignored while it is set.
     */
    private boolean isScrollingPerformed = false;
    /**
     * Set while the scroller is running a final settle, so its end clears the offset instead of
     * starting another justify.
     */
    private boolean isJustifying = false;

    private GestureDetector gestureDetector;
    private Scroller scroller;
    /**
     * Scroller y at the previous animation frame; every scroller motion starts at y 0, so this is
     * reset to 0 before each startScroll or fling.
     */
    private int lastScrollY;

    /** item views handed back to the adapter for reuse, one per drawn slot */
    private View[] itemViews = new View[VISIBLE_ITEMS + 2];
    private final Paint linePaint = new Paint();

    private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or settle that is running, at once.
                scroller.forceFinished(true);
                removeCallbacks(animation);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the previous y minus the current y, so negating it moves the items
                // with the finger.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                // The fling starts at y 0 with very wide bounds, so doScroll stops it at the ends
                // of a non-cyclic wheel, not the scroller.
                lastScrollY = 0;
                // Not a settle, so when the fling ends the runnable calls justify.
                isJustifying = false;
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                ViewCompat.postOnAnimation(WheelView.this, animation);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (itemHeight > 0 && !isScrollingPerformed) {
                    // Rows counted from the middle one, rounding towards the row hit.
                    float fromCenter = e.getY() - getHeight() / 2f + itemHeight / 2f;
                    int item = currentItem + (int) Math.floor(fromCenter / itemHeight);
                    // On a non-cyclic wheel, taps on the empty slots past either end are dropped.
                    if (isValidItem(item)) {
                        notifyClickListeners(normalize(item));
                    }
                }
                return true;
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // Views made by the old adapter may not fit the new one.
        itemViews = new View[VISIBLE_ITEMS + 2];
        int count = getItemsCount();
        // Keeps the selection inside the new range; with an empty adapter it becomes 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Cyclic indexes wrap around, so -1 with 10 items becomes 9; an out-of-range index on a
        // non-cyclic wheel is ignored.
        if (isCyclic) {
            index = normalize(index);
        } else if (index < 0 || index >= count) {
            return;
        }
        if (index == currentItem) {
            return;
        }
        // Until an item height has been measured, an animated request is carried out at once
        // instead.
        if (animated && itemHeight > 0) {
            int itemsToScroll = index - currentItem;
            // With 10 items, a move from 1 to 9 gives 8, which is more than 5, so the wheel
            // scrolls -2 items through 0 instead.
            if (isCyclic && Math.abs(itemsToScroll) > count / 2) {
                // The other way round is shorter.
                itemsToScroll += itemsToScroll > 0 ? -count : count;
            }
            startScrolling();
            scroller.forceFinished(true);
            lastScrollY = 0;
            // Marked as a settle, so its end zeroes the offset instead of justifying.
            isJustifying = true;
            // A negative distance moves the items up and brings later items to the middle;
            // subtracting scrollingOffset also removes any partial offset, so the motion ends
            // exactly on the target.
            scroller.startScroll(0, 0, 0, -itemsToScroll * itemHeight - scrollingOffset, SCROLL_DURATION);
            ViewCompat.postOnAnimation(this, animation);
        } else {
            int old = currentItem;
            // Instant path: listeners get the old and new index, and any partial offset is
            // dropped.
            currentItem = index;
            scrollingOffset = 0;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private void notifyClickListeners(int item) {
        for (OnWheelClickedListener listener : clickingListeners) {
            listener.onItemClicked(this, item);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private boolean isValidItem(int index) {
        int count = getItemsCount();
        return count > 0 && (isCyclic || (index >= 0 && index < count));
    }

    private int normalize(int index) {
        int count = getItemsCount();
        // Wraps negative indexes too: -1 with 5 items gives ((-1 % 5) + 5) % 5 = 4. count must be
        // above zero.
        return ((index % count) + count) % count;
    }

    /**
     * The view of item index for slot (reusing what that slot showed before), or the adapter's
     * empty item for an index past either end of a non-cyclic wheel.
     */
    private View getItemView(int slot, int index) {
        View view;
        if (isValidItem(index)) {
            // The view this slot showed before is handed back to the adapter for reuse.
            view = viewAdapter.getItem(normalize(index), itemViews[slot], null);
            itemViews[slot] = view;
        } else {
            // Empty items are not kept in itemViews.
            view = viewAdapter.getEmptyItem(null, null);
        }
        if (view != null && view.getLayoutParams() == null) {
            // Item views have no parent here; TextView needs layout params to change its text.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemWidth = 0;
        if (getItemsCount() > 0) {
            // Measured with no limits to set itemHeight for all items; the view goes into slot 0,
            // which onDraw later reuses for another item.
            View view = getItemView(0, currentItem);
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = view.getMeasuredHeight();
            itemWidth = view.getMeasuredWidth();
        }
        int width = resolveSize(Math.max(itemWidth + getPaddingLeft() + getPaddingRight(),
                getSuggestedMinimumWidth()), widthMeasureSpec);
        // Asks for room for VISIBLE_ITEMS rows: five 40 px items with no padding want 200 px.
        int height = resolveSize(Math.max(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0 || itemHeight == 0) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Top of the middle slot: a height of 200 with itemHeight 40 gives 80.
        int centerTop = (getHeight() - itemHeight) / 2;
        // half is 3, so slots -3..3 cover the five visible items plus one at each edge that shows
        // during scrolling; i + half maps them to itemViews 0..6.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            View view = getItemView(i + half, currentItem + i);
            if (view == null) {
                continue;
            }
            // Items are measured and laid out to the exact row size here, because they have no
            // parent to do it.
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, itemHeight);
            canvas.save();
            // Row i is drawn i item heights from the middle, moved by the scroll offset.
            canvas.translate(getPaddingLeft(), centerTop + i * itemHeight + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
        // The lines around the current item.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a parent such as a ScrollView from taking over a vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        // A released drag settles on the nearest item; a fling or a tapped item animates itself.
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    private void startScrolling() {
        isScrollingPerformed = true;
    }

    private void finishScrolling() {
        isScrollingPerformed = false;
        invalidate();
    }

    /**
     * Moves the items down by delta pixels (up when negative). Every whole item passed makes
     * the previous (or next) item the current one.
     */
    private void doScroll(int delta) {
        if (itemHeight == 0) {
            return;
        }
        int count = getItemsCount();
        scrollingOffset += delta;
        // Integer division truncates toward zero, so only whole items count: an offset of 130 with
        // itemHeight 50 passes 2 items, moving the selection 2 earlier.
        int passed = scrollingOffset / itemHeight;
        int pos = currentItem - passed;
        if (isCyclic) {
            pos = normalize(pos);
        } else if (pos < 0) {
            passed = currentItem;
            pos = 0;
        } else if (pos >= count) {
            passed = currentItem - count + 1;
            pos = count - 1;
        }
        // The remainder inside one item, e.g. 130 - 2*50 = 30; at a clamped end it can exceed an
        // item, and then it is zeroed below.
        int offset = scrollingOffset - passed * itemHeight;
        if (pos != currentItem) {
            setCurrentItem(pos, false);
        }
        // Put back after setCurrentItem, which clears the offset.
        scrollingOffset = offset;
        if (!isCyclic && ((pos == 0 && scrollingOffset > 0) || (pos == count - 1 && scrollingOffset < 0))) {
            // No scrolling past the ends.
            scrollingOffset = 0;
            // Ends a fling at the boundary, so the runnable stops and moves on to justify.
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /**
     * Scrolls the nearest item into the middle.
     */
    private void justify() {
        if (scrollingOffset == 0 || itemHeight == 0) {
            finishScrolling();
            return;
        }
        int delta = -scrollingOffset;
        // Settles toward the nearer item: an offset of 30 with itemHeight 50 is over 25, so it
        // moves 20 more onto the previous item, while an offset of 20 moves back by -20.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            delta = scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset;
        }
        lastScrollY = 0;
        isJustifying = true;
        scroller.startScroll(0, 0, 0, delta, SCROLL_DURATION);
        ViewCompat.postOnAnimation(this, animation);
    }

    private final Runnable animation = new Runnable() {
        @Override
        public void run() {
            // Advances the scroller to the present time; it returns false once the motion has
            // ended.
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            // doScroll adds to scrollingOffset, so it is given only the change since the last
            // frame.
            doScroll(y - lastScrollY);
            lastScrollY = y;
            // Keeps posting frames while the scroller moves; a doScroll that hit an end has forced
            // it finished, which stops the frames here.
            if (more && !scroller.isFinished()) {
                ViewCompat.postOnAnimation(WheelView.this, this);
            } else if (isJustifying) {
                isJustifying = false;
                // Leaves the wheel exactly on an item once the settle ends.
                scrollingOffset = 0;
                finishScrolling();
            } else {
                // A fling that has ended, or was stopped at an end, then settles on the nearest
                // item.
                justify();
            }
        }
    };
}
