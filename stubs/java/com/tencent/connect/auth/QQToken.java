// Plain stand-in for Tencent QQ Connect's QQToken (service that cannot run here): the app's QQ sign-in state.
package com.tencent.connect.auth;

public class QQToken {

    QQToken() {
    }
}
