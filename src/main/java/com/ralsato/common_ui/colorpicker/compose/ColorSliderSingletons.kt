/*
 * Holds two composable slider-thumb lambdas, each drawing an empty Spacer of SliderHeight, inset
 * by 2 dp, with a 3 dp white circular border. Because they live in an object, each lambda is one
 * shared instance rather than being recreated per call.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.ralsato.common_ui.colorpicker.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ColorSliderSingletons {
    val sliderLambda1: (@Composable (SliderState) -> Unit) = { state ->
        Spacer(
            modifier = Modifier.size(SliderHeight).padding(2.dp).border(3.dp, Color.White, CircleShape)
        )
    }

    /**
     * Draws the same thumb as sliderLambda1 but is a separate instance.
     */
    val sliderLambda2: (@Composable (SliderState) -> Unit) = { state ->
        Spacer(
            modifier = Modifier.size(SliderHeight).padding(2.dp).border(3.dp, Color.White, CircleShape)
        )
    }
}
