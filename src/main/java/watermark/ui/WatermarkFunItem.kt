/*
 * Shows one watermark feature entry as a 30dp icon stacked above a centered 13sp label, with 2dp
 * between them. The icon is loaded by Coil from item.imageRes and tinted with the same
 * text_select_color1 colour as the label, so both read as one element. Size and placement come
 * from the caller's modifier.
 */
package watermark.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage

import com.ralsato.material.R

@Composable
fun WatermarkFunItem(modifier: Modifier, item: WatermarkFunBean) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The null contentDescription leaves the icon out of accessibility services, and the text
        // label below carries the meaning.
        AsyncImage(
            model = item.imageRes,
            contentDescription = null,
            modifier = Modifier.size(30.dp),
            colorFilter = ColorFilter.tint(colorResource(R.color.text_select_color1))
        )
        // textRes must be a valid string resource id, because stringResource resolves it during
        // composition.
        Text(
            text = stringResource(item.textRes),
            color = colorResource(R.color.text_select_color1),
            fontSize = 13.sp,
            textAlign = TextAlign.Center
        )
    }
}
