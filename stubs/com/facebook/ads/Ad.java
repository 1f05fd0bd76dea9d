// Stand-in for Audience Network: the ad object every listener callback names.
package com.facebook.ads;

public interface Ad {
}
