/*
 * Routes an error either to registered listeners or, when none exist, to ErrorPageActivity.
 * navigate chooses between the two, so registering any listener stops the page from opening.
 */
package app.feedback.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.feedback.impl.ErrorPageActivity;
import com.alibaba.sdk.android.feedback.util.ErrorCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ErrorPageNavigator {
    /**
     * Null listeners are never added, but the same listener added twice is notified twice.
     */
    public List listeners = new ArrayList();

    public final void startErrorActivity(Context context, String message) {
        if (context != null) {
            Intent intent = new Intent(context, ErrorPageActivity.class);
            intent.putExtra("errorMsg", message);
            // The flag is added only when starting from a non-Activity context; a null context
            // opens nothing at all.
            if (!(context instanceof Activity)) {
                intent.setFlags(268435456);
            }
            context.startActivity(intent);
        }
    }

    public final void notifyListeners(Context context, String message, ErrorCode code) {
        Iterator iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            Listeners.ErrorListener listener = (Listeners.ErrorListener) iterator.next();
            if (listener != null) {
                try {
                    listener.onError(context, message, code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void addListener(Listeners.ErrorListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public void navigate(Context context, String message, ErrorCode code) {
        if (!this.listeners.isEmpty()) {
            notifyListeners(context, message, code);
        } else {
            startErrorActivity(context, message);
        }
    }
}
