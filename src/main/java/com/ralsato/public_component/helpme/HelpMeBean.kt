/*
 * Holds the settings for a help and payment screen: a version string, payment flags and a price,
 * two URI strings, a title, many HelpMeTagsBean groups and two string lists. Every property is a
 * nullable or defaulted var, so an instance can be built with no arguments and filled in later.
 */
package com.ralsato.public_component.helpme

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so their names
 * stay as written.
 */
@Keep
data class HelpMeBean(
    var version: String? = null,

    var isCanPay: Boolean = false,
    var price: Float = 0f,
    var isShowTaobao: Boolean = false,
    var helpMeTaobaoUri: String? = null,
    var helpMeWxCustomerServiceUri: String? = null,

    var helpMeTitle: String? = null,
    var helpMeTag1s: HelpMeTagsBean? = null,
    var helpMeTag12s: HelpMeTagsBean? = null,
    var helpMeBtnBottomTags: HelpMeTagsBean? = null,
    var helpMeNotes: HelpMeTagsBean? = null,
    var helpMeTag3s: HelpMeTagsBean? = null,
    var helpMeTag4s: HelpMeTagsBean? = null,
    var helpMePublicIds: HelpMeTagsBean? = null,
    var helpMePublicIdValues: HelpMeTagsBean? = null,
    var helpMeEmails: HelpMeTagsBean? = null,
    var helpMeEmailValues: HelpMeTagsBean? = null,
    var helpMeTaobaos: HelpMeTagsBean? = null,
    var helpMeTaobaoValues: HelpMeTagsBean? = null,
    var helpMePayBtns: HelpMeTagsBean? = null,
    var helpMePaySuccessGuides: HelpMeTagsBean? = null,
    var helpMePayTags: HelpMeTagsBean? = null,
    var helpMePayTag1s: HelpMeTagsBean? = null,
    var helpMeNoPayDialogContents: HelpMeTagsBean? = null,
    var helpMeContactCustomerServices: HelpMeTagsBean? = null,
    var noPayTimes: List<String>? = null,
    var bannerImgs: List<String>? = null,

    )
