// Stand-in for the ad service's SDK (not the real one): an ad that the listeners are told about.
package com.facebook.ads;

public interface Ad {
}
