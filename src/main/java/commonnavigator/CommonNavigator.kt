package commonnavigator

/** The navigator view: see navigator.CommonNavigatorView. */
typealias CommonNavigatorView = navigator.CommonNavigatorView
typealias CommonNavigator = navigator.CommonNavigatorView
