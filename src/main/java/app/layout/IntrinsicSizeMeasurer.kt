/*
 * Answers min and max intrinsic width and height queries for a layout node by running its current
 * measure policy, with the node's outer coordinator as the intrinsic measure scope. The plain
 * methods use the node's measurables and the Alt variants use its lookaheadMeasurables.
 * setMeasurePolicy must be called before any query.
 */
package app.layout

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.layout.MeasurePolicy

class IntrinsicSizeMeasurer(private val owner: LayoutNode) {

    /**
     * Held in snapshot state, so code that reads the policy inside an observed scope is notified
     * when setMeasurePolicy replaces it.
     */
    private val measurePolicyState = mutableStateOf<MeasurePolicy?>(null)

    private val measurePolicy get() = measurePolicyState.value

    /**
     * Throws IllegalStateException with this message when no policy has been set.
     */
    private fun requireMeasurePolicy(): MeasurePolicy =
        checkNotNull(measurePolicy) {
            "Intrinsic size is queried but there is no measure policy in place."
        }

    fun setMeasurePolicy(value: MeasurePolicy) {
        measurePolicyState.value = value
    }

    fun maxIntrinsicHeightForWidth(width: Int) =
        with(requireMeasurePolicy()) {
            // Inside with(policy), this calls the policy's scope extension with outerCoordinator
            // as the receiver.
            owner.outerCoordinator.maxIntrinsicHeight(owner.measurables, width)
        }

    fun maxIntrinsicWidthForHeight(height: Int) =
        with(requireMeasurePolicy()) {
            owner.outerCoordinator.maxIntrinsicWidth(owner.measurables, height)
        }

    fun maxIntrinsicHeightForWidthAlt(width: Int) =
        with(requireMeasurePolicy()) {
            owner.outerCoordinator.maxIntrinsicHeight(owner.lookaheadMeasurables, width)
        }

    fun maxIntrinsicWidthForHeightAlt(height: Int) =
        with(requireMeasurePolicy()) {
            owner.outerCoordinator.maxIntrinsicWidth(owner.lookaheadMeasurables, height)
        }

    fun minIntrinsicHeightForWidth(width: Int) =
        with(requireMeasurePolicy()) {
            owner.outerCoordinator.minIntrinsicHeight(owner.measurables, width)
        }

    fun minIntrinsicWidthForHeight(height: Int) =
        with(requireMeasurePolicy()) {
            owner.outerCoordinator.minIntrinsicWidth(owner.measurables, height)
        }

    fun minIntrinsicHeightForWidthAlt(width: Int) =
        with(requireMeasurePolicy()) {
            owner.outerCoordinator.minIntrinsicHeight(owner.lookaheadMeasurables, width)
        }

    fun minIntrinsicWidthForHeightAlt(height: Int) =
        with(requireMeasurePolicy()) {
            owner.outerCoordinator.minIntrinsicWidth(owner.lookaheadMeasurables, height)
        }

    private companion object
}
