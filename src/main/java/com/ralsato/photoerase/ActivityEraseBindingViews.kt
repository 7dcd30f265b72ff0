package com.ralsato.photoerase

import com.ralsato.photoerase.databinding.ActivityEraseBinding

/** The erase view under the name the split-out steps read it by */
internal val ActivityEraseBinding.pagFile0Lazy: EraseView
    get() = eraseView
