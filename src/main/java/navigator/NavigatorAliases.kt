package navigator

/** The title and indicator types under their other names. */
typealias PagerIndicator = IPagerIndicator
typealias PagerTitleView = IPagerTitleView
