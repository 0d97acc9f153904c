/* Stand-in for an offer-wall SDK's callback (an ad service, not rebuilt): what RateMyApp implements. */
package com.ironsource.mobilcore;

public interface CallbackResponse {
	enum TYPE {
		OFFERWALL_QUIT
	}

	void onConfirmation(TYPE type);
}
