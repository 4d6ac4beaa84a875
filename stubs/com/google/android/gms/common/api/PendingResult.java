// Stand-in for the Play services API (not served by Maven Central): the result is ready at once,
// so the callback runs as soon as it is set.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {

	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	public void setResultCallback(ResultCallback<? super R> callback) {
		callback.onResult(result);
	}
}
