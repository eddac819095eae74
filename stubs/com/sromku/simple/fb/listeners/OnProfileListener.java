// Stand-in for com.sromku.simple.fb.listeners.OnProfileListener (Simple Facebook library, not served
// by any registry). Only the callbacks the app implements.
package com.sromku.simple.fb.listeners;

import com.sromku.simple.fb.entities.Profile;

public interface OnProfileListener {
    void onComplete(Profile profile);

    void onException(Throwable throwable);
}
