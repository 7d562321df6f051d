// Plain stand-in for Tencent QQ Connect's IUiListener (service that cannot run here).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
