package app.naming;

/**
 * Something shown by a name: the whole name, or a part of it.
 */
public interface DisplayNameProvider {

    /** The parts of a name a provider can give. */
    enum NamePart {
        FULL,
        FIRST,
        LAST
    }

    String getDisplayName2();

    String getNamePart(NamePart part);

    /** Called when the name is shown. */
    void onDisplay();
}
