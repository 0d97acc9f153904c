/* Stand-in for the ad SDK's Ad type (an ad service, not rebuilt): only what RetroCosmos calls. */
package com.google.ads;

public interface Ad {
}
