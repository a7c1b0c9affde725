// Stand-in for Crashlytics Answers' CustomEvent (com.crashlytics.sdk.android:answers): no registry
// serves it; a named event with nothing else.
package com.crashlytics.android.answers;

public class CustomEvent {

    private final String eventName;

    public CustomEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String toString() {
        return eventName;
    }
}
