// Stand-in for the private event-tracking facade PageTracker: events are accepted and dropped.
package analytics.event.report;

import android.content.Context;

public class PageTracker {

    public static void track(Context context, String event) {
    }
}
