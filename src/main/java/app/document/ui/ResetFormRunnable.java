package app.document.ui;

/**
 * Empties the code form of a safe banner after an answer: the four boxes show "-" again and the
 * hidden input is cleared, so a new code can be typed.
 */
public final class ResetFormRunnable implements Runnable {
    public final BannerViewHolder holder;

    public ResetFormRunnable(BannerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        BannerViewHolder holder = this.holder;
        holder.codeInput.setText("");
        holder.codeDigit1.setText("-");
        holder.codeDigit2.setText("-");
        holder.codeDigit3.setText("-");
        holder.codeDigit4.setText("-");
    }
}
