/*
 * Sets up the game at launch: onCreate fills CFG's shared state, reads the scenario JSON from the
 * assets into the game, player, provinces, empires and sea routes, restores the achievement
 * counters and only then shows the GameView whose loop reads them. The order matters: the context
 * comes before the ImageManager, which reads its density, and the Map and MenuManager before
 * loadScenario and loadProgress, which write into them. saveProgress is called back by the game
 * loop when the Game asks for a save.
 */
package age.of.civilizations.jakowski;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.example.games.basegameutils.GameHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The start: builds the game's objects, loads the scenario, restores the achievement progress and
 * shows the game view.
 */
public class MainActivity extends Activity {
	// sign-in to the games services
	protected static GameHelper mHelper;
	private CFG oCFG = new CFG();
	protected GooglePlayManager oGPM;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHelper = new GameHelper();
		// setContext also derives the density and the army label size, which the ImageManager's
		// constructor reads.
		oCFG.setContext(this);
		oCFG.setSize(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
		oCFG.setViewID(0);
		oCFG.setActiveProvinceID(-1);
		oCFG.setChoseProvinceID(-1);
		oCFG.setChooseProvinceMode(false);
		oCFG.setIM(new ImageManager());
		oCFG.setManagers(new Map(0), new MenuManager());
		try {
			loadScenario("scenario.json");
		} catch (IOException | JSONException e) {
			// A scenario that cannot be read or parsed stops onCreate here with an unchecked
			// exception.
			throw new IllegalStateException("the scenario cannot be read", e);
		}
		loadProgress();
		oGPM = new GooglePlayManager();
		setContentView(new GameView(this));
	}
	
	/**
	 * Reads the scenario from the assets: the map, its empires (the first is nobody, the second the
	 * player's), its provinces and its sea routes, and hands them to the Map.
	 */
	protected void loadScenario(String fileName) throws IOException, JSONException {
		InputStream in = getAssets().open(fileName);
		JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		in.close();
		
		JSONArray empires = data.getJSONArray("empires");
		HashMap<String, String> names = new HashMap<>();
		for(int e = 0; e < empires.length(); e++)
			names.put(empires.getJSONObject(e).getString("tag"), empires.getJSONObject(e).getString("name"));
		// Player(1) makes the empire at index 1 the player's; in the tag-to-name map a repeated
		// tag keeps its last name.
		oCFG.setGame(new Game(), new Player(1), new Scenario(data.getInt("mapID"), (float) data.getDouble("mapScale"), names));
		oCFG.getMap().setWorldMap(oCFG.getIM().loadImage(data.getString("worldMap")));
		
		JSONArray provinces = data.getJSONArray("provinces");
		// A province's ID is its index in the JSON array; optional fields that are missing become
		// 0 or false, and a missing bySea becomes an empty array through toArray.
		Province[] oProvince = new Province[provinces.length()];
		for(int p = 0; p < oProvince.length; p++) {
			JSONObject province = provinces.getJSONObject(p);
			oProvince[p] = new Province(p, province.getInt("empire"), province.optBoolean("sea"), province.optInt("port"), province.optInt("army"),
					province.optInt("population"), province.optInt("economy"), toArray(province.getJSONArray("shape")),
					province.optInt("xShift"), province.optInt("yShift"), toArray(province.getJSONArray("land")), toArray(province.optJSONArray("bySea")));
		}
		oCFG.getMap().setProvince(oProvince);
		
		Empire[] oEmpire = new Empire[empires.length()];
		for(int e = 0; e < oEmpire.length; e++) {
			JSONObject empire = empires.getJSONObject(e);
			JSONArray color = empire.getJSONArray("color");
			oEmpire[e] = new Empire(empire.getString("tag"), empire.getString("name"), color.getInt(0), color.getInt(1), color.getInt(2),
					empire.optInt("movePoints"), toArray(empire.optJSONArray("pacts")));
		}
		oCFG.getMap().setEmpire(oEmpire);
		for(int e = 0; e < oEmpire.length; e++)
			oCFG.getMap().setEmpire(e, oEmpire[e]);
		// Flag size comes from the player's empire, and getEmpireFlag is null when its
		// flags/TAG.png asset is missing, so that empire needs one.
		oCFG.setEmpireFlagSize(oEmpire[1].getEmpireFlag().getWidth(), oEmpire[1].getEmpireFlag().getHeight());
		
		// routes are kept under the smaller of their two ends
		JSONArray seaRoutes = data.getJSONArray("seaRoutes");
		List<Short> sortedRoutes = new ArrayList<>();
		List<List<SeaRoute>> routes = new ArrayList<>();
		for(int r = 0; r < seaRoutes.length(); r++) {
			int[] ends = toArray(seaRoutes.getJSONObject(r).getJSONArray("ends"));
			List<Short> route = new ArrayList<>();
			for(int p : toArray(seaRoutes.getJSONObject(r).getJSONArray("route")))
				route.add((short) p);
			// Routes are grouped under their smaller end: ends [7, 3] and [3, 9] both go into the
			// list for 3, as SeaRoutes to 7 and 9; sortedRoutes and routes stay parallel by index.
			short from = (short) Math.min(ends[0], ends[1]);
			if(!sortedRoutes.contains(from)) {
				sortedRoutes.add(from);
				routes.add(new ArrayList<>());
			}
			routes.get(sortedRoutes.indexOf(from)).add(new SeaRoute(Math.max(ends[0], ends[1]), route, seaRoutes.getJSONObject(r).getInt("distance")));
		}
		oCFG.getMap().setSeaRoutes(sortedRoutes, routes);
	}
	
	private static int[] toArray(JSONArray array) throws JSONException {
		// A null array, as optJSONArray gives for a missing key, yields an empty result.
		int[] values = new int[array == null ? 0 : array.length()];
		for(int i = 0; i < values.length; i++)
			values[i] = array.getInt(i);
		return values;
	}
	
	// ***** achievement progress *****
	
	protected void loadProgress() {
		SharedPreferences progress = getSharedPreferences("progress", MODE_PRIVATE);
		// A missing key starts its counter at 0; the keys match those saveProgress writes.
		oCFG.getMM().getSR().startNumOfConqueredProvinces(progress.getInt("conqueredProvinces", 0));
		oCFG.getMM().getSR().startNumOfConqueredProvincesAll(progress.getInt("conqueredProvincesAll", 0));
		oCFG.getMM().getSR().startNumOfTurns(progress.getInt("turns", 0));
	}
	
	protected void saveProgress() {
		// apply writes in the background, so the game loop that calls this does not wait on
		// storage.
		getSharedPreferences("progress", MODE_PRIVATE).edit()
				.putInt("conqueredProvinces", oCFG.getMM().getSR().getNumOfConqueredProvinces())
				.putInt("conqueredProvincesAll", oCFG.getMM().getSR().getNumOfConqueredProvincesAll())
				.putInt("turns", oCFG.getMM().getSR().getNumOfTurns())
				.apply();
	}
}
