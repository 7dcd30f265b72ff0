package observation

/** The same types as observable.*, under the name these importers use. */
typealias ObservableActivity = observable.ObservableActivity
typealias SelectionObservable = observable.SelectionObservable
