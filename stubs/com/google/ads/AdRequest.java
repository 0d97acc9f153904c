/* Stand-in for the ad SDK's request (an ad service, not rebuilt): only what RetroCosmos calls. */
package com.google.ads;

public class AdRequest {
	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR, INTERNAL_ERROR, INVALID_REQUEST
	}
}
