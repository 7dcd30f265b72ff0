/*
 * Holds one layer operation: a mode code, the index of the target layer and an untyped payload,
 * with a readable toString.
 */
package com.ralsato.graft.controller.layer

class LayerOperation(
  @OperationMode val mode: Int,
  var layerIndex: Int,
  var values: Any
) {
  /**
   * Marks mode as taking the CODE_ constants 1 through 12; with SOURCE retention the annotation is
   * absent at runtime.
   */
  @Retention(AnnotationRetention.SOURCE)
  annotation class OperationMode {
    companion object {
      const val CODE_1 = 1
      const val CODE_2 = 2
      const val CODE_3 = 3
      const val CODE_4 = 4
      const val CODE_5 = 5
      const val CODE_6 = 6
      const val CODE_7 = 7
      const val CODE_8 = 8
      const val CODE_9 = 9
      const val CODE_10 = 10
      const val CODE_11 = 11
      const val CODE_12 = 12
    }
  }

  override fun toString(): String {
    return "LayerOperation(mode=$mode, layerIndex=$layerIndex, values=$values)"
  }
}
