/*
 * Draggable row built on ViewDragHelper. Only the front child can be captured, and its left edge
 * is clamped between minus the back child's width and zero. On release it snaps fully open or
 * fully closed. moveTo either animates through the drag helper and computeScroll or offsets at
 * once, then notifies the listener only when the open state changes. onLayout reapplies the open
 * offset, because a layout pass puts children back in place.
 */
package com.quabetix.designwizards.common.swipelayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper

/**
 * A card that a sideways swipe opens: its second child (the card) slides to the start and shows its
 * first child (the buttons behind it, laid at the end).
 */
class SwipeRevealLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface OnActionOpenListener {
        fun onOpenListener(tag: Any?, isOpen: Boolean)
    }

    private var isOpen = false
    private var onActionOpenListener: OnActionOpenListener? = null
    /**
     * Child order matters: index 0 is the back view and index 1 the front view. Both are read
     * afresh on every access.
     */
    private val secondaryView: View get() = getChildAt(0)
    private val mainView: View get() = getChildAt(1)

    private val dragHelper = ViewDragHelper.create(this, 1f, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean = child == mainView

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            // Stops an enclosing list from taking over the gesture once the drag has begun.
            parent?.requestDisallowInterceptTouchEvent(true)
        }

        // A nonzero range is what lets the drag helper start horizontal drags on the front view.
        override fun getViewHorizontalDragRange(child: View): Int = secondaryView.width

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int =
            left.coerceIn(-secondaryView.width, 0)

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // A fling decides by direction, and leftward velocity opens. A slow release decides by
            // position: with a 200px back view, left -120 is past -100 and opens, while -80
            // closes.
            val open = if (xvel != 0f) xvel < 0 else releasedChild.left < -secondaryView.width / 2
            moveTo(open, true)
        }
    })

    fun setOnActionOpenListener(listener: OnActionOpenListener) {
        onActionOpenListener = listener
    }

    fun open(animate: Boolean) = moveTo(true, animate)

    fun close(animate: Boolean) = moveTo(false, animate)

    private fun moveTo(open: Boolean, animate: Boolean) {
        val left = if (open) -secondaryView.width else 0
        // smoothSlideViewTo returns false when the view is already at the target, and the offset
        // below then moves it by zero.
        if (animate && dragHelper.smoothSlideViewTo(mainView, left, mainView.top)) {
            ViewCompat.postInvalidateOnAnimation(this)
        } else {
            mainView.offsetLeftAndRight(left - mainView.left)
        }
        // Only a real change notifies, so repeated close calls stay silent.
        if (isOpen != open) {
            isOpen = open
            onActionOpenListener?.onOpenListener(tag, open)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // super.onLayout leaves the front child at its closed place, so shifting it again keeps an
        // open row open across relayouts.
        if (isOpen) mainView.offsetLeftAndRight(-secondaryView.width)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        dragHelper.processTouchEvent(event)
        // Consuming every touch keeps the drag helper fed with the rest of the gesture.
        return true
    }

    override fun computeScroll() {
        // Keeps requesting frames until the settle animation started in moveTo finishes.
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this)
    }
}
