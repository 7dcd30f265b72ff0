/*
 * Draws the draft box's top bar and, for non-VIP users, a subscription banner beneath it, all
 * driven by the passed DraftScreenUiState. In browse mode the bar offers a VIP entry and a manage
 * action. In edit mode it offers select-all or unselect-all plus a complete action. Taps call into
 * DraftScreenViewModel or the goVip and bottom-bar callbacks instead of changing local state, so
 * what appears next depends on the view model updating uiState. The bar and banner are emitted as
 * siblings, so their arrangement comes from the caller's layout.
 */
package com.ralsato.knockout.newMain.ui.draft

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.ralsato.common_ui.R
import com.ralsato.common_ui.compose.ComposeUtils.noAnimClickable
import com.ralsato.common_ui.save.utils.HightFeaturesUtil

@Composable
fun DraftScreenBar(viewModel: DraftScreenViewModel,uiState:DraftScreenUiState,
                   goVip:(String)->Unit,
                   onMainBottomNavBarVisibleChange:(Boolean)->Unit) {
    // The title is centered over the full width while the action rows fill the same Box, so the
    // title and the end-aligned actions overlap in one 40dp band rather than sharing a row.
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(text = stringResource(id = R.string.title_draft_box),
            modifier = Modifier.align(Alignment.Center),
            color = colorResource(id = com.ralsato.material.R.color.text_select_color1),
            fontSize = 18.sp)
        // isEdit picks between the browse actions and the edit actions, and only one of the two
        // rows is composed at a time.
        if(!uiState.isEdit){
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // VIP users see no VIP entry here, and the same flag also hides the banner further
                // down.
                if(!uiState.isVip){
                    Column(
                        modifier = Modifier
                            .padding(end = 15.dp)
                            .noAnimClickable {
                                // The banner's subscribe button passes the same fixed tag string
                                // to goVip, so both entry points report the same way.
                                goVip(
                                    "入口_草稿箱顶部"
                                )
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ){
                        AsyncImage(
                            model = com.ralsato.knockout.R.drawable.draft_vip,
                            contentDescription = null,
                            modifier = Modifier.size(16.dp)
                        )
                        Text(text = "vip",
                            modifier = Modifier,
                            color = colorResource(id = com.ralsato.material.R.color.text_select_color1),
                            fontSize = 14.sp)
                    }
                }
                // Manage is hidden when currentList is empty, so edit mode cannot be entered from
                // this bar when there is nothing to select.
                if(uiState.currentList.isNotEmpty()) {
                    Text(text = stringResource(com.ralsato.material.R.string.manage),
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .noAnimClickable {
                                // This hides the main bottom navigation first and then calls
                                // updateAllSelected(true). The Complete handler undoes both with
                                // true and false, so the two handlers must be kept paired.
                                onMainBottomNavBarVisibleChange(false)
                                viewModel.updateAllSelected(true)
                            },
                        color = colorResource(id = com.ralsato.material.R.color.base_icon_text_select_color),
                        fontSize = 15.sp)
                }
            }
        }else{
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .padding(horizontal = 20.dp), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically
            ) {
                // showSelectAll decides which label fills this one slot, so it toggles between
                // calling selectAll and deselectAll.
                if(uiState.showSelectAll){
                    Text(text = stringResource(id = com.ralsato.material.R.string.material_mine_edit_select_all),
                        modifier = Modifier.noAnimClickable {
                            viewModel.selectAll()
                        },
                        color = colorResource(id = com.ralsato.material.R.color.base_icon_text_select_color),
                        fontSize = 16.sp)
                }else{
                    Text(text = stringResource(id = com.ralsato.material.R.string.material_mine_edit_unselect_all),
                        modifier = Modifier.noAnimClickable {
                            viewModel.deselectAll()
                        },
                        color = colorResource(id = com.ralsato.material.R.color.base_icon_text_select_color),
                        fontSize = 16.sp)
                }
                // The weighted spacer takes all free width, which pushes the select label to the
                // start and Complete to the end despite Arrangement.End.
                Spacer(modifier = Modifier.weight(1f))
                Text(text = stringResource(id = com.ralsato.material.R.string.complete),
                    modifier = Modifier.noAnimClickable {
                        onMainBottomNavBarVisibleChange(true)
                        viewModel.updateAllSelected(false)
                    },
                    color = colorResource(id = com.ralsato.material.R.color.base_icon_text_select_color),
                    fontSize = 16.sp)
            }
        }
    }
    // The banner is emitted outside the Box, so in a Column caller it stacks below the bar.
    // Because padding comes before background, the 10dp gap above the banner stays uncolored.
    if(!uiState.isVip){
        Row(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .background(Color(0xFFFBEDEA))
            .padding(horizontal = 20.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(model = com.ralsato.knockout.R.drawable.draft_ic_hot, contentDescription = null, modifier = Modifier.size(20.dp))
            // The limitUseArrayIndex of the VD feature bean is formatted into the string resource.
            // The result is parsed as HTML, so markup in the resource renders as styled text.
            // weight(1f) lets the text wrap in the space between the icon and the button.
            Text(text = AnnotatedString.fromHtml(stringResource(com.ralsato.knockout.R.string.draft_label_draft_tag,HightFeaturesUtil.findOrCreateBean(HightFeaturesUtil.HightFun.VD).limitUseArrayIndex)),
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 10.dp), color = Color(0xFF333333), fontSize = 12.sp
            )
            // The clickable is applied after the 10dp padding, so only the text area inside the
            // red pill responds to taps, not the padded edge.
            Text(
                text = stringResource(com.ralsato.knockout.R.string.draft_label_subscribe_now),
                modifier = Modifier
                    .background(Color.Red, CircleShape)
                    .padding(10.dp)
                    .noAnimClickable {goVip(
                        "入口_草稿箱顶部")},
                color = Color.White, fontSize = 12.sp)
        }
    }
}
