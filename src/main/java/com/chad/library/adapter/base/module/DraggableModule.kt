/*
 * Builds a new BaseDraggableModule for the passed adapter in a default interface method.
 */
package com.chad.library.adapter.base.module

import com.chad.library.adapter.base.BaseQuickAdapter

interface DraggableModule {

  fun addDraggableModule(baseQuickAdapter: BaseQuickAdapter<*, *>): BaseDraggableModule {
    return BaseDraggableModule(baseQuickAdapter)
  }
}
