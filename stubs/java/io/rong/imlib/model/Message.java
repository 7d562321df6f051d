// Plain stand-in for the RongCloud IM message model (IM service that cannot run here).
package io.rong.imlib.model;

public class Message {

    private String targetId;

    /** The id of the conversation's other party. */
    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }
}
