package panel

/** The shape editor's button panel, as the blend screen keeps it. */
class ShapeButtonPanel
