/*
 * Single-method callback that receives a boolean dark-mode flag.
 */
package app.darkmode;

public interface DarkModeListener {
    void onDarkModeChanged(boolean darkMode);
}
