package app.document.ui;

/**
 * After a wrong code on a safe banner: the hidden input takes the focus again so the next code
 * can be typed.
 */
public final class ImageLoadTask implements Runnable {
    public final BannerViewHolder holder;

    public ImageLoadTask(BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        this.holder.codeInput.requestFocus();
    }
}
