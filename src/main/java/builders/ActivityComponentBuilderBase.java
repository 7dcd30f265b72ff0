package builders;

import android.app.Activity;

/** Builds an activity component for one activity. */
public interface ActivityComponentBuilderBase {
    ActivityComponentBuilderBase activity(Activity activity);

    Object build();
}
