// Stand-in for the Facebook SDK's DialogError. The SDK (a sign-in service) is not rebuilt: this
// small replacement only carries a sign-in dialog failure to Facebook.DialogListener.onError.
package com.fenlevex.ecloud.facebook;

public class DialogError extends Throwable {

	private static final long serialVersionUID = 1L;

	public DialogError(String message) {
		super(message);
	}
}
