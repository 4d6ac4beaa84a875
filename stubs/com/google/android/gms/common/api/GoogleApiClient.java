// Stand-in for the Play services client (not served by Maven Central): it holds what this signed-in
// player has sent to the games services, in memory, so that the services' answers come from it.
package com.google.android.gms.common.api;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class GoogleApiClient {

	private boolean connected = false;
	private final Set<String> unlocked = new HashSet<>();
	private final java.util.Map<String, Integer> steps = new HashMap<>();
	private final java.util.Map<String, Long> scores = new HashMap<>();

	public void connect() {
		connected = true;
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	// ***** what the services hold for this player *****

	public Set<String> getUnlocked() {
		return unlocked;
	}

	public java.util.Map<String, Integer> getSteps() {
		return steps;
	}

	public java.util.Map<String, Long> getScores() {
		return scores;
	}
}
