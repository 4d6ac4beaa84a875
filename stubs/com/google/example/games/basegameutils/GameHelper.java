// Stand-in for the games sign-in helper: it starts signed out, and only a call on its client
// (getApiClient().connect(), made by a test) signs the player in.
package com.google.example.games.basegameutils;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

	private final GoogleApiClient apiClient = new GoogleApiClient();

	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}
}
