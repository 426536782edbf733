/*
 * Mutable holder with three ints, one string and two flags, reused for module data as the class
 * note maps it. Offset is 1-based, so the first module gets 1; a fresh instance's 0 means no
 * position has been set yet.
 */
package app.model;

/**
 * Carrier for one dashboard module while the tile and menu lists are built: total holds the
 * icon's R.string id, limit the module id, sortKey the label and offset the 1-based position in
 * the order.
 */
public class PagingState {

    private int total;
    private int limit;
    /**
     * Starts null until setSortKey is called.
     */
    private String sortKey;
    private int offset;
    /**
     * Starts false and changes only through setLoaded.
     */
    private boolean loaded;
    /**
     * Starts true and has no setter, so every instance reports itself enabled.
     */
    private boolean enabled = true;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
