/*
 * A vertical wheel picker. The adapter supplies item views, onMeasure sizes the view from the
 * current item, and onDraw draws the rows around the centre, shifted by offset. Drags and flings
 * feed scrollContent, which adds to offset and moves currentItem one row at a time as rows cross
 * the centre. justify and the scrollStep runnable then use a Scroller to animate offset back to
 * zero. currentItem changes only through setItem, so every change reaches the listeners. An
 * adapter must be set before setCurrentItem, and touches are refused until the view has been
 * measured.
 */
package com.landevex.support.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.landevex.R;
import com.landevex.support.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: draws the adapter's item views around the centre item; drag, fling or tap to change it.
 */
public class WheelView extends View {
	/**
	 * The number of rows the view asks to be tall: with 40 px items the wanted height is 200 px.
	 */
	private static final int VISIBLE_ITEMS = 5;
	/**
	 * Milliseconds that justify takes to bring the current item back to the centre.
	 */
	private static final int SCROLL_DURATION = 300;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	private boolean cyclic;
	/**
	 * Zero until onMeasure finds a non-empty adapter; while it is zero, onDraw draws nothing and
	 * touches are refused.
	 */
	private int itemHeight;
	/** How far (px) the content is scrolled up past the centred current item. */
	private float offset;
	/** Item views reused from one draw to the next, one per drawn row. */
	private final List<View> itemViews = new ArrayList<View>();
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Scroller scroller;
	/**
	 * Tells scrollStep whether the scroller is running a fling or a justify. A fling steps items
	 * through scrollContent; a justify only moves offset.
	 */
	private boolean flinging;
	/**
	 * The scroller reports absolute positions starting from 0, so each frame uses the change since
	 * this value.
	 */
	private int lastScrollerY;
	private VelocityTracker velocityTracker;
	private float downY;
	private float lastTouchY;
	private boolean dragging;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final Drawable centerDrawable;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		ViewConfiguration config = ViewConfiguration.get(context);
		touchSlop = config.getScaledTouchSlop();
		minFlingVelocity = config.getScaledMinimumFlingVelocity();
		centerDrawable = context.getResources().getDrawable(R.drawable.wheel_val);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		itemViews.clear();
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * The item (and the listeners) change at once; when animated the wheel then scrolls to it,
	 * the short way round if cyclic.
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = viewAdapter.getItemsCount();
		int delta;
		if (cyclic) {
			// The shortest signed way round: with 10 items, 8 to 1 gives 3 (8, 9, 0, 1), and 0 to
			// 7 gives 7, which becomes -3.
			delta = ((index - currentItem) % count + count) % count;
			if (delta > count / 2) {
				delta -= count;
			}
		} else {
			delta = Math.max(0, Math.min(count - 1, index)) - currentItem;
		}
		scroller.forceFinished(true);
		// Subtracting delta rows keeps the old item drawn at the centre, so justify visibly
		// scrolls to the new one. With 40 px rows and delta 3, offset becomes -120 and eases back
		// to 0; without animation, offset is simply reset.
		offset = animated ? offset - delta * itemHeight : 0;
		setItem((currentItem + delta + count) % count);
		justify();
	}

	private void setItem(int index) {
		int old = currentItem;
		// Listeners hear only real changes, with the old and the new index.
		if (old == index) {
			return;
		}
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	/** Gets the view for an index into the given row slot, reusing that slot's last view. */
	private View itemView(int slot, int index) {
		// Slots are filled in draw order, so a slot may hold a different item's view on the next
		// frame; the adapter rebinds it.
		View convertView = slot < itemViews.size() ? itemViews.get(slot) : null;
		View view = viewAdapter.getItem(index, convertView, null);
		if (view.getLayoutParams() == null) {
			// a TextView relaid out by setText needs layout params
			view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (slot < itemViews.size()) {
			itemViews.set(slot, view);
		} else {
			itemViews.add(view);
		}
		return view;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		itemHeight = 0;
		if (viewAdapter != null && viewAdapter.getItemsCount() > 0) {
			// Measures slot 0's view at its natural size; onDraw rebinds that slot anyway.
			View view = itemView(0, currentItem);
			int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			view.measure(unspecified, unspecified);
			width = view.getMeasuredWidth();
			itemHeight = view.getMeasuredHeight();
		}
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (itemHeight == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		int width = getWidth();
		float centerY = getHeight() / 2f;
		// the item k rows after the current one is centred at centerY + k * itemHeight - offset
		int first = (int) Math.floor((offset - centerY) / itemHeight);
		int last = (int) Math.ceil((offset + centerY) / itemHeight);
		int slot = 0;
		for (int k = first; k <= last; k++) {
			int index = currentItem + k;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				// Rows past either end are skipped without using a slot, so the slots stay packed.
				continue;
			}
			View view = itemView(slot++, index);
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			view.layout(0, 0, width, itemHeight);
			canvas.save();
			// Moves the origin to the row's top: for k 1, offset 15, centerY 100 and 40 px rows,
			// 100 + 40 - 15 - 20 = 105.
			canvas.translate(0, centerY + k * itemHeight - offset - itemHeight / 2f);
			view.draw(canvas);
			canvas.restore();
		}
		// Drawn last so that it lies over the centre row.
		centerDrawable.setBounds(0, (int) (centerY - itemHeight / 2f), width, (int) (centerY + itemHeight / 2f));
		centerDrawable.draw(canvas);
	}

	/** Scrolls the content up by dy px, stepping the current item as rows pass the centre. */
	private void scrollContent(float dy) {
		int count = viewAdapter.getItemsCount();
		offset += dy;
		// Rounding steps the item once offset passes half a row. With 40 px rows, offset 10 plus
		// dy 45 is 55 and round(1.375) = 1, so the item steps on and offset drops to 15.
		int target = currentItem + Math.round(offset / itemHeight);
		if (!cyclic) {
			target = Math.max(0, Math.min(count - 1, target));
		}
		offset -= (target - currentItem) * itemHeight;
		// At either end of a non-cyclic wheel the content can't move past the end row, so offset
		// is pinned and any fling is stopped.
		if (!cyclic && (target == 0 && offset < 0 || target == count - 1 && offset > 0)) {
			offset = 0;
			scroller.forceFinished(true);
		}
		// Wraps a cyclic target: with 10 items, -1 becomes 9.
		setItem((target % count + count) % count);
		invalidate();
	}

	/** Animates the current item back to the centre. */
	private void justify() {
		flinging = false;
		lastScrollerY = 0;
		// Scrolls by minus the rounded offset, for example -15 px when offset is 15.
		scroller.startScroll(0, 0, 0, -Math.round(offset), SCROLL_DURATION);
		animateScroll();
	}

	private void animateScroll() {
		// Removing any pending frame first keeps only one frame queued.
		removeCallbacks(scrollStep);
		postOnAnimation(scrollStep);
	}

	/** One animation frame of a fling or justify. */
	private final Runnable scrollStep = new Runnable() {
		@Override
		public void run() {
			// There is nothing to do once the scroller has stopped, as after forceFinished.
			if (!scroller.computeScrollOffset()) {
				return;
			}
			int y = scroller.getCurrY();
			int dy = y - lastScrollerY;
			lastScrollerY = y;
			if (flinging) {
				scrollContent(dy);
			} else {
				// Snapping to 0 on the last frame clears what rounding the start distance in
				// justify left over.
				offset = scroller.isFinished() ? 0 : offset + dy;
				invalidate();
			}
			if (!scroller.isFinished()) {
				postOnAnimation(this);
			} else if (flinging) {
				justify();
			}
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (itemHeight == 0) {
			return false;
		}
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				scroller.forceFinished(true);
				downY = lastTouchY = event.getY();
				dragging = false;
				// Keeps a scrolling parent from taking the gesture away once the finger is down
				// here.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
					dragging = true;
				}
				if (dragging) {
					// A finger moving up gives a positive dy, which scrolls later items toward the
					// centre. The first step also applies the slop distance, because lastTouchY
					// still holds downY.
					scrollContent(lastTouchY - event.getY());
					lastTouchY = event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					velocityTracker.computeCurrentVelocity(1000);
					int velocity = (int) velocityTracker.getYVelocity();
					if (Math.abs(velocity) > minFlingVelocity) {
						flinging = true;
						lastScrollerY = 0;
						// The velocity is negated because an upward finger gives a negative
						// velocity while offset must grow. The bounds leave the fling practically
						// unbounded; scrollContent stops it at the ends.
						scroller.fling(0, 0, 0, -velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
						animateScroll();
					} else {
						justify();
					}
				} else {
					// a tap brings the tapped row to the centre
					int rows = Math.round((event.getY() - getHeight() / 2f + offset) / itemHeight);
					setCurrentItem(currentItem + rows, true);
				}
				velocityTracker.recycle();
				velocityTracker = null;
				break;
			case MotionEvent.ACTION_CANCEL:
				justify();
				velocityTracker.recycle();
				velocityTracker = null;
				break;
		}
		// Consuming every event, DOWN included, keeps the rest of the gesture coming to this view.
		return true;
	}
}
