package com.ralsato.knockout.newMain.ui

import com.ralsato.common_base.LoadingHost

/** The view type of the main screen's presenter (the main screen uses none: a plain loading host). */
interface BaseModel : LoadingHost
