/*
 * Draws one 60 dp rounded thumbnail whose image is loaded asynchronously by Coil from the image's
 * media URI and cropped to fill. A tint covers it when its index matches the selected index, and a
 * circular badge in the top-right corner shows its one-based position.
 */
package watermark.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.material.R
import com.ralsato.material.bean.ImageBean

@Composable
fun WatermarkImageShowItem(
    item: ImageBean,
    index: Int,
    selectedIndex: Int,
    modifier: Modifier
) {
    // The caller's modifier is applied before size and clip, so the clip keeps the image and
    // overlay inside the rounded corners. TopEnd alignment is what puts the badge in the
    // top-right.
    Box(modifier = modifier.size(60.dp).clip(RoundedCornerShape(6.dp)), contentAlignment = Alignment.TopEnd) {
        AsyncImage(
            model = item.mediaBean?.uri,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )
        // Tinted overlay marking the selected item
        if (selectedIndex == index) {
            // Drawn after the image and before the badge, so it tints the picture but leaves the
            // number untinted.
            Box(modifier = Modifier.fillMaxSize().background(color = Color(0x805A3ED8)))
        }
        // Padding comes before background, so the 16 dp white circle sits 2 dp in from the top and
        // right edges.
        Box(
            modifier = Modifier
                .padding(top = 2.dp, end = 2.dp)
                .size(16.dp)
                .background(Color.White, CircleShape),
            contentAlignment = Alignment.Center
        ){
            // The index is zero-based, so index 0 shows "1". The line height matches the 9 sp font
            // to keep the single line compact inside the 16 dp circle.
            Text(
                text = (index + 1).toString(),
                color = colorResource(R.color.base_icon_text_select_color),
                fontSize = 9.sp,
                textAlign = TextAlign.Center,
                lineHeight = 9.sp
            )
        }
    }
}
