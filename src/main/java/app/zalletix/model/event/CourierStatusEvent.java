package app.zalletix.model.event;

/** Posted as the courier map closes while the delivery may have moved on: screens showing it refresh. */
public class CourierStatusEvent {

    private boolean needRefresh;

    /**
     * False unless a poster sets it.
     */
    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }
}
