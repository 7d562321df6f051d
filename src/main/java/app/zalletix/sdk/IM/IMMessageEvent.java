package app.zalletix.sdk.IM;

/** Tells the screens that the service chat's messages changed (read its unread count again). */
public class IMMessageEvent {
}
