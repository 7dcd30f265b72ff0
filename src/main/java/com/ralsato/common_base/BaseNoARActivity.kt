package com.ralsato.common_base

import me.jessyan.autosize.internal.CancelAdapt

/** A BaseActivity that opts out of AutoSize's density adaptation (keeps the system density). */
abstract class BaseNoARActivity : BaseActivity(), CancelAdapt
