// Stand-in for com.sromku.simple.fb.listeners.OnLoginListener (Simple Facebook library, not served by
// any registry). Only the callbacks the app implements.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.Permission;

public interface OnLoginListener {
    void onLogin();

    void onNotAcceptingPermissions(Permission.Type type);

    void onThinking();

    void onException(Throwable throwable);

    void onFail(String reason);
}
