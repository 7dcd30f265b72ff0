package com.ralsato.batch.controller.erase

/** The outline of the batch erase pen. */
enum class ShapeType {
    Circle, Rect, Triangle
}
