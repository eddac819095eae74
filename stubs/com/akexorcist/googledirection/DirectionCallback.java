// Stand-in for com.akexorcist.googledirection.DirectionCallback (Android-GoogleDirectionLibrary, not
// served by any registry). The answer of one directions request, delivered on the main thread.
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.model.Direction;

public interface DirectionCallback {
    void onDirectionSuccess(Direction direction);

    void onDirectionFailure(Throwable t);
}
