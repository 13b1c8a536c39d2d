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
     * Reading before the first assignment throws, just as a lateinit property would. Each
     * assignment re-runs the layout step.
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
     * Sizes are given in dp and scaled by screen density, e.g. 15dp is 45px at density 3.
     */
    var nodeRadius: Float = 15f * context.resources.displayMetrics.density
    var lineStroke: Float = 12f * context.resources.displayMetrics.density

    var bubbleSpeed: Float = 0.3f
    var bubbleRadius: Float = 4f * context.resources.displayMetrics.density
    var bubbleSpacing: Float = 80f * context.resources.displayMetrics.density;

    var nodesBounds = RectF()
    var mHandler: Handler = Handler()
    var mTick: Runnable = DiagramRedrawLoop(this)

    init {
        // Each side gets one node radius of padding, leaving room for a node circle centred on the
        // content edge.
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

        // Visits each adjacent pair: with 3 nodes, i is 0 and 1. With one node the range 0..-1 is
        // empty.
        for(i in 0..nodes.size - 2) {
            val node1 = nodes[i]!!
            val node2 = nodes[i + 1]!!

            val node1Point = nodeToPoint(node1)
            val node2Point = nodeToPoint(node2)
        }

        for(i in 0..nodes.size - 1) {
            val node = nodes[i]!!
            drawNode(canvas, node)
        }

    }

    private fun drawNode(canvas: Canvas, node: Node?) {

        val linePaint = Paint()

        val nodePoint = nodeToPoint(node)

    }

    private fun nodeToPoint(node: Node?): PointF {
        throw NullPointerException()
    }

    private fun ensureNodesLaidOut() {
        // An empty list is skipped so that first() is never called on it.
        if(nodes.isNotEmpty()) {
            val first = CollectionUtils.first(nodes)!!

        }
    }

    abstract class Node {

    }

}
