// Stand-in for com.sromku.simple.fb.listeners.OnLogoutListener (Simple Facebook library, not served by
// any registry). Only the callbacks the app implements.
package com.sromku.simple.fb.listeners;

public interface OnLogoutListener {
    void onLogout();

    void onThinking();

    void onException(Throwable throwable);

    void onFail(String reason);
}
