package app.core;

import android.content.Intent;
import android.database.Cursor;

import androidx.camera.view.PreviewView;

import app.callbacks.PathTask;
import app.ui2.UploadFileFragment;

// Implements several callback interfaces; the type selects the behaviour.
public final class MultiCallback implements g0.b_2.c_2, n.a_2, androidx.activity.result.b_2, me.b_2.a_2, le.r_2.a_2, wf.d {
    /**
     * The type selects the branch in apply(), c() and b(). The methods a() and d() ignore it.
     */
    public final int type;
    public final Object owner;

    public MultiCallback(int Type, Object owner) {
        this.type = Type;
        this.owner = owner;
    }

    /**
     * Only result code -1 (RESULT_OK) is handled. Multi-select clip data takes precedence over a
     * single data Uri. Exceptions are printed and swallowed, so a failure partway through the loop
     * leaves earlier files saved and the sheet open.
     */
    @Override
    public final void a(Object result) {
        UploadFileFragment fragment = (UploadFileFragment) owner;
        androidx.activity.result.a_2 activityResult = (androidx.activity.result.a_2) result;
        boolean useSwipeButton = UploadFileFragment.useSwipeButton;
        fragment.getClass();
        try {
            if (activityResult.i != -1) return;
            Intent data = activityResult.j;
            if (data == null) return;
            if (data.getClipData() != null) {
                int itemCount = data.getClipData().getItemCount();
                for (int index = 0; index < itemCount; index++) {
                    fragment.saveUriToFile(data.getClipData().getItemAt(index).getUri());
                }
                fragment.bottomSheet.dismiss();
            } else if (data.getData() != null) {
                fragment.saveUriToFile(data.getData());
                fragment.bottomSheet.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Type 2 switches the preview to STREAMING. Every other type reads the value as a cursor with
     * row id in column 0 and message in column 1, and marks each row MESSAGE_TOO_OLD.
     */
    @Override
    public final Object apply(Object value) {
        switch (type) {
            case 2: {
                androidx.camera.view.e_2 previewHolder = (androidx.camera.view.e_2) owner;
                Void ignored = (Void) value;
                previewHolder.a(PreviewView.d.STREAMING);
                return null;
            }
            default: {
                le.r_2 database = (le.r_2) owner;
                Cursor cursor = (Cursor) value;
                ae.b_2 logger = le.r_2.n;
                database.getClass();
                while (cursor.moveToNext()) {
                    int rowId = cursor.getInt(0);
                    String message = cursor.getString(1);
                    database.b(rowId, he.c_2.a_2.MESSAGE_TOO_OLD, message);
                }
                return null;
            }
        }
    }

    @Override
    public final Object c() {
        switch (type) {
            case 4: {
                return ((le.d) owner).n();
            }
            case 5: {
                ((ke.j_2) owner).i.o();
                return null;
            }
            default: {
                ke.l_2 holder = (ke.l_2) owner;
                for (de.s_2 item : holder.b.D()) {
                    holder.c.a(item, 1);
                }
                return null;
            }
        }
    }

    /**
     * The returned string serves as a label. Type 0 queues a PathTask on the fragment's executor.
     * Other types register the shutdown step while holding the s_2.m lock.
     */
    @Override
    public final String b(g0.b_2.a_2 completer) {
        switch (type) {
            case 0: {
                DocumentFragment fragment = (DocumentFragment) owner;
                fragment.getClass();
                PathTask task = new PathTask(fragment, 1, completer);
                fragment.c.execute(task);
                return "triggerAf";
            }
            default: {
                androidx.camera.core.s_2 camera = (androidx.camera.core.s_2) owner;
                synchronized (androidx.camera.core.s_2.m) {
                    androidx.camera.core.s_2.p.d(new ItemUpdateRunnable(camera, 3, completer), gf.a_2.h());
                    return "CameraX shutdown";
                }
            }
        }
    }

    @Override
    public final void d(wf.i_2 result) {
        bi.i0_2.a_2 callback = (bi.i0_2.a_2) owner;
        int negativeButton = bi.h0_2.b;
        callback.b.c(null);
    }
}
