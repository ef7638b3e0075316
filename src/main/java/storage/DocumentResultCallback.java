package storage;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zenmeren.wikiquiz.WikiQuizApplication;

/**
 * Receives the push token that Firebase hands out and sends it to the server.
 */
public final class DocumentResultCallback implements OnCompleteListener<String> {

    public final WikiQuizApplication application;

    public DocumentResultCallback(WikiQuizApplication application) {
        this.application = application;
    }

    @Override
    public void onComplete(Task<String> task) {
        if (task.isSuccessful()) {
            application.sendTokenToServer(task.getResult());
        }
    }
}
