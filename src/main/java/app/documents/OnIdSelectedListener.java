/*
 * Callback for reporting a chosen identifier, passed as a boxed Long.
 */
package app.documents;

public interface OnIdSelectedListener {
   void onIdSelected(Long id);
}
