package org.ixmerel.android.views;

import android.content.Context;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * Custom layout for the FAB menu.
 */
public class QlueFloatingActionMenu extends FloatingActionsMenu {

    /**
     * There is only a code constructor, so no XML attributes reach FloatingActionsMenu.
     */
    public QlueFloatingActionMenu(Context context){
        super(context);
    }
}
