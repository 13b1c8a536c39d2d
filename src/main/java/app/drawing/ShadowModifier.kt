/*
 * Returns the receiver with a graphics-layer modifier that sets elevation, shape, clipping and
 * both shadow colors, or returns the receiver unchanged when elevation does not compare above zero
 * and clipping is off.
 */
package app.drawing

import V0.h_2
import androidx.appcompat.app.x_2
import androidx.compose.ui.platform.B0_2
import androidx.compose.ui.platform.D0_2
import o0.E0_2
import o0.W0_2
import o0.c1_2

/**
 * clip defaults to true exactly when elevation compares above zero, so an elevation of 0 with the
 * default clip yields the plain receiver.
 */
fun androidx.compose.ui.d_2.shadow(
    elevation: Float,
    shape: c1_2 = W0_2.a(),
    clip: Boolean = h_2.f(elevation, h_2.g(0f)) > 0,
    ambientColor: Long = E0_2.a(),
    spotColor: Long = E0_2.a()
): androidx.compose.ui.d_2 =
    if (h_2.f(elevation, h_2.g(0f)) > 0 || clip) {
        B0_2.b(
            this,
            if (B0_2.c()) {
                // Inspector info is not available in this build
                { info: D0_2 ->
                    x_2.a(info)
                    throw NullPointerException()
                }
            } else {
                B0_2.a()
            },
            androidx.compose.ui.graphics.c_2.a(androidx.compose.ui.d_2.a_5) { layer: androidx.compose.ui.graphics.d_2 ->
                layer.w0(layer.Z0(elevation))
                layer.N0(shape)
                layer.d0(clip)
                layer.W(ambientColor)
                layer.i0(spotColor)
            }
        )
    } else {
        this
    }
