/*
 * Renders a centered empty-state placeholder made of an image, a message and, when showFeedback is
 * set, an outlined feedback text that forwards taps to onClick. The large flag scales the image
 * and both text sizes together.
 */
package app.ui.empty

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.common_ui.compose.ComposeUtils
import com.ralsato.material.R

@Composable
fun EmptyLayout(
    modifier: Modifier = Modifier,
    textRes: Int? = null,
    large: Boolean = false,
    showFeedback: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImage(
            model = R.drawable.img_empty_data,
            contentDescription = "empty data",
            modifier = Modifier.size(if (large) 200.dp else 176.dp)
        )
        // A null textRes falls back to the default sticker-empty string; the negative y offset
        // draws the text 40.dp higher, over the image's lower part, without changing the space the
        // column reserves for it.
        Text(
            stringResource(textRes ?: R.string.sticker_mine_empty),
            modifier = Modifier.offset(x = 0.dp, y = (-40).dp),
            color = Color(0xFFB3B3B3),
            fontSize = if (large) 16.sp else 14.sp,
        )
        if (showFeedback) {
            Text(
                stringResource(com.ralsato.album.R.string.sticker_click_feedback),
                // noAnimClickable is a member extension of ComposeUtils
                modifier = with(ComposeUtils) {
                    // Modifier order sets the look: the border is drawn around the background, and
                    // the padding applied after it puts 20.dp by 10.dp of space inside the
                    // circular outline.
                    Modifier
                        .background(Color.Transparent)
                        .border(1.dp, color = Color(0xFFB3B3B3), CircleShape)
                        .padding(horizontal = 20.dp, vertical = 10.dp)
                        .noAnimClickable {
                            // With a null onClick the text is still clickable, and a tap does
                            // nothing.
                            onClick?.invoke()
                        }
                },
                color = Color(0xFFB3B3B3),
                fontSize = if (large) 16.sp else 14.sp,
            )
        }
    }
}
