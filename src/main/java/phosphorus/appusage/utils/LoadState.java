/*
 * Three states of a load: finished, failed, or still running.
 */
package phosphorus.appusage.utils;

public enum LoadState {
    SUCCESS,
    ERROR,
    LOADING
}
