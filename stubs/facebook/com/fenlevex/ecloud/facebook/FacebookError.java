// Stand-in for the Facebook SDK's FacebookError. The SDK (a sign-in service) is not rebuilt: this
// small replacement only carries the error that the local stand-in reports to its listeners.
package com.fenlevex.ecloud.facebook;

public class FacebookError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
