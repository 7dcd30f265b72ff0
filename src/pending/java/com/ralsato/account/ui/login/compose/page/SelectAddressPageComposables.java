/*
 * Supplies one shared composable lambda that draws a back-arrow icon, reachable through the static
 * content field or INSTANCE.getContent(). Each run either skips its group, when the composer
 * allows, or draws the icon. The icon uses the auto-mirrored arrow, a Chinese content description
 * and a tint read from a color resource, with trace events around it while tracing is active.
 */
package com.ralsato.account.ui.login.compose.page;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.ui.res.ColorResources_androidKt;

import com.ralsato.material.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class SelectAddressPageComposables {
    @NotNull
    public static final SelectAddressPageComposables INSTANCE = new SelectAddressPageComposables();

    /**
     * The key given here is the same value as in the method's FunctionKeyMeta and traceEventStart.
     * The field is static but not final, so getContent returns its current value.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> content = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(
            838899659,
            false,
            (Function2<Composer, Integer, Unit>) SelectAddressPageComposables::content$lambda$0
    );

    @NotNull
    public final Function2<Composer, Integer, Unit> getContent() {
        return content;
    }

    // Back arrow icon
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @FunctionKeyMeta(endOffset = 4852, key = 838899659, startOffset = 4583)
    public static final Unit content$lambda$0(Composer $composer, int $changed) {
        // The $changed bits decide whether to draw; otherwise skipToGroupEnd moves the composer
        // past this group without emitting anything.
        if ($composer.shouldExecute(($changed & 0x3) != 0x2, $changed & 0x1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        838899659,
                        $changed,
                        -1,
                        "com.ralsato.account.ui.login.compose.page.ComposableSingletons$SelectAddressPageKt.lambda$838899659.<anonymous> (SelectAddressPage.kt:116)"
                );
            }

            // Draws the auto-mirrored ArrowBack vector, which flips under right-to-left layouts,
            // with the Chinese string as its accessibility label and no modifier (null). The tint
            // is resolved from R.color.text_select_color1 through the composer on every execution,
            // so a changed resource value is picked up the next time this runs.
            IconKt.Icon_ww6aTOc(
                    ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE),
                    "返回",
                    null,
                    ColorResources_androidKt.colorResource(R.color.text_select_color1, $composer, 0),
                    $composer,
                    48,
                    4
            );

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

        // Returning Unit lets the method serve as the Function2<Composer, Integer, Unit> wrapped
        // above.
        return Unit.INSTANCE;
    }
}
