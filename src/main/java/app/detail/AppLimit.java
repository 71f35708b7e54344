/*
 * Mutable record of one usage limit, keyed either by an app package name or, when isCategory is
 * set, by an AppCategory constant name. packageName has no setter, so the key is fixed once built.
 * The limit, the flag and the other long fields change through setters, and the unset ones start
 * at 0 or false.
 */
package app.detail;

public class AppLimit {
    private String packageName;
    private long limitInMillisecond;
    private long remindMeIn15Mins;
    private long ignoreToday;
    private boolean isCategory;
    private long notifiedAt;
    private long lastNotifiedUsage;

    public long getIgnoreToday() {
        return ignoreToday;
    }

    public void setIgnoreToday(long ignoreToday) {
        this.ignoreToday = ignoreToday;
    }

    public void setCategory(boolean category) {
        this.isCategory = category;
    }

    public long getLastNotifiedUsage() {
        return lastNotifiedUsage;
    }

    public void setLastNotifiedUsage(long lastNotifiedUsage) {
        this.lastNotifiedUsage = lastNotifiedUsage;
    }

    public long getLimitInMillisecond() {
        return limitInMillisecond;
    }

    public void setLimitInMillisecond(long limitInMillisecond) {
        this.limitInMillisecond = limitInMillisecond;
    }

    public long getNotifiedAt() {
        return notifiedAt;
    }

    public void setNotifiedAt(long notifiedAt) {
        this.notifiedAt = notifiedAt;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setRemindMeIn15Mins(long remindMeIn15Mins) {
        this.remindMeIn15Mins = remindMeIn15Mins;
    }

    public long getRemindMeIn15Mins() {
        return remindMeIn15Mins;
    }

    public boolean isCategory() {
        return isCategory;
    }

    /**
     * Package-keyed limit; isCategory stays false until setCategory(true) is called.
     */
    public AppLimit(String packageName, long limitInMillisecond) {
        this.packageName = packageName;
        this.limitInMillisecond = limitInMillisecond;
    }

    /**
     * Stores category.name() as the key, so GAMES gives packageName "GAMES", and sets isCategory
     * to tell it apart from a package key. The int limit widens to long, so this path tops out at
     * Integer.MAX_VALUE, 2,147,483,647 ms, about 24.8 days. A null category throws
     * NullPointerException.
     */
    public AppLimit(AppCategory category, int limitInMillisecond) {
        this.packageName = category.name();
        this.isCategory = true;
        this.limitInMillisecond = limitInMillisecond;
    }

    @Override
    public String toString() {
        return "AppLimit{" +
                "packageName='" + packageName + '\'' +
                ", limitInMillisecond=" + limitInMillisecond +
                ", remindMeIn15Mins=" + remindMeIn15Mins +
                ", ignoreToday=" + ignoreToday +
                ", isCategory=" + isCategory +
                ", notifiedAt=" + notifiedAt +
                ", lastNotifiedUsage=" + lastNotifiedUsage +
                '}';
    }
}
