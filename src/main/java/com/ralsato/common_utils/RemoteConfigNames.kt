package com.ralsato.common_utils

/** Config beans under the names RemoteConfigBean and its readers use. */
typealias PiCutConfig = PiCutConfigBean
typealias QuestionnaireConfig = QuestionnaireConfigBean
typealias HuaweiDistanceConfig = HuaweiConfig
