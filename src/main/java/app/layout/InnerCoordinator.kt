/*
 * Innermost coordinator of a layout node: it measures the node's children through the node's
 * measure policy, places them, draws them in z-order and passes hit tests down to them, while
 * intrinsic size queries go to the node's intrinsics measurer. An optional PlaceholderCoordinator
 * delegate repeats measurement and placement over the lookahead measurables; it is made at
 * construction when the node has a placeholderScope, or later by ensureDelegate.
 */
package app.layout

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

internal class InnerCoordinator(layoutNode: LayoutNode) : LayoutCoordinator(layoutNode) {

    override val nodeChain: NodeChain = NodeChain()
    override var delegate: MeasurePassDelegate? =
        if (layoutNode.placeholderScope != null) PlaceholderCoordinator() else null
        protected set

    init {
        // Runs after nodeChain's initializer because Kotlin initialises properties and init blocks
        // in declaration order; moving this block above that property would see it unset.
        nodeChain.attach(this)
    }

    override fun draw(canvas: Canvas) {
        val drawParams = layoutNode.drawParams
        drawParams.apply {
            val zSortedChildren = layoutNode.zSortedChildren
            // Children that are not placed are skipped, and the bounds outline is drawn after all
            // children so it sits on top of them.
            for (i in 0 until zSortedChildren.size) {
                val child = zSortedChildren[i]
                if (child.isPlaced) {
                    child.draw(canvas)
                }
            }
            if (drawParams.showLayoutBounds) {
                drawBorderOutline(canvas, LayoutBoundsPaint)
            }
        }
    }

    override fun placeAt(
        position: Long,
        zIndex: Float,
        layerBlock: (GraphicsLayerScope.() -> Unit)?
    ) {
        super.placeAt(position, zIndex, layerBlock)

        // super.placeAt runs in every case; the early return only skips the placed callback and
        // the placement of children.
        if (shouldSkipPlacement()) return

        onPlaced()

        layoutNode.layoutDelegate.placeChildren()
    }

    override fun minIntrinsicHeight(width: Int): Int {
        return layoutNode.intrinsicsMeasurer.minIntrinsicHeightForWidth(width)
    }

    override fun getAlignmentLine(alignmentLine: AlignmentLine): Int {
        // With a delegate set, its answer wins even when it is Int.MIN_VALUE, because the
        // PlaceholderCoordinator override returns a non-null Int. The node's own measure result is
        // read only when there is no delegate, and a missing line gives Int.MIN_VALUE.
        val alignment = delegate?.getAlignmentLine(alignmentLine) ?: measureResult.alignmentLines[alignmentLine] ?: Int.MIN_VALUE
        return alignment
    }

    override fun maxIntrinsicWidth(height: Int): Int {
        return layoutNode.intrinsicsMeasurer.maxIntrinsicWidthForHeight(height)
    }

    override fun maxIntrinsicHeight(width: Int): Int {
        return layoutNode.intrinsicsMeasurer.maxIntrinsicHeightForWidth(width)
    }

    /**
     * An existing delegate is kept; only a missing one is created.
     */
    override fun ensureDelegate() {
        if (delegate == null) {
            delegate = PlaceholderCoordinator()
        }
    }

    override fun measure(constraints: Constraints): Placeable {
        recordMeasuredConstraints(constraints)
        val children = layoutNode.foldedChildren
        for (i in 0 until children.size) {
            // Every folded child's usage is reset to NotUsed before the measure policy runs over
            // layoutNode.measurables.
            children[i].layoutDelegate.setUsageByParent(LayoutNode.UsageByParent.NotUsed)
        }
        measureResult = with(layoutNode.measurePolicy) {
            this@InnerCoordinator.measure(layoutNode.measurables, constraints)
        }
        onMeasured()
        return this
    }

    override fun minIntrinsicWidth(height: Int): Int {
        return layoutNode.intrinsicsMeasurer.minIntrinsicWidthForHeight(height)
    }

