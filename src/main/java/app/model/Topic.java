package app.model;

/**
 * A topic of the external asset gallery: its id and the name shown on its chip.
 */
public final class Topic {
    public String id;
    public String name;
}
