package app.welretia;

import app.network.ResponseParser;
import app.network.ServiceCallback;
import app.network.ServiceRequest;

/**
 * A list row that sends its own requests and is told when it loads, when it is selected and the
 * result of what it started (a request code of -1 means none).
 */
public interface ActionListener {
    <T> void runQuery(ServiceRequest request, ResponseParser<T> parser, ServiceCallback callback);

    void setLoadingState(boolean loading);

    void setSelected(boolean selected);

    void onResult(int requestCode, int resultCode);
}
