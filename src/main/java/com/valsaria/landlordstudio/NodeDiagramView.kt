/*
 * Draws a chain of nodes joined by lines, scaling each node's point from the nodes' bounding box
 * into the view's padded content area. Setting nodes recomputes nodesBounds and invalidates the
 * view. onDraw first draws a line for each consecutive pair, with moving bubbles on lines whose
 * first node is selected, and then draws the node circles on top. Bubble positions come from the
 * elapsed time, so they only move while resume() keeps DiagramRedrawLoop invalidating the view
 * every 16 ms; pause() stops that loop.
 */
package com.valsaria.landlordstudio

import collections.CollectionUtils
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Handler
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import kotlin.math.roundToInt

class NodeDiagramView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private var nodeList: ArrayList<Node>? = null

    /**
     * Reading nodes before it has been set throws UninitializedPropertyAccessException. Because
     * onDraw reads it, nodes must be set before the first draw.
     */
    var nodes: ArrayList<Node>
        get() {
            return nodeList ?: throw UninitializedPropertyAccessException("lateinit property nodes has not been initialized")
        }
        set(newNodes) {
            nodeList = newNodes
            ensureNodesLaidOut()
        }

    /**
     * Sizes are given in dp and converted to pixels with the screen density; at density 2 the node
     * radius is 30 px.
     */
    var nodeRadius: Float = 15f * context.resources.displayMetrics.density
    var lineStroke: Float = 12f * context.resources.displayMetrics.density

    /**
     * Measured in pixels per millisecond, so 0.3 moves a bubble 300 px each second.
     */
    var bubbleSpeed: Float = 0.3f
    var bubbleRadius: Float = 4f * context.resources.displayMetrics.density
    var bubbleSpacing: Float = 80f * context.resources.displayMetrics.density;

    var nodesBounds = RectF()
    /**
     * A Handler created with no argument is bound to the Looper of the thread that builds the
     * view.
     */
    var mHandler: Handler = Handler()
    var mTick: Runnable = DiagramRedrawLoop(this)

    init {
        // A padding of one node radius on each side keeps circles at the edges of the bounds fully
        // inside the view.
        applyPadding(attrs, 0)
    }

    private fun applyPadding(attrs: AttributeSet?, defStyle: Int) {
        setPadding(
            /* left */ nodeRadius.roundToInt(),
            /* top */ nodeRadius.roundToInt(),
            /* right */ nodeRadius.roundToInt(),
            /* bottom */ nodeRadius.roundToInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val now = SystemClock.elapsedRealtime()

        // The range 0..size-2 visits each consecutive pair. With one node the range 0..-1 is
        // empty, so no line is drawn.
        for(i in 0..nodes.size - 2) {
            val node1 = nodes[i]!!
            val node2 = nodes[i + 1]!!

            val node1Point = nodeToPoint(node1)
            val node2Point = nodeToPoint(node2)

            // A new Paint is made for each pair, and the same Paint is reused in the bubble
            // colour.
            val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
            linePaint.color = node1.fillColor
            linePaint.strokeWidth = lineStroke
            canvas.drawLine(node1Point.x, node1Point.y, node2Point.x, node2Point.y, linePaint)

            // While the first node of the pair is selected, bubbles run along the line towards
            // the second, bubbleSpeed px per ms, one every bubbleSpacing px.
            if (node1.selected) {
                val length = Math.hypot((node2Point.x - node1Point.x).toDouble(), (node2Point.y - node1Point.y).toDouble()).toFloat()
                linePaint.color = node1.centerColor
                // This is the first bubble's offset from node1. With now = 10000 ms and speed 0.3
                // the total is 3000 px; with a spacing of 160 px (80 dp at density 2), 3000 % 160
                // = 120, so bubbles sit at 120, 280, 440 px and onward up to the line's length.
                var d = (now * bubbleSpeed) % bubbleSpacing
                // The length > 0 test skips the division when both nodes map to the same point.
                while (length > 0f && d < length) {
                    canvas.drawCircle(node1Point.x + (node2Point.x - node1Point.x) * d / length, node1Point.y + (node2Point.y - node1Point.y) * d / length, bubbleRadius, linePaint)
                    d += bubbleSpacing
                }
            }
        }

        // Nodes are drawn after all the lines, so the circles cover the line ends.
        for(i in 0..nodes.size - 1) {
            val node = nodes[i]!!
            drawNode(canvas, node)
        }

    }

    private fun drawNode(canvas: Canvas, node: Node?) {

        val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

        val nodePoint = nodeToPoint(node)

        linePaint.color = node!!.fillColor
        canvas.drawCircle(nodePoint.x, nodePoint.y, nodeRadius, linePaint)
        linePaint.color = node.centerColor
        // The inner dot has half the radius and uses centerColor.
        canvas.drawCircle(nodePoint.x, nodePoint.y, nodeRadius / 2, linePaint)
    }

    /** Places the node's point within nodesBounds on the content area; a flat axis is centred. */
    private fun nodeToPoint(node: Node?): PointF {
        val point = node!!.point
        // fx is the point's fraction across the bounds. For example, with bounds left 0 and width
        // 200, x = 50 gives 0.25; in a 400 px view with 30 px padding on each side, that gives 30
        // + 0.25 × 340 = 115. When all nodes share one x, the width is 0 and they are centred.
        val fx = if (nodesBounds.width() > 0f) (point.x - nodesBounds.left) / nodesBounds.width() else 0.5f
        val fy = if (nodesBounds.height() > 0f) (point.y - nodesBounds.top) / nodesBounds.height() else 0.5f
        return PointF(paddingLeft + fx * (width - paddingLeft - paddingRight), paddingTop + fy * (height - paddingTop - paddingBottom))
    }

    /** Starts the redraw loop that moves the bubbles. */
    fun resume() {
        // Removing before posting means repeated resume() calls still leave only one loop running.
        mHandler.removeCallbacks(mTick)
        mHandler.post(mTick)
    }

    /** Stops the redraw loop. */
    fun pause() {
        mHandler.removeCallbacks(mTick)
    }

    private fun ensureNodesLaidOut() {
        // With an empty list the previous nodesBounds is kept, but onDraw then draws nothing.
        if(nodes.isNotEmpty()) {
            val first = CollectionUtils.first(nodes)!!

            // Starting from the first point rather than an empty RectF keeps the origin out of the
            // union unless a node lies there.
            nodesBounds = RectF(first.point.x, first.point.y, first.point.x, first.point.y)
            for (node in nodes) nodesBounds.union(node.point.x, node.point.y)
        }
        invalidate()
    }

    abstract class Node {
        abstract val point: PointF
        abstract val selected: Boolean
        /** The colour drawn: the selected colour while selected. */
        abstract val fillColor: Int
        abstract val centerColor: Int
    }

    /** A node at [point] (in diagram units), drawn in [color], or [selectedColor] while selected, with a [centerColor] dot. */
    class NodeItem(override val point: PointF, private var color: Int, private var selectedColor: Int, override val centerColor: Int) : Node() {
        private var isOn = false
        override val selected: Boolean get() = isOn
        override val fillColor: Int get() = if (isOn) selectedColor else color

        /**
         * These setters do not invalidate the view, so a change appears on the next redraw, for
         * example from the running loop.
         */
        fun setSelected(selected: Boolean) { isOn = selected }
        fun setColor(color: Int) { this.color = color }
        fun setSelectedColor(selectedColor: Int) { this.selectedColor = selectedColor }
    }

}

/** Redraws the diagram about 60 times a second while it is resumed, so that the bubbles move. */
class DiagramRedrawLoop(private val view: NodeDiagramView) : Runnable {
    override fun run() {
        view.invalidate()
        // Each run schedules the next one on the view's handler, so the loop continues until
        // pause() removes the pending callback.
        view.mHandler.postDelayed(this, 16)
    }
}
