// Stand-in for ViewAnimator's AnimationListener (com.github.florent37:viewanimator): no registry
// serves the library; only the three callback interfaces this app uses.
package com.github.florent37.viewanimator;

import android.view.View;

public class AnimationListener {

    private AnimationListener() {
    }

    /** Called when the whole animation starts. */
    public interface Start {
        void onStart();
    }

    /** Called when the whole animation ends, also after cancel(). */
    public interface Stop {
        void onStop();
    }

    /** Called on every frame of a custom() animation with the current value. */
    public interface Update<V extends View> {
        void update(V view, float value);
    }
}
