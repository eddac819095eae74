package org.ixmerel.android.util.helper;

import android.os.Bundle;

import org.ixmerel.android.adapter.BaseAdapter;

public class BundleHelper {

    /**
     * The page params the adapters' pushData reads: page 0 replaces the list, later pages append.
     */
    public static Bundle createPageBundle(int page) {
        Bundle bundle = new Bundle();
        bundle.putInt(BaseAdapter.Property.PAGE, page);
        return bundle;
    }
}
