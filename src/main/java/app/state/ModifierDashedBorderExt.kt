/*
 * Adds a modifier that draws a dashed outline of a Shape over the element's content, using a
 * brush. The drawing lambda is remembered, keyed on shape, width, dash, gap and brush, and passed
 * to drawWithCache. Outline and stroke setup therefore reruns only when the size or those inputs
 * change, while the actual drawing happens after the content on each draw. A rectangular outline
 * gets a plain dashed stroke inset by half its width. Any other outline gets a widened stroke
 * drawn on a smaller copy of the shape and clipped to the original shape. The BorderStroke
 * overload forwards its width and brush.
 */
package app.state

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp

/**
 * Modifier for drawing a dashed border out of [brush] with given [Shape]
 */
@Stable
fun Modifier.dashedBorder(width: Dp, brush: Brush, shape: Shape, dash: Dp, gap: Dp): Modifier =
    composed(debugInspectorInfo {
        // These entries are what the layout inspector shows for this modifier.
        name = "dashedBorder"
        properties["borderWidth"] = width
        properties["brush"] = brush
        properties["shape"] = shape
        properties["dash"] = dash
        properties["gap"] = gap
    }) {
        // Changing any key builds a new lambda, which makes drawWithCache redo its setup.
        val dashedBorder = remember<CacheDrawScope.() -> DrawResult>(shape, width, dash, gap, brush) {
            {
                // The outline uses the current layout size and direction, with the cache scope
                // itself acting as Density.
                val outline = shape.createOutline(size, layoutDirection, this)
                // A Hairline width is drawn as a 1px stroke.
                val borderSize = if (width == Dp.Hairline) 1f else width.toPx()
                // These stay null or 0 when nothing should be drawn, so the draw block then only
                // draws the content.
                var insetOutline: Outline? = null
                var style: Stroke? = null
                var pathClip: Path? = null
                var inset = 0f
                var insetPath: Path? = null

                // A zero border width or a zero-sized layout skips all setup, and no border is
                // drawn.
                if (borderSize > 0f && size.minDimension > 0f) {
                    if (outline is Outline.Rectangle) {
                        // The dash pattern is one on-length followed by one off-length, converted
                        // to pixels.
                        style = Stroke(
                            width = borderSize,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash.toPx(), gap.toPx()))
                        )
                    } else {
                        // a widened stroke is drawn on an inset outline and clipped to the shape
                        val strokeWidth = borderSize * 1.2f
                        // The inset is 0.4 of the border width. For a 10px border, the stroke is
                        // 12px and the inset is 4px, so the stroke centred on the inset outline
                        // spans -2px to 10px from the edge; clipping to the shape keeps a
                        // 10px-wide band.
                        inset = borderSize - strokeWidth / 2
                        // Each side shrinks by the inset; for example, 100×50 with an inset of 4
                        // becomes 92×42.
                        val insetSize = Size(size.width - inset * 2, size.height - inset * 2)
                        insetOutline = shape.createOutline(insetSize, layoutDirection, this)
                        style = Stroke(
                            width = strokeWidth,
                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash.toPx(), gap.toPx()))
                        )
                        // The clip follows the full-size outline: a rounded rect becomes a new
                        // path, while a generic outline reuses its own path.
                        pathClip = when (outline) {
                            is Outline.Rounded -> Path().apply { addRoundRect(outline.roundRect) }
                            is Outline.Generic -> outline.path
                            else -> null
                        }
                        // Round rects with equal corners are drawn later with drawRoundRect, so
                        // they need no path here. Uneven corners become a path shifted by the
                        // inset so the smaller shape sits centred in the original bounds.
                        insetPath = if (insetOutline is Outline.Rounded && !insetOutline.roundRect.isSimple) {
                            Path().apply {
                                addRoundRect(insetOutline.roundRect)
                                translate(Offset(inset, inset))
                            }
                        } else if (insetOutline is Outline.Generic) {
                            // A generic path is copied with the same offset so it is centred like
                            // the rounded case.
                            Path().apply {
                                addPath(insetOutline.path, Offset(inset, inset))
                            }
                        } else {
                            null
                        }
                    }
                }

                // This runs on every draw but only reads the values computed once per cache pass
                // above.
                onDrawWithContent {
                    // Content is drawn first so the border lies on top of it.
                    drawContent()

                    if (style != null) {
                        // The shaped branch needs both the smaller outline and a clip path;
                        // otherwise the rectangle branch below is used.
                        if (insetOutline != null && pathClip != null) {
                            val isSimpleRoundRect = insetOutline is Outline.Rounded && insetOutline.roundRect.isSimple
                            // The translate is applied only for a simple round rect, because its
                            // coordinates start at the smaller outline's origin rather than
                            // already offset like insetPath.
                            withTransform({
                                clipPath(pathClip)
                                if (isSimpleRoundRect) {
                                    translate(inset, inset)
                                }
                            }) {
                                if (isSimpleRoundRect) {
                                    // The top-left radius stands for every corner, since a simple
                                    // round rect has equal corners.
                                    val roundRect = (insetOutline as Outline.Rounded).roundRect
                                    drawRoundRect(
                                        brush = brush,
                                        topLeft = Offset(roundRect.left, roundRect.top),
                                        size = Size(roundRect.width, roundRect.height),
                                        cornerRadius = roundRect.topLeftCornerRadius,
                                        style = style
                                    )
                                } else if (insetPath != null) {
                                    // insetPath already carries the inset offset, so it is drawn
                                    // without a translate.
                                    drawPath(insetPath, brush, style = style)
                                }
                            }

                            // This pass draws the full-size outline with alpha 0 and a zero-width
                            // stroke, so it adds no visible pixels.
                            clipRect {
                                if (isSimpleRoundRect) {
                                    val roundRect = (outline as Outline.Rounded).roundRect
                                    drawRoundRect(
                                        brush = brush,
                                        topLeft = Offset(roundRect.left, roundRect.top),
                                        size = Size(roundRect.width, roundRect.height),
                                        cornerRadius = roundRect.topLeftCornerRadius,
                                        alpha = 0f,
                                        style = Stroke(
                                            width = 0f,
                                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash.toPx(), gap.toPx()))
                                        )
                                    )
                                } else {
                                    drawPath(
                                        path = pathClip,
                                        brush = brush,
                                        alpha = 0f,
                                        style = Stroke(
                                            width = 0f,
                                            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash.toPx(), gap.toPx()))
                                        )
                                    )
                                }
                            }
                        } else {
                            // The rectangle is inset by half the stroke so the centred stroke
                            // stays inside the bounds. For example, at 100×40 with a 4px stroke,
                            // the rect starts at (2,2) with size 96×36, and the stroke covers 0 to
                            // 100.
                            val strokeWidth = style.width
                            val halfStroke = strokeWidth / 2
                            drawRect(
                                brush = brush,
                                topLeft = Offset(halfStroke, halfStroke),
                                size = Size(
                                    size.width - strokeWidth,
                                    size.height - strokeWidth
                                ),
                                style = style
                            )
                        }
                    }
                }
            }
        }

        // The border draw is added after the existing modifier chain on this element.
        val modifier: Modifier = this.then(Modifier.drawWithCache(dashedBorder))

        modifier
    }

/**
 * Modifier for drawing a dashed border out of [BorderStroke.brush] with given [Shape]
 */
@Stable
fun Modifier.dashedBorder(border: BorderStroke, shape: Shape, dash: Dp, gap: Dp): Modifier = dashedBorder(border.width, border.brush, shape, dash, gap)
