package com.ralsato.batch.controller.erase

/** What a touch does in the batch erase panel: erase, restore, or move the image. */
enum class EraseModel {
    Erase, Restore, Move
}
