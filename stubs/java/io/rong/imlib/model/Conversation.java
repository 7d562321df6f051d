// Plain stand-in for the RongCloud IM conversation model (IM service that cannot run here).
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }
}
