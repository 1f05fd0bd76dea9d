/*
 * Stand-in for the IronSource mediation SDK: the placement a reward was earned on.
 */
package com.ironsource.mediationsdk.model;

public class Placement {

    public final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }
}
