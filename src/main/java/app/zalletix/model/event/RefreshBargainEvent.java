package app.zalletix.model.event;

/** Posted sticky by a list host: its bargain or group-buy tabs load their first page again. */
public class RefreshBargainEvent {
}
