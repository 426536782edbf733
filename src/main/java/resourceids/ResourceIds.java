/*
 * Groups int resource IDs into public static arrays, one array per kind of UI element, for other
 * code to read by field name. Every array lists its values in ascending order. The arrays hold 14,
 * 4, 6, 21, 1, 20, 6 and 2 entries, from dialogAttrIds down to iconAttrIds.
 */
package resourceids;

/**
 * Holds attribute resource ID arrays.
 */
public abstract class ResourceIds
{
    /**
     * Code that reads an entry by its index within one of these arrays depends on the entry's
     * position, and inserting an entry before it shifts that position, so new values are best
     * appended where ascending order allows.
     */
    public static final int[] dialogAttrIds = {
            2130968640,
            2130968641,
            2130968642,
            2130968643,
            2130968644,
            2130968645,
            2130968646,
            2130968647,
            2130968648,
            2130968649,
            2130968650,
            2130968651,
            2130968652,
            2130969182
    };

    public static final int[] buttonAttrIds = {
            2130968817,
            2130968818,
            2130968819,
            2130968820
    };

    public static final int[] textAttrIds = {
            2130968803,
            2130968804,
            2130968805,
            2130968806,
            2130968807,
            2130968808
    };

    public static final int[] layoutAttrIds = {
            2130968635,
            2130969176,
            2130969178,
            2130969179,
            2130969180,
            2130969381,
            2130969454,
            2130969455,
            2130969456,
            2130969458,
            2130969526,
            2130969771,
            2130969773,
            2130969777,
            2130969789,
            2130969790,
            2130969791,
            2130969792,
            2130969793,
            2130969794,
            2130969795
    };

    /**
     * This array holds a single ID, so its only valid index is 0.
     */
    public static final int[] imageAttrIds = {
            2130969857
    };

    public static final int[] colorAttrIds = {
            2130968580,
            2130968581,
            2130968618,
            2130968619,
            2130968630,
            2130968684,
            2130968970,
            2130969181,
            2130969600,
            2130969610,
            2130969702,
            2130969772,
            2130969775,
            2130969776,
            2130969779,
            2130969780,
            2130969781,
            2130969782,
            2130969783,
            2130969881
    };

    public static final int[] toolbarAttrIds = {
            2130968888,
            2130968889,
            2130968890,
            2130968891,
            2130969012,
            2130969647
    };

    public static final int[] iconAttrIds = {
            2130969648,
            2130969649
    };
}
