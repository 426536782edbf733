/*
 * Fixed tag strings that InboxDetailModel.parse compares with equals to choose how a reply is
 * read; only their distinctness matters, and the private constructor keeps the class
 * uninstantiable.
 */
package requesttags;

/** The request tags of the service request screens. */
public final class InboxRequestType {

    private InboxRequestType() {
    }

    /** New request forms of the service module. */
    public static String newRequestType() {
        return "SERVICE_NEW_REQUEST_TEMPLATES";
    }

    /** New request forms of Connect Me. */
    public static String templateType() {
        return "CONNECT_ME_TEMPLATES";
    }

    /** Submitted requests (track tab). */
    public static String requestTrackingType() {
        // This tag and the next two have no branch of their own in InboxDetailModel, so their
        // replies are read as an array of requests.
        return "SERVICE_TRACK_REQUESTS";
    }

    /** Saved draft forms (saved tab). */
    public static String trackingType() {
        return "SERVICE_SAVED_REQUESTS";
    }

    /** A saved form deleted: the remaining saved forms. */
    public static String savedSubmitType() {
        return "SERVICE_DELETE_SAVED_REQUEST";
    }

    /** One saved form found by its request id. */
    public static String savedFormType() {
        return "SERVICE_SAVED_REQUEST_BY_ID";
    }

    /** One submitted request found by its request id. */
    public static String detailsType() {
        return "SERVICE_TRACK_REQUEST_BY_ID";
    }

    /** A submitted request's messages and attachments. */
    public static String getInboxDetailTag() {
        return "SERVICE_REQUEST_DETAIL";
    }
}
