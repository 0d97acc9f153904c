/* Stand-in for an ad mediation SDK's interstitial (a service, not rebuilt): only what StrtActivity calls. */
package com.example.admediation.mopub;

public class AdmediationInterstitial {
	public void onDestroy() {
	}
}
