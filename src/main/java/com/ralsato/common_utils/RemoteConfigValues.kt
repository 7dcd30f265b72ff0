/*
 * Extension getters over RemoteConfigBean and QuestionnaireConfigBean. Each returns its property
 * as it stands, except the jsonUpdateTime one, which is cast.
 */
package com.ralsato.common_utils

/** The field reads RemoteConfigManager makes on RemoteConfigBean, by the names it calls. */
fun RemoteConfigBean.getPiCutConfigBeanValue() = piCutConfigBean
fun RemoteConfigBean.getIndividuationPiCutConfigBeanValue() = individuationPiCutConfigBean
fun RemoteConfigBean.getLimitActivityFontValue() = limitActivityFont
fun RemoteConfigBean.getQuestionnaireConfigBeanListValue() = questionnaireConfigBeanList
fun RemoteConfigBean.getHuaweiConfigValue() = huaweiConfig
fun RemoteConfigBean.getXiaomiConfigValue() = xiaomiConfig
fun RemoteConfigBean.getVipConfigValue() = vipConfig
fun RemoteConfigBean.getLaunchPlanConfigValue() = launchPlanConfig
/**
 * The cast is unchecked. A value that is not a MutableList throws here, but a wrong element type
 * shows up only later, when an element is read.
 */
@Suppress("UNCHECKED_CAST")
fun RemoteConfigBean.getJsonUpdateTimeValue() = jsonUpdateTime as MutableList<JsonUpdateTimeBean?>?
fun RemoteConfigBean.isUmengAliPaySwitchValue() = umengAliPaySwitch

fun QuestionnaireConfigBean.getLanguageValue() = language
fun QuestionnaireConfigBean.getVersionValue() = version
fun QuestionnaireConfigBean.isShowFlagValue() = isShow
fun QuestionnaireConfigBean.getQuestionnaireStringValue() = questionnaireString
