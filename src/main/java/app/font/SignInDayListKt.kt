/*
 * Draws a seven-day sign-in progress strip. It shows a row of day cells joined by bar segments
 * over a grey track, and each cell and segment turns gold once its day falls within the signed
 * count. SignInDayList loops over days 1 to 7 and passes uiState.signedInTimes to SignInDayItem,
 * which draws one cell. Sizes come from SignInSizeValue, and compact lowers each cell's maximum
 * width.
 */
package app.font

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.knockout.R
import com.ralsato.knockout.newMain.ui.home.viewmodel.SignInUiState

@Composable
fun SignInDayItem(
    day: Int,
    sizeValue: SignInSizeValue,
    signedDays: Int,
    compact: Boolean
) {
    // A day counts as signed when it is at or below the signed count, so with signedDays = 3, days
    // 1 to 3 are gold and days 4 to 7 grey; zero leaves every day grey.
    val isSigned = day <= signedDays
    Column(
        modifier = Modifier.widthIn(max = if (compact) 38.dp else 45.dp)
            .background(
                Color(if (isSigned) 0xFFE6CA94 else 0xFFAAAAAA),RoundedCornerShape(5.dp)
            )
            .padding(horizontal = 5.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The icon and the unsigned day number share one square box sized by giftSize, so the
        // number is drawn on top of the icon.
        Box(
            modifier = Modifier.size(sizeValue.giftSize),
            contentAlignment = Alignment.Center
        ) {
            // 第7天是礼物图标
            if (day == 7) {
                // Day 7 shows the gift image whether or not it is signed; only its cell background
                // changes colour.
                AsyncImage(
                    model = R.drawable.sign_in_gift,
                    modifier = Modifier.fillMaxSize(),
                    contentDescription = null
                )
            } else {
                AsyncImage(
                    model = if (isSigned) R.drawable.sign_in_sel else R.drawable.sign_in_no_sel,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
                // Signed days show just the selected icon, and the number appears only while the
                // day is unsigned.
                if (!isSigned) {
                    Text(
                        text = "$day",
                        fontSize = sizeValue.dayTextSize1,
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.padding(bottom = 5.dp)
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(2.dp))
        // The label font shrinks in steps from dayTextSize2 down to 5 sp so it fits the capped
        // cell width.
        Text(
            stringResource(com.ralsato.material.R.string.label_sign_in_day_format, day),
            color = Color(0xFF373737),
            autoSize = TextAutoSize.StepBased(5.sp, maxFontSize = sizeValue.dayTextSize2),
            modifier = Modifier.padding(bottom = 5.dp),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun SignInDayList(
    modifier: Modifier = Modifier,
    sizeValue: SignInSizeValue,
    uiState: SignInUiState,
    compact: Boolean
) {
    // Both layers are centred in the box, so the 10 dp grey track runs through the vertical middle
    // of the cells; the caller's modifier applies only to the inner row.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // 背景
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(10.dp)
                .background(Color(0xFFAAAAAA))
        )
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            (1..7).forEach { day ->
                SignInDayItem(day, sizeValue, uiState.signedInTimes, compact)
                // Six connectors sit between the seven cells, and weight(1f) splits the leftover
                // width evenly among them. The connector after day d is gold when d <=
                // signedInTimes, so with 3 signed the segment from day 3 to day 4 is already gold.
                if (day < 7) {
                    Spacer(
                        Modifier
                            .weight(1f)
                            .height(10.dp)
                            .background(Color(if (day <= uiState.signedInTimes) 0xFFE6CA94 else 0xFFAAAAAA))
                    )
                }
            }
        }
    }
}
