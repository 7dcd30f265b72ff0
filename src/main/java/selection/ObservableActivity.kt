package selection

/** The same type as observable.ObservableActivity, under the name this importer uses. */
typealias ObservableActivity = observable.ObservableActivity
