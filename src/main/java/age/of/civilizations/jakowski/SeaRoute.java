package age.of.civilizations.jakowski;

import java.util.ArrayList;
import java.util.List;

/**
 * A route by sea from a port province (the key it is stored under in Map) to province2, through
 * the provinces of route.
 */
class SeaRoute {
	private int iProvince2;
	private List<Short> lRoute;
	private int iRouteDistance;
	
	protected SeaRoute(int iProvince2, List<Short> lRoute, int iRouteDistance) {
		this.iProvince2 = iProvince2;
		this.lRoute = lRoute;
		this.iRouteDistance = iRouteDistance;
	}
	
	protected int getProvince2() {
		return iProvince2;
	}
	
	// a new list each call: Map.getSeaRoute appends the end province to what it gets
	protected List<Short> getRoute() {
		return new ArrayList<>(lRoute);
	}
	
	protected int getRouteDistance() {
		return iRouteDistance;
	}
}
