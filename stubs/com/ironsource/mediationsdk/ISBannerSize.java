/*
 * Stand-in for the IronSource mediation SDK: banner sizes (the stand-in banner has no size of
 * its own).
 */
package com.ironsource.mediationsdk;

public class ISBannerSize {

    public static final ISBannerSize BANNER = new ISBannerSize();
}
