/*
 * Reports a service connection: a Bundle on success, nothing on failure.
 */
package org.ixmerel.android.gms;

import android.os.Bundle;

public interface GMSListener {
	void onServiceConnected(Bundle bundle);

	void onConnectionFailed();
}
