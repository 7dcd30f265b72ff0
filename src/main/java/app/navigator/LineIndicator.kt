package app.navigator

/** The line indicator with colour-resource colours: [LinePagerIndicatorEx]. */
typealias LineIndicator = LinePagerIndicatorEx
