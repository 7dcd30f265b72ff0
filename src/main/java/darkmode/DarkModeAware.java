package darkmode;

import app.darkmode.DarkModeListener;

/**
 * An adapter that follows the dark-mode state it registers with.
 */
public interface DarkModeAware extends DarkModeListener {
}
