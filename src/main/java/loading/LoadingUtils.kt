package loading

/** The loading dialog and toasts: see events.LoadingUtils. */
typealias LoadingUtils = events.LoadingUtils
