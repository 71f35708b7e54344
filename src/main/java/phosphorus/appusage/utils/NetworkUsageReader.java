/*
 * Reads how many bytes one app uid received and sent over Wi-Fi or mobile data during a fixed time
 * window, using NetworkStatsManager.queryDetailsForUid. The stats manager, uid and window are
 * fixed in the constructor, and each getter runs its own query, walks every bucket and adds up one
 * counter. The mobile getters also need a Context, because the mobile query is scoped to the
 * subscriber id that getSubscriberId() reads from TelephonyManager. Any exception, such as a
 * missing permission, makes a getter return -1, so callers can tell a failure apart from a real
 * total of 0.
 */
package phosphorus.appusage.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

@TargetApi(23)
public class NetworkUsageReader {
    private int uid;
    private NetworkStatsManager mStatsManager;
    /**
     * Expected as {start, end} in epoch milliseconds; only indexes 0 and 1 are read, and the same
     * window is used by all four getters.
     */
    private final long[] range;

    public NetworkUsageReader(NetworkStatsManager statsManager, int uid, long[] timeRange) {
        this.mStatsManager = statsManager;
        this.uid = uid;
        this.range = timeRange;
    }

    @SuppressLint("MissingPermission")
    private String getSubscriberId(Context context, int networkType) {
        String subscriberId;
        if (networkType != ConnectivityManager.TYPE_MOBILE) {
            subscriberId = "";
            return subscriberId;
        }

        TelephonyManager tm;
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            subscriberId = tm.getSubscriberId();
            return subscriberId;
        } else {
            subscriberId = "";
        }

        return subscriberId;
    }

    public long getWifiRxBytes() {

        try {
            // Wi-Fi stats are not tied to a subscriber, so "" is passed as the subscriber id.
            NetworkStats stats = mStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, "", range[0], range[1], uid);

            // A single Bucket is reused and refilled by getNextBucket on each pass, so the loop
            // allocates nothing per bucket.
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            long rxByte = 0;

            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                rxByte += bucket.getRxBytes();
            }

            stats.close();

            return rxByte;

        } catch (Exception e) {
            // -1 is a sentinel for "could not read", kept apart from 0, which means no traffic in
            // the window.
            return -1;
        }
    }

    public long getMobileRxBytes(Context context) {

        try {
            // The mobile query is scoped to the subscriber id.
            NetworkStats stats = mStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE,
                    getSubscriberId(context, ConnectivityManager.TYPE_MOBILE), range[0], range[1], uid);

            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            long rxByte = 0;

            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                rxByte += bucket.getRxBytes();
            }

            stats.close();

            return rxByte;

        } catch (Exception e) {
            // we don't have permission maybe
            return -1;
        }
    }

    /**
     * Same as getWifiRxBytes but sums getTxBytes, the bytes the uid sent.
     */
    public long getWifiTxBytes() {
        try {
            NetworkStats stats = mStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, "", range[0], range[1], uid);

            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            long txBytes = 0;

            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                txBytes += bucket.getTxBytes();
            }

            stats.close();

            return txBytes;
        } catch (Exception e) {
            // we don't have permission maybe
            return -1;
        }
    }

    /**
     * Mobile counterpart of getWifiTxBytes, scoped to the subscriber id like getMobileRxBytes.
     */
    public long getMobileTxBytes(Context context) {
        try {
            NetworkStats stats = mStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE,
                    getSubscriberId(context, ConnectivityManager.TYPE_MOBILE), range[0], range[1], uid);

            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            long txBytes = 0;

            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                txBytes += bucket.getTxBytes();
            }

            stats.close();

            return txBytes;
        } catch (Exception e) {
            // we don't have permission maybe
            return -1;
        }
    }
}
