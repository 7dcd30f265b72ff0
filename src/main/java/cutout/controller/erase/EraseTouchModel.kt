package cutout.controller.erase

/** What a touch does (erase, restore, move): the batch erase panel's EraseModel */
typealias EraseTouchModel = com.ralsato.batch.controller.erase.EraseModel
