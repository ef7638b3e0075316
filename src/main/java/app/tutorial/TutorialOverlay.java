package app.tutorial;

import android.content.Context;
import android.view.View;

/**
 * First-use hint of a folder page: the page's background layer is shown over the list with the
 * upload button brought in front of it, and a tap on the layer closes the hint.
 */
public final class TutorialOverlay {
    public final View target;
    public final View layer;
    public final Context context;

    public TutorialOverlay(View target, View layer, Context context) {
        this.target = target;
        this.layer = layer;
        this.context = context;
        layer.setVisibility(View.VISIBLE);
        target.bringToFront();
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void dismiss() {
        layer.setVisibility(View.GONE);
        layer.setOnClickListener(null);
    }
}
