package phosphorus.appusage.utils;

/**
 * Immutable copy of the fields read from a UsageEvents.Event, which is a reused holder that the
 * next read overwrites.
 */
public final class RawUsageEvent {
    private final int eventType;
    private final long timeStamp;
    private final String packageName;

    public RawUsageEvent(int eventType, long timeStamp, String packageName) {
        this.eventType = eventType;
        this.timeStamp = timeStamp;
        this.packageName = packageName;
    }

    public int getEventType() {
        return eventType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getPackageName() {
        return packageName;
    }
}
