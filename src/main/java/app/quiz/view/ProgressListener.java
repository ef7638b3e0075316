/*
 * Callback with one method that receives an int when a progress change is reported.
 */
package app.quiz.view;

public interface ProgressListener {
    void onProgressChanged(int i);
}
