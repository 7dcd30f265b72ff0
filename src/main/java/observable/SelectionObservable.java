package observable;

import java.util.Observable;

/**
 * The long-picture screen's channel between its fragments: every notify reaches the observers
 * (java.util.Observable alone skips a notify that no setChanged preceded).
 */
public class SelectionObservable extends Observable {

    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }
}
