/*
 * Draws one video tutorial card in Jetpack Compose: a cover image with a level badge and a bottom
 * strip showing the collect count and duration, followed by a title and a description. The cover
 * URL is worked out once inside remember and then handed to Coil through an ImageRequest. If
 * AssetUtils.md52 of the remote URL names an entry in localThumbnails, the card loads that file
 * from the app's videothumbnail assets folder instead of the remote URL. A tap anywhere on the
 * card calls onClick.
 */
package com.ralsato.knockout.newMain.ui.home.tutorials

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import app.asset.AssetUtils
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.knockout.R
import com.ralsato.material.v2.domain.bean.VideoTutorialBean

/**
 * localThumbnails may be null; both null and an empty array leave the remote cover URL in place.
 */
@Composable
fun VideoTutorialItem(item: VideoTutorialBean, localThumbnails: Array<String>?, onClick: () -> Unit) {
    // The context is read here because ImageRequest.Builder needs it inside the image composable
    // below.
    val context = LocalContext.current

    // 封面检查：本地 assets 中有对应缩略图时改用本地文件
    val coverUrl = remember(item.coverUrl) {
        // remember is keyed only on item.coverUrl, so this block runs again only when that value
        // changes.
        var url = item.coverUrl
        if (localThumbnails != null && localThumbnails.isNotEmpty()) {
            if (url != null) {
                // The string from AssetUtils.md52 is used both as the lookup key in
                // localThumbnails and as the asset file name.
                val s = AssetUtils.md52(url)
                if (localThumbnails.contains(s)) {
                    url = "file:///android_asset/videothumbnail/$s"
                }
            }
        }
        // This can still be null when item.coverUrl is null, and the null is passed to
        // ImageRequest as its data.
        url
    }

    // The whole column, including the title and description text, is the click target for onClick.
    Column(
        modifier = Modifier.fillMaxWidth().wrapContentHeight().noAnimClickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Box is 170:130 (height 0.765 × width), and the image uses the same ratio, so it fills
        // the box exactly.
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(170f / 130f)
                .clip(RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.TopStart
        ) {

            // image
            AsyncImage(
                model = ImageRequest.Builder(context).data(coverUrl).build(),
                contentDescription = item.name,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(170f / 130f)
                    .background(Color(0xD9AAAAAA)),
                contentScale = ContentScale.FillWidth
            )

            // badge
            val levelName = item.levelName
            // The badge is drawn only for a non-empty level name and sits in the top-left corner
            // of the clipped box.
            if (!levelName.isNullOrEmpty()) {
                Text(
                    levelName,
                    modifier = Modifier.align(Alignment.TopStart)
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    Color(0xFFFFF3E0),
                                    Color(0xFFEBB569)
                                )
                            ),
                            RoundedCornerShape(
                                topStart = 8.dp, bottomEnd = 10.dp
                            )
                        ).padding(horizontal = 7.dp, vertical = 2.dp),
                    color = Color(0xFF89550B), fontSize = 9.sp,
                    maxLines = 1
                )
            }

            // 收藏数与时长
            Row(
                modifier = Modifier
                    .fillMaxWidth().background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent, Color(0x99000000)
                            )
                        )
                    ).padding(horizontal = 6.dp, vertical = 4.dp)
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // This icon comes from a drawable resource rather than a URL. The strip around it
                // goes from transparent at the top to 0x99 (about 60%) black at the bottom, so the
                // white text below stays readable over any cover.
                AsyncImage(
                    model = R.drawable.icon_home_video_tutorial_collect,
                    contentDescription = null,
                    modifier = Modifier.size(12.dp)
                )

                Text(item.collectNum, color = Color.White, fontSize = 10.sp)

                // The weighted spacer takes all the free width, which pushes the duration text to
                // the right edge of the strip.
                Spacer(modifier = Modifier.weight(1f))

                Text(item.videoDurationStr, color = Color.White, fontSize = 10.sp)
            }
        }

        // 标题
        val name = item.name
        // The title is limited to one line and ends with an ellipsis. No title row is laid out
        // when the name is null or empty.
        if (!name.isNullOrEmpty()) {
            Text(
                name,
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                color = Color(0xFF26272B),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // 描述
        val desc = item.desc
        // The description allows two lines. Its 8dp bottom padding is applied only when the
        // description is shown, so cards without one end right after the title.
        if (!desc.isNullOrEmpty()) {
            Text(
                desc,
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                color = Color(0x8A3C3A3E),
                fontSize = 10.sp,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }

    }
}
