/*
 * Chooses which top bar to show for the current controller type. With no controller it shows the
 * batch bar. With the background controller it shows a two-label text switch, but only when index
 * is above 1. Any other controller type shows nothing. Each bar is drawn 50dp tall, and its saved
 * state is kept under its own key.
 */
package com.ralsato.batch.ui.compose.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ralsato.batch.controller.ControllerType
import com.ralsato.batch.ui.compose.BatchMainBar
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.cutout.R
import com.ralsato.knockout.components.TextSwitch
import com.ralsato.knockout.touch.singleTouchConsumer

@Composable
internal fun TopBar(
  controllerType: ControllerType,
  index: Int,
  saveableStateHolder: SaveableStateHolder,
  onChange: (Int, String) -> Unit,
  expanded: Boolean,
  onBack: () -> Unit,
  onHelp: () -> Unit,
  onExpand: () -> Unit,
  onSave: () -> Unit,
) {
  when (controllerType) {
    ControllerType.None -> {
      // Using separate keys keeps the batch bar's saved state apart from the background bar's, so
      // switching controller types does not mix or reset them.
      saveableStateHolder.SaveableStateProvider("Batch") {
        TopBarBatch(
          50.dp,
          index,
          expanded,
          onBack,
          onHelp,
          onExpand,
          onSave,
        )
      }
    }

    ControllerType.Background -> {
      // At index 0 or 1 the background controller gets no top bar at all.
      if (index > 1) {
        saveableStateHolder.SaveableStateProvider("Background") {
          TopBarBackground(50.dp, onChange = onChange)
        }
      }
    }

    else -> {

    }

  }

}

@Composable
private fun TopBarBackground(height: Dp, onChange: (Int, String) -> Unit) {
  // The empty click handler keeps taps from reaching the content below the bar.
  val modifier = with(ComposeUtils) {
    Modifier
      .fillMaxWidth()
      .height(height)
      .background(colorResource(id = R.color.cutout_main_bg))
      .padding(vertical = 10.dp)
      .singleTouchConsumer("Background")
      .noAnimClickable { }
  }

  Box(modifier = modifier, contentAlignment = Alignment.Center) {
    val values = listOf(
      stringResource(id = com.ralsato.material.R.string.leaflet),
      stringResource(id = com.ralsato.material.R.string.batch),
    )
    // The index is always passed as 0 rather than a stored selection, so the switch is handed the
    // first label on every recomposition.
    TextSwitch(textList = values, index = 0, onChange = onChange)
  }
}

@Composable
private fun TopBarBatch(
  height: Dp,
  index: Int,
  expanded: Boolean,
  onBack: () -> Unit,
  onHelp: () -> Unit,
  onExpand: () -> Unit,
  onSave: () -> Unit
) {
  val modifier = Modifier
    .fillMaxWidth()
    .height(height)
    .singleTouchConsumer("Batch")

  // The same index that gates the background bar is passed here as hintCount, and expanded selects
  // list mode.
  BatchMainBar(
    modifier = modifier,
    hintCount = index,
    isListMode = expanded,
    onBack = onBack,
    onHelp = onHelp,
    onExpand = onExpand,
    onSave = onSave,
  )
}
