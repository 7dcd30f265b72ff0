package com.ralsato.batch.bean

/** Progress of one image of a batch cutout. */
enum class ItemBatchState {
    Loading, Complete, Failure
}
