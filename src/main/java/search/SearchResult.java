/*
 * Value holder for one address suggestion with getters only: the fields are private and nothing
 * here assigns them, so a plain new SearchResult answers null from every getter.
 */
package search;

/**
 * One suggestion of the smart form's address search (Dynamic/*): a city or state by name, or a
 * zip code, with the text the field shows once it is picked.
 */
public class SearchResult {

    private String code;
    private String name;
    private String zipCode;
    private String displayName;

    /** The city or state id, stored as the field's value. */
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getDisplayName() {
        return displayName;
    }
}
