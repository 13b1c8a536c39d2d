package com.valsaria.landlordstudio

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * Both blocks default to no-ops, so the view scrolls normally when none are set.
 */
class OverscrollScrollView(context: Context?, attrs: AttributeSet?) : ScrollView(context, attrs) {

    var onTopOverscrollBlock: () -> Unit = {}
    var onBottomOverscrollBlock: () -> Unit = {}

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // Small downward deltas while at the bottom fire the bottom block; small upward deltas while at the top fire the top block
        if (scrollY >= scrollRangeY && deltaY > 0 && deltaY < 20) {
            // Runs only at the bottom scroll position. A delta of exactly 0 or 20 and above fires neither
            // block.
            onBottomOverscrollBlock()
        } else if (scrollY == 0 && deltaY < 0 && deltaY > -20) {
            onTopOverscrollBlock()
        }
        // The blocks only observe. Scrolling and overscroll still go through the base ScrollView.
        return super.overScrollBy(
            deltaX,
            deltaY,
            scrollX,
            scrollY,
            scrollRangeX,
            scrollRangeY,
            maxOverScrollX,
            maxOverScrollY,
            isTouchEvent
        )
    }

}
