package app.model;

public final class LabelledRecord extends BaseRecord {
    /**
     * Public and mutable; it stays null until something assigns it.
     */
    public String label;
}
