package org.ixmerel.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the posting calls. success is the string "true" when the call worked; ticket is the
 * user's ticket count after a posted review.
 */
public class BaseResponse {

    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    @SerializedName("ticket")
    private String ticket;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getTicket() {
        return ticket;
    }
}
