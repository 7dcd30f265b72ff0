package widget

/** The navigator view: see navigator.CommonNavigatorView. */
typealias CommonNavigatorView = navigator.CommonNavigatorView
