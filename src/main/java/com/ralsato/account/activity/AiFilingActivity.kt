/*
 * Shows a static Compose screen with model filing details. The activity turns on edge-to-edge
 * drawing and sets Home as its content. Home stacks its parts in one full-screen, horizontally
 * centred column on a white background: a status-bar spacer, a tinted back icon that closes the
 * activity, a 160dp illustration, a heading from a string resource and two hard-coded text lines.
 * Colours come from the material module's resources, while the drawables and the heading text come
 * from other modules' resource classes. Nothing on the screen holds state or depends on data from
 * outside.
 */
package com.ralsato.account.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.material.R

class AiFilingActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From here on, content draws behind the system bars, so Home relies on its status-bar
        // spacer to keep the back icon from sitting under the status bar.
        enableEdgeToEdge()
        setContent {
            Home()
        }
    }

    @Composable
    fun Home() {
        // The column centres its children horizontally, so any child that should sit at the left
        // edge needs its own align modifier.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.main_bg_color_white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Empty column that only takes up the status bar height
            Column(
                modifier = Modifier
                    .statusBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
            }
            // The modifier order matters here. First comes a 10dp start and top margin, then a
            // fixed 24dp box, then 5dp of inner start and top padding. That leaves the image and
            // its click area in the 19×19dp bottom-right part of the box, and align(Start)
            // overrides the column's centring for this child only.
            AsyncImage(
                model = com.ralsato.common_ui.R.drawable.ic_gray_back,
                contentDescription = "back",
                modifier = Modifier
                    .padding(start = 10.dp, top = 10.dp)
                    .size(24.dp)
                    .align(alignment = Alignment.Start)
                    .padding(start = 5.dp, top = 5.dp)
                    .clickable {
                        // Closing the activity is the screen's only action, and it returns the
                        // user to whatever screen launched it.
                        finish()
                    },
                colorFilter = ColorFilter.tint(colorResource(R.color.text_select_color1))
            )
            // Inside a column only the spacer's height affects the layout, so each Spacer here
            // sets the vertical gap before the next item.
            Spacer(modifier = Modifier.size(26.dp))
            // A null content description marks the illustration as decorative, so accessibility
            // services skip it.
            AsyncImage(
                model = com.ralsato.common_ui.R.drawable.ic_ai_filing,
                contentDescription = null,
                modifier = Modifier.size(160.dp)
            )
            Spacer(modifier = Modifier.size(24.dp))
            Text(
                text = stringResource(id = com.ralsato.account.R.string.setting_ai_model_filing_publicity),
                color = colorResource(R.color.text_select_color1),
                fontSize = 28.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.size(20.dp))
            // These two lines are literal strings rather than resources, so they do not change
            // with the device language.
            Text(
                text = "算法名称:knockout生成合成算法",
                color = colorResource(R.color.text_select_color1),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(modifier = Modifier.size(12.dp))
            Text(
                text = "备案编号:网信算备440305654449401250011号",
                color = colorResource(R.color.text_select_color1),
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }

}
