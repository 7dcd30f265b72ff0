package eventbus

/** See events.AppEventBus. */
typealias AppEventBus = events.AppEventBus
