/*
 * Callback for a chosen index; implementers receive the selected position.
 */
package app.ui;

public interface SelectionListener {

    void onIndexSelected(int position);

}
