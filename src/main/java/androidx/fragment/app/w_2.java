package androidx.fragment.app;

/**
 * Row actions behind the swipe buttons of a list. Each takes the adapter position of the swiped
 * row; a list overrides the actions it offers and the others do nothing. A is the favourite
 * (swipe right); the buttons shown on a swipe left are, in order, g comment, i rate, B download or
 * erase, y share, m request, h open; the chat's (SwipeController) are h, m, i and B.
 */
public abstract class w_2 {

    public void A(int position) {
    }

    public void B(int position) {
    }

    public void g(int position) {
    }

    public void h(int position) {
    }

    public void i(int position) {
    }

    public void m(int position) {
    }

    public void y(int position) {
    }
}
