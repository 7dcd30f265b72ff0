package com.ralsato.common_utils

/** Reaches the app's UI event bus (app.events.UiEvents) for the config readers. */
object LoadingUtils {
    val UiEvents get() = app.events.UiEvents
}
