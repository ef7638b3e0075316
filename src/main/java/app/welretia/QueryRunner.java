package app.welretia;

import app.network.ResponseParser;
import app.network.ServiceCallback;
import app.network.ServiceRequest;

/**
 * A list row that sends its own requests and is told when it is checked or selected and how far
 * its content has progressed (a position of -1 means none).
 */
public interface QueryRunner {
    <E> void runQuery(ServiceRequest request, ResponseParser<E> parser, ServiceCallback callback);

    void setChecked(boolean checked);

    void showProgress(int position, int total);

    void setSelected(boolean selected);
}
