// Stand-in for the Play games achievements service (not served by Maven Central): what a signed-in
// client sends is kept in that client; a client that is not connected sends nothing.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;

public class Achievements {

	public void unlock(GoogleApiClient client, String id) {
		if(client.isConnected())
			client.getUnlocked().add(id);
	}

	public void increment(GoogleApiClient client, String id, int numSteps) {
		if(client.isConnected())
			client.getSteps().merge(id, numSteps, Integer::sum);
	}
}
