/*
 * Callbacks that StartPageJsListener calls for login, logout and joining a class.
 */
package com.cytato.liveclass.interfaces.webview;

public interface StartPageNotifyInterface {
    void loginResponse(String userToken);
    void logoutResponse();
    void joinRoom();
}
