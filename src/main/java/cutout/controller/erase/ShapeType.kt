package cutout.controller.erase

/** The erase pen's outline: the batch erase panel's ShapeType */
typealias ShapeType = com.ralsato.batch.controller.erase.ShapeType
