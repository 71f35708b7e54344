/*
 * Pairs a load state with optional data and a message. The private constructor forces the use of
 * the three factories, and only error sets a message; loading and success leave it null.
 */
package phosphorus.appusage.utils;

public class Resource<T> {

    public final LoadState status;

    public final T data;

    public final String message;

    private Resource(LoadState status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(LoadState.LOADING, data, null);
    }

    public static <T> Resource<T> error(String message, T data) {
        return new Resource<>(LoadState.ERROR, data, message);
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(LoadState.SUCCESS, data, null);
    }
}
