package observable;

/**
 * An activity that holds the SelectionObservable its fragments share.
 */
public interface ObservableActivity {
    SelectionObservable getObservable();
}