    /**
     * Lookahead-side delegate that repeats the outer class's measure, intrinsics and alignment
     * steps, but over lookaheadMeasurables and the *Alt intrinsics. onPlace and measure
     * dereference lookaheadDelegate with !!, so the node and every child need one by then.
     */
    private inner class PlaceholderCoordinator : MeasurePassDelegate(this@InnerCoordinator) {
        override fun onPlace() {
            layoutNode.lookaheadDelegate!!.placeChildren()
        }

        override fun minIntrinsicWidth(height: Int) =
            layoutNode.intrinsicsMeasurer.minIntrinsicWidthForHeightAlt(height)

        override fun minIntrinsicHeight(width: Int) =
            layoutNode.intrinsicsMeasurer.minIntrinsicHeightForWidthAlt(width)

        override fun maxIntrinsicWidth(height: Int) =
            layoutNode.intrinsicsMeasurer.maxIntrinsicWidthForHeightAlt(height)

        override fun maxIntrinsicHeight(width: Int) =
            layoutNode.intrinsicsMeasurer.maxIntrinsicHeightForWidthAlt(width)

        override fun getAlignmentLine(alignmentLine: AlignmentLine): Int {
            val alignment = measureResult.alignmentLines[alignmentLine] ?: Int.MIN_VALUE
            // Each looked-up value, including the Int.MIN_VALUE fallback, is stored in
            // cachedAlignmentLines before it is returned.
            cachedAlignmentLines[alignmentLine] = alignment
            return alignment
        }

        override fun measure(constraints: Constraints): Placeable {
            recordMeasuredConstraints(constraints)
            val children = layoutNode.foldedChildren
            for (i in 0 until children.size) {
                children[i].lookaheadDelegate!!.setUsageByParent(LayoutNode.UsageByParent.NotUsed)
            }
            setMeasureResult(
                with(layoutNode.measurePolicy) {
                    this@PlaceholderCoordinator.measure(layoutNode.lookaheadMeasurables, constraints)
                }
            )
            return this
        }
    }

    override fun hitTestChildren(
        hitTestSource: HitTestSource,
        pointerPosition: Long,
        hitTestResult: HitTestResult,
        isTouchEvent: Boolean,
        isInLayer: Boolean,
    ) {
        val hitTest = hitTestSource.shouldHitTest(layoutNode)
        var newIsInLayer = isInLayer
        // A pointer counts as in bounds only when the source agrees to test this node at all; if
        // the source refuses, the children are never visited.
        val isPointerInBounds = hitTest && isPointerInBounds(pointerPosition)
        var pointerPositionInRange = isPointerInBounds
        if (hitTest && !isPointerInBounds) {
            newIsInLayer = false
            // Outside the bounds, children are tested with isInLayer false, and a touch still
            // reaches them if its distance to the minimum touch target is finite.
            if (isTouchEvent && distanceInMinimumTouchTarget(
                    pointerPosition,
                    this.minimumTouchTargetSize
                ).isFinite()
            ) {
                pointerPositionInRange = true
            }
        }

        if (pointerPositionInRange) {
            // Saved so the children's hits can be restored to this depth afterwards
            val positionHitTestResult = hitTestResult.positionHitTestResult
            val children = layoutNode.zSortedChildren
            // With three children, indices 2, 1 and 0 are tried in that order; if child 2 hits
            // without sharing input, children 1 and 0 are never tested.
            var i = children.size - 1
            var continueIteration = true
            // Children are visited from the top of the z-order down
            while (i >= 0 && continueIteration) {
                val child = children[i]
                if (child.isPlaced) {
                    hitTestSource.childHitTest(
                        child,
                        pointerPosition,
                        hitTestResult,
                        isTouchEvent,
                        newIsInLayer
                    )
                    if (hitTestResult.hasHit()) {
                        // Siblings that share input keep their hits and let lower children be
                        // tested. Otherwise the first hit ends the search.
                        if (child.outerCoordinator.shouldSharePointerInputWithSiblings()) {
                            hitTestResult.acceptHits()
                        } else {
                            continueIteration = false
                        }
                    }
                }
                i--
            }
            hitTestResult.positionHitTestResult = positionHitTestResult
        }
    }

    companion object {
        /**
         * Opaque black one-pixel stroke used only for the layout-bounds outline in draw.
         */
        private val LayoutBoundsPaint = Paint().apply {
            color = Color(0xFF000000)
            strokeWidth = 1f
            style = PaintingStyle.Stroke
            blendMode = BlendMode.SrcOver
        }
    }
}
