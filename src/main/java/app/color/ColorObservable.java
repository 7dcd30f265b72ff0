/*
 * Holds an RgbaColor model and broadcasts it to java.util.Observable observers when a setter
 * writes to it. The channel setters and setColor/setOldColor write into the model and then call
 * notifyObservers(), which marks this object changed only when the model reports a change, so
 * writes that leave the model unchanged are normally not delivered. updateValue and refresh force
 * a broadcast instead. Every broadcast passes the model as its argument and clears value
 * afterwards, so observers can read value only during the dispatch that carried it.
 */
package app.color;

import androidx.annotation.ColorInt;
import androidx.compose.runtime.internal.StabilityInferred;

import java.util.Observable;

import org.jetbrains.annotations.NotNull;
import v6.u5d9;

@StabilityInferred(
        parameters = 0
)
public final class ColorObservable extends Observable {
    public static final int STABILITY = 8;
    @u5d9
    public Object value;
    @NotNull
    public final RgbaColor model;
    public boolean changing;

    @Override
    public void notifyObservers(@u5d9 Object arg) {
        // Observable delivers only if setChanged was called since the last delivery, and it clears
        // that flag; value is then dropped whether or not anyone was notified.
        super.notifyObservers(arg);
        this.value = null;
    }

    @Override
    public void notifyObservers() {
        if (model.getHasChange()) {
            setChanged();
        }
        notifyObservers(model);
    }

    @u5d9
    public final Object getValue() {
        return this.value;
    }

    @NotNull
    public final RgbaColor getModel() {
        return this.model;
    }

    public final boolean isChanging() {
        return changing;
    }

    public final void refresh() {
        // Marking every channel changed and forcing setChanged makes observers update even when
        // nothing in the model differs.
        model.markAllChanged();
        setChanged();
        notifyObservers(model);
    }

    public final void updateValue(@u5d9 Object value) {
        this.value = value;
        // changing stays true only for the synchronous dispatch below, so observers can tell
        // through isChanging that this update came with a value.
        changing = true;
        setChanged();
        notifyObservers(model);
        changing = false;
    }

    public final void setChanging(boolean changing) {
        this.changing = changing;
    }

    public final void setValue(@u5d9 Object value) {
        // Stored without notifying; it lasts until the next broadcast clears it.
        this.value = value;
    }

    public final void setHue(int value) {
        model.updateAlpha(value);
        notifyObservers();
    }

    public final void setSaturation(int value) {
        model.updateBlue(value);
        notifyObservers();
    }

    public final void setBrightness(int value) {
        model.updateGreen(value);
        notifyObservers();
    }

    public final void setAlpha(int value) {
        model.updateRed(value);
        notifyObservers();
    }

    public final void setColor(@ColorInt int color) {
        model.setRgb(color);
        notifyObservers();
    }

    public final void setOldColor(@ColorInt int color) {
        model.setArgb(color);
        notifyObservers();
    }

    public ColorObservable(@ColorInt int color) {
        super();
        this.model = new RgbaColor(color);
    }
}
