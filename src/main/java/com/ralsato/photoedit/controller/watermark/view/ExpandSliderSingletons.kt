/*
 * Supplies one shared thumb composable for a Material 3 slider; the opt-in is needed because
 * SliderState is experimental.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
package com.ralsato.photoedit.controller.watermark.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ExpandSliderSingletons{
     /**
      * Ignores the SliderState it receives and always draws the same 8 by 19 dp white rounded bar,
      * with a 4 dp shadow applied before the fill.
      */
     val thumb :@Composable (SliderState) -> Unit = {
           Box(modifier = Modifier
               .shadow(4.dp)
               .background(Color.White, shape = RoundedCornerShape(4.dp))
               .size(8.dp, 19.dp)
           )
    }


}
