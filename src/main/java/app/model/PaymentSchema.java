package app.model;

/**
 * The one table of attempt results ("exam_result").
 */
public final class PaymentSchema extends PaymentTable {
    public static PaymentSchema instance;

    public PaymentSchema() {
        // Each construction overwrites instance, so the most recently built object is the one
        // reachable.
        instance = this;
    }
}
