package org.ixmerel.android.model;

/**
 * One row of a spinner; only its name is shown.
 */
public class SpnDate {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
