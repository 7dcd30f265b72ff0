package beautify.events

/** See events.AppEventBus. */
typealias AppEventBus = events.AppEventBus
