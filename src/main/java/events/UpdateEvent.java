package events;

/**
 * The outcome of an operation: status 0 is a success, any other a failure whose message says why.
 */
public final class UpdateEvent {

    public final int code;
    public final int status;
    public final Object message;

    public UpdateEvent(int code, int status, Object message) {
        this.code = code;
        this.status = status;
        this.message = message;
    }

    public static UpdateEvent success() {
        return new UpdateEvent(0, 0, null);
    }

    public static UpdateEvent failure(String message) {
        return new UpdateEvent(0, 1, message);
    }

    public boolean isSuccess() {
        return status == 0;
    }
}
