package unnamed;

/**
 * One raw contact as GetContact lists it: the raw contact's id, its contact's id, its name and
 * whether the provider marks it deleted ("yes" or "no").
 */
public class ContactEntry {
    String id;
    String contactId;
    String name;
    /**
     * This holds the text "yes" or "no", not a boolean. Only id and name have getters.
     */
    String deleted;

    public ContactEntry(String id, String contactId, String name, String deleted) {
        this.id = id;
        this.contactId = contactId;
        this.name = name;
        this.deleted = deleted;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
