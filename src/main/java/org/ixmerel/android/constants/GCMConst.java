/*
 * Groups the push-messaging setting and notification constants: the sender project number, the
 * payload field names for type and post id, and the notification type codes.
 */
package org.ixmerel.android.constants;

public class GCMConst {

    // GCM
    public static final String GCM_PROJECT_NUMBER = "YOUR_GCM_PROJECT_NUMBER";

    public static final String NOTIF_TYPE = "type";
    public static final String NOTIF_POST_ID = "postID";

    /**
     * Type codes are held as strings, not ints, and are not contiguous, so new codes must be
     * checked against existing values rather than appended in sequence.
     */
    public class Notification {
        public static final String TYPE_LIKE = "0";
        public static final String TYPE_FORUM = "7";
        public static final String TYPE_FORUM_DETAIL = "8";
        public static final String TYPE_MESSAGE = "16";
        public static final String TYPE_FOLLOW = "12";
        public static final String TYPE_APPROVE_AVATAR = "10";
        public static final String TYPE_PROGRESS_UPDATE = "25";
        public static final String TYPE_FOLLOW_FORUM = "24";
        public static final String TYPE_EDIT_KEL = "23";
        public static final String TYPE_FAQ_REJECT = "27";
        public static final String TYPE_MENTION_POST = "21";
        public static final String TYPE_MENTION_FORUM = "22";
    }

}
