/*
 * Keeps one composable lambda for a template page that draws a back arrow icon. It is created once
 * as a static composableLambdaInstance under the key recorded in FunctionKeyMeta and returned by
 * getLambda. On each invocation the body first asks the composer whether it may skip. When it
 * runs, it fetches the auto-mirrored arrow vector, emits a Material 3 Icon whose tint is read from
 * a colour resource, and closes any trace it opened.
 */
package com.ralsato.knockout.newMain.ui.template;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.internal.FunctionKeyMeta;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.ColorResources_androidKt;

import com.ralsato.material.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class TemplatePageComposables {
    @NotNull
    public static final TemplatePageComposables INSTANCE =  new TemplatePageComposables();
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-1632508601, false, (Function2<Composer, Integer, Unit>) TemplatePageComposables::backIcon);

    // Back arrow icon tinted with the selected text colour.
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    @FunctionKeyMeta(endOffset = 5224, key = -1632508601, startOffset = 4931)
    public static final Unit backIcon(Composer $composer, int $changed) {
        // Runs unless the low two bits of $changed equal 2; with 2 the composer may skip and the
        // else branch advances past the group.
        if($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1632508601, $changed, -1, "com.ralsato.knockout.newMain.ui.template.ComposableSingletons$TemplatePageKt.lambda$-1632508601.<anonymous> (TemplatePage.kt:124)");
            }

            // The auto-mirrored arrow flips to point the other way in right-to-left layouts.
            ImageVector arrowBack = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
            // Passes the string as the icon's content description and null for the modifier. The
            // tint is resolved from the text_select_color1 resource through the current composer.
            IconKt.Icon_ww6aTOc(arrowBack, "返回", null, ColorResources_androidKt.colorResource(R.color.text_select_color1, $composer, 0), $composer, 48, 4);
            if(ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
        } else {
            // Skip path: nothing is redrawn and the previously emitted icon is kept.
            $composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda() {
        return lambda;
    }

}
