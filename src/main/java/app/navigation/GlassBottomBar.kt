package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Glass-style bottom navigation bar parts: a frosted-glass capsule with specular
 * highlights.
 */
val GlassShape = RoundedCornerShape(36.dp)

/**
 * A thin horizontal highlight line that fades out towards both ends.
 */
@Composable
fun GlassSpecularHighlight(
    modifier: Modifier = Modifier,
    isDark: Boolean = isSystemInDarkTheme(),
) {
    // The dark theme uses a much fainter highlight (alpha 0x22 against 0x70).
    val c = if (isDark) Color(0x22FFFFFF) else Color(0x70FFFFFF)
    // Four evenly spaced stops: transparent at the start, full colour from one third to two
    // thirds, transparent at the end. An endX of infinity stretches the gradient over the whole
    // width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(
                Brush.horizontalGradient(
                    colors = listOf(
                        Color.Transparent,
                        c,
                        c,
                        Color.Transparent,
                    ),
                    startX = 0f,
                    endX = Float.POSITIVE_INFINITY,
                )
            )
    )
}

/**
 * A frosted-glass capsule container with a soft shadow, a translucent gradient fill
 * and a gradient border.
 */
@Composable
fun LiquidGlassContainer(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val isDark = isSystemInDarkTheme()
    // Colours are ARGB: 0xBB gives the dark base about 73% opacity, and 0xCC gives the light one
    // about 80%.
    val backgroundColor = Color(if (isDark) 0xBB1C1C1E else 0xCCFFFFFF)
    val fillColors = if (isDark) {
        listOf(Color(0x28FFFFFF), Color(0x00FFFFFF))
    } else {
        listOf(Color(0x80FFFFFF), Color(0x00FFFFFF))
    }
    val borderTop = if (isDark) Color(0x35FFFFFF) else Color(0x90FFFFFF)
    val borderBottom = Color(if (isDark) 0x10FFFFFF else 0x30FFFFFF)
    // softShadow must come before clip so the shadow is drawn outside the capsule; moving it after
    // clip would cut the shadow off. Its 36dp radius matches GlassShape.
    Box(
        modifier = modifier
            .softShadow(
                color = Color(if (isDark) 0x66000000 else 0x33000000),
                cornerRadius = 36.dp,
                blurRadius = 24.dp,
                offsetY = 8.dp,
            )
            .clip(GlassShape)
            .background(backgroundColor)
            .background(Brush.verticalGradient(fillColors))
            .border(1.dp, Brush.verticalGradient(listOf(borderTop, borderBottom)), GlassShape),
        content = content,
    )
}

/**
 * Draws a soft, ambient shadow around the composable
 * using native Android Canvas shadow layer.
 * Supports asymmetric offsets and inset adjustments.
 *
 * @param blurRadius Blur radius of the shadow
 * @param offsetX Horizontal offset
 * @param offsetY Vertical offset
 * @param inset Shadow shape inset (0.dp means cast shadow exactly around box)
 */
fun Modifier.softShadow(
    color: Color = Color(0x33000000),
    cornerRadius: Dp = 0.dp,
    blurRadius: Dp = 16.dp,
    offsetX: Dp = 0.dp,
    offsetY: Dp = 4.dp,
    inset: Dp = 0.dp,
): Modifier = this.drawBehind {
    drawSoftShadow(inset, cornerRadius, blurRadius, offsetX, offsetY, color)
}

private fun DrawScope.drawSoftShadow(
    inset: Dp, cornerRadius: Dp, blurRadius: Dp, offsetX: Dp, offsetY: Dp, color: Color
) {
    val paint = Paint()
    val frameworkPaint = paint.asFrameworkPaint()
    frameworkPaint.isAntiAlias = true

    // Set transparent fill so only the shadow layer is drawn
    frameworkPaint.color = android.graphics.Color.TRANSPARENT
    // On Android, a zero blurRadius removes the shadow layer, so nothing is drawn.
    frameworkPaint.setShadowLayer(
        blurRadius.toPx(),
        offsetX.toPx(),
        offsetY.toPx(),
        color.copy(alpha = color.alpha).toArgb()
    )

    // Inset shrinks the rect on every side: a 200×72 px box with a 4 px inset draws from (4,4) to
    // (196,68).
    drawIntoCanvas { canvas ->
        canvas.drawRoundRect(
            left = inset.toPx(),
            top = inset.toPx(),
            right = size.width - inset.toPx(),
            bottom = size.height - inset.toPx(),
            radiusX = cornerRadius.toPx(),
            radiusY = cornerRadius.toPx(),
            paint = paint,
        )
    }
}
