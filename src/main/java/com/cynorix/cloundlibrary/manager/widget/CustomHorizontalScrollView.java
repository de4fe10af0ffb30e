/*
 * Horizontal scroll view that intercepts a touch only when the base class would and the gesture
 * detector sees a scroll moving more sideways than vertically, which leaves other gestures to
 * child views. Fading edges are switched off.
 */
package com.cynorix.cloundlibrary.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    private GestureDetector mGestureDetector;

    public CustomHorizontalScrollView(Context context) {
        this(context, null);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mGestureDetector = new GestureDetector(new ScrollListener());
        // 禁止左右滑动时出现阴影效果
        setFadingEdgeLength(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // && short-circuits here: the detector only receives events the base class already wants
        // to intercept, so it never sees the rest.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }

    /**
     * 滚动事件监听器
     */
    class ScrollListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // 只需要横向滚动
            return (Math.abs(distanceX) > Math.abs(distanceY));
        }
    }
}
