/*
 * Holds four fixed tag strings for the demand-response screens. Callers reach them through the
 * constant tags, which points at the single Keys instance whose getters return the strings.
 */
package app.demandresponse2;

public interface DemandResponseKeys {
    /**
     * Interface fields are implicitly public static final, so tags is a shared constant available
     * wherever the interface is visible.
     */
    Keys tags = Keys.INSTANCE;

    final class Keys {
        static final Keys INSTANCE = new Keys();
        private static final String gridDataTag = "DEMAND_RESPONSE_DRGRIDDATA_TAG";
        private static final String activeTag = "DEMAND_RESPONSE_DRGRIDDATA_ACTIVE_TAG";
        private static final String pastTag = "DEMAND_RESPONSE_DRGRIDDATA_PAST_TAG";
        private static final String unenrollTag = "DEMAND_RESPONSE_UNENROLLPROGRAM_TAG";

        /**
         * The private constructor means INSTANCE is the only Keys object.
         */
        private Keys() {
        }

        public final String getActiveTag() {
            return activeTag;
        }

        public final String getPastTag() {
            return pastTag;
        }

        public final String getGridDataTag() {
            return gridDataTag;
        }

        public final String getUnenrollTag() {
            return unenrollTag;
        }
    }
}
