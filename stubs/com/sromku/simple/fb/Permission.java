// Stand-in for com.sromku.simple.fb.Permission (Simple Facebook library, not served by any registry).
// Only what the app calls: the Type enum handed to OnLoginListener.onNotAcceptingPermissions.
package com.sromku.simple.fb;

public class Permission {

    public enum Type {
        READ, PUBLISH
    }
}
