package com.ralsato.knockout.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.blankj.utilcode.util.AppUtils
import com.ralsato.AdaptiveUiValuesProvider
import com.ralsato.LocalAdaptiveUiValues
import com.ralsato.SwipeDirection
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.knockout.R
import app.theme4.AppColors
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

@Composable
fun WelcomePage(
    isPad: Boolean,
    go: () -> Unit,
) {
    AdaptiveUiValuesProvider {
        //按钮缩放动画
        val anim = remember {
            Animatable(1f)
        }

        val context = LocalContext.current

        val adaptiveUiValues = LocalAdaptiveUiValues.current
        val isLandscape = SwipeDirection.DEFAULT_STATE.isFoldable(adaptiveUiValues.toInt())
        val isTablet = currentWindowAdaptiveInfo().windowSizeClass.isWidthAtLeastBreakpoint(600)

        // Padding follows the isPad argument, while the image follows the measured window width,
        // so the two can disagree.
        val horizontalPadding = if (isPad) 150.dp else 50.dp

        // Keyed on Unit, so the loop starts once and keeps the isLandscape value from the first
        // composition. It is cancelled only when the page leaves composition. Each cycle lasts
        // 2000 + 3 × 150 = 2450 ms.
        LaunchedEffect(Unit) {
            while (true) {
                delay(2000.milliseconds)
                if (isLandscape) {
                    // In landscape the pulse swings ±5% instead of ±10%, and each cycle ends back
                    // at 1f.
                    anim.animateTo(1.05f, tween(150))
                    anim.animateTo(0.95f, tween(150))
                    anim.animateTo(1f, tween(150))
                } else {
                    anim.animateTo(1.1f, tween(150))
                    anim.animateTo(0.9f, tween(150))
                    anim.animateTo(1f, tween(150))
                }
            }
        }

        // Below a width of 600 the phone image is always used, whatever isLandscape says;
        // isLandscape only picks between the two large images.
        val bgId = if (!isTablet) {
            R.drawable.ic_welcome_bg
        } else {
            if (isLandscape) {
                R.drawable.ic_welcome_bg_foldable
            } else {
                R.drawable.ic_welcome_bg_tablet
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentAlignment = Alignment.TopStart,
        ) {
            // 顶部背景图片
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AsyncImage(
                    ImageRequest.Builder(context).data(bgId).build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                )
            }

            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    stringResource(com.ralsato.common_ui.R.string.welcome_use),
                    modifier = Modifier
                        .padding(start = horizontalPadding, bottom = 10.dp),
                    color = Color(AppColors.color7.toULong()),
                    fontSize = 36.sp,
                    fontWeight = FontWeight.Medium,
                )
                // Falls back to a fixed name when the app name is empty, so the title line is
                // never blank.
                Text(
                    AppUtils.getAppName().ifEmpty { "ProKnockout" },
                    modifier = Modifier
                        .padding(start = horizontalPadding, bottom = 34.dp),
                    color = Color(AppColors.color7.toULong()),
                    fontSize = 36.sp,
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    stringResource(com.ralsato.common_ui.R.string.start_experience),
                    modifier = with(ComposeUtils) {
                        // Order matters here. The outer padding and width are fixed before scale,
                        // so only the gradient pill and its text pulse. The 14 dp padding comes
                        // after background, so it sits inside the pill.
                        Modifier
                            .padding(horizontal = horizontalPadding)
                            .padding(bottom = 127.dp)
                            .fillMaxWidth()
                            .scale(
                                anim.value
                            )
                            .background(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(
                                        Color(0xFF6B54FE),
                                        Color(0xFFA954FE)
                                    )
                                ),
                                shape = RoundedCornerShape(24.dp)
                            )
                            .padding(vertical = 14.dp)
                            .noAnimClickable {
                                go()
                            }
                    },
                    color = Color.White,
                    textAlign = TextAlign.Center,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal
                )
            }

        }
    }
}
