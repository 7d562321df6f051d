/*
 * Holds a request code, the result Intent and a fromResult flag. Each setter returns this event,
 * so one chained expression can build and fill it.
 */
package app.zalletix.model.event;

import android.content.Intent;

/** A screen's activity result handed on to the views inside it. */
public class ActivityResultEvent {

    private boolean fromResult;
    private Intent data;
    private int requestCode;

    public ActivityResultEvent setFromResult(boolean fromResult) {
        this.fromResult = fromResult;
        return this;
    }

    public ActivityResultEvent setData(Intent data) {
        this.data = data;
        return this;
    }

    public ActivityResultEvent setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}
