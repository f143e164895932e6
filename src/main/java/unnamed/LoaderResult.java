/*
 * Holder returned by a loader, set once in the constructor: a status value, the loaded data and an
 * optional server message.
 */
package unnamed;

public class LoaderResult {
    private Object status;
    private Object data;
    private String message;

    public Object getStatus() {
        return this.status;
    }

    public Object getData() {
        return this.data;
    }

    public String getMessage() {
        return this.message;
    }

    public LoaderResult(Object status, Object data, String msg) {
        this.status = status;
        this.data = data;
        this.message = msg;
    }
}
