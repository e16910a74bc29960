/*
 * On create, the activity sets up the map at zoom 17 with an overlay for the user's position and a
 * popup overlay. It inflates the layer panel, then starts a location client that asks for a fix
 * every 5 seconds. A LocationLoadTask thread loads the places, and locateHandler receives them so
 * showLocations can draw them as markers. The search screen is started with request code 1, and
 * onActivityResult centres the chosen place and taps its marker. onDestroy raises locationStopped
 * and stops the client.
 */
package cn.norrorel.app.ui.app.location;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.norrorel.app.AppContext;
import cn.norrorel.app.R;
import cn.norrorel.app.model.LocationBean;
import cn.norrorel.app.ui.main.BaseActivity;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * 校园地图: my position from the location client, the enabled campus places as markers with a
 * popup on tap, the layer choice (standard or satellite map, traffic) in a popup window, and the
 * place search, whose chosen place is shown on the map.
 */
public class LocationActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Fields left package-visible can be reached from the listener, overlay and handler classes in
	 * this package.
	 */
	MapView mapView = null;
	MapController mapController = null;
	MyLocationOverlay myLocationOverlay = null;
	LocationData locationData = null;
	PopupOverlay popupOverlay = null;
	View popupView = null;
	TextView popupTitle = null;
	TextView popupAddress = null;
	PopupWindow popupWindow = null;
	String addressText = null;
	String myLocationTitle = null;
	List locations = null;
	/**
	 * Set to true in onDestroy, just before the location client is stopped.
	 */
	boolean locationStopped = false;
	/**
	 * Copied once from AppContext.isFirstRun when the activity is created.
	 */
	boolean debugEnabled = AppContext.isFirstRun;
	boolean firstLocate = true;
	/**
	 * Set to true when the my-location button is pressed, just before a new fix is requested.
	 */
	boolean locateRequested = false;
	View satelliteButton = null;
	View standardMapButton = null;

	private PoiOverlay poiOverlay = null;
	private LocationClient locationClient = null;
	private View layersView = null;
	/**
	 * Must be set before LocationLoadTask runs, because the task posts its result through this
	 * field.
	 */
	Handler locateHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		((TextView) findViewById(R.id.detail_title)).setText("校园地图");
		findViewById(R.id.go_back).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		findViewById(R.id.btn_my_location).setOnClickListener(this);
		findViewById(R.id.btn_layers).setOnClickListener(this);

		mapView = (MapView) findViewById(R.id.bmapView);
		mapController = mapView.getController();
		// Zoom level 17 is the starting scale.
		mapController.setZoom(17);
		locationData = new LocationData();
		// The position overlay is added first, so the markers added later in showLocations sit
		// above it in the overlay list.
		myLocationOverlay = new CurrentLocationOverlay(this, mapView);
		mapView.getOverlays().add(myLocationOverlay);
		popupView = getLayoutInflater().inflate(R.layout.location_popup, null);
		popupTitle = (TextView) popupView.findViewById(R.id.popup_title);
		popupAddress = (TextView) popupView.findViewById(R.id.popup_address);
		popupOverlay = new PopupOverlay(mapView, new PopupClickHandler(this));

		// The layer choice: the current map type is highlighted.
		layersView = getLayoutInflater().inflate(R.layout.location_layers, null);
		standardMapButton = layersView.findViewById(R.id.map_standard);
		satelliteButton = layersView.findViewById(R.id.map_satellite);
		// The map starts in standard mode, so the standard button is highlighted at creation.
		standardMapButton.setBackgroundColor(Color.rgb(0x8b, 0xb7, 0xdf));
		standardMapButton.setOnClickListener(new StandardMapClickListener(this));
		satelliteButton.setOnClickListener(new SatelliteClickListener(this));
		((CheckBox) layersView.findViewById(R.id.map_traffic))
				.setOnCheckedChangeListener(new TrafficCheckedListener(this));
		layersView.findViewById(R.id.layers_close).setOnClickListener(new DismissClickListener(this));

		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new LocationReceiver(this));
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Fixes use bd09ll coordinates, and setScanSpan(5000) asks for a new fix every 5000 ms.
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		// "all" asks for address details with each fix.
		option.setAddrType("all");
		locationClient.setLocOption(option);
		locationClient.start();

		// The handler is created before the thread starts; otherwise the task could reach a null
		// locateHandler when it finishes.
		locateHandler = new LocateResultHandler(this, (byte) 0);
		new Thread(new LocationLoadTask(this)).start();
	}

	/** Puts the places in locations on the map as markers, replacing the earlier ones. */
	final void showLocations() {
		// Removes the previous marker overlay so that calling this again does not stack duplicate
		// markers.
		if (poiOverlay != null) {
			mapView.getOverlays().remove(poiOverlay);
		}
		poiOverlay = new PoiOverlay(this, getResources().getDrawable(R.drawable.ca_location_marker), mapView);
		// locations must be non-null here, or the for-each loop throws.
		for (Object o : locations) {
			LocationBean place = (LocationBean) o;
			poiOverlay.addItem(new OverlayItem(point(place), place.getBuildingName(), place.getRemarks()));
		}
		mapView.getOverlays().add(poiOverlay);
		// refresh redraws the map so the new overlay appears.
		mapView.refresh();
	}

	private static GeoPoint point(LocationBean place) {
		// Degrees are multiplied by 1e6 and truncated to whole microdegrees. For example, latitude
		// 30.5 becomes 30500000 and longitude 114.25 becomes 114250000.
		return new GeoPoint((int) (place.getLatItude() * 1000000D), (int) (place.getLongItude() * 1000000D));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_back:
			this.onDestroy();
			break;
		case R.id.confirm:
			// Request code 1 is the one onActivityResult checks for.
			startActivityForResult(new Intent(this, LocationSearchActivity.class), 1);
			break;
		case R.id.btn_my_location:
			// The flag is set before the request, so it is already true when the fix arrives.
			locateRequested = true;
			locationClient.requestLocation();
			break;
		case R.id.btn_layers:
			// -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the window takes the size of the layer
			// panel.
			popupWindow = new PopupWindow(layersView, -2, -2);
			// Setting a background and focus lets the popup close on back or on a touch outside
			// it.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			// The panel is anchored to the map's top right corner with no offset.
			popupWindow.showAtLocation(mapView, Gravity.TOP | Gravity.RIGHT, 0, 0);
			break;
		default:
			break;
		}
	}

	/** A place chosen in the search is centred and shown with its marker's popup. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a search that returns RESULT_OK with data moves the map.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			LocationBean place = (LocationBean) data.getSerializableExtra("request");
			mapController.animateTo(point(place));
			// The null check runs on every pass, so the loop does nothing before the markers are
			// loaded.
			for (int i = 0; poiOverlay != null && i < poiOverlay.size(); i++) {
				// Matches markers by building name. Every marker whose title is equal gets tapped,
				// not just the first.
				if (poiOverlay.getItem(i).getTitle().equals(place.getBuildingName())) {
					poiOverlay.onTap(i);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The flag is raised before the client stops.
		locationStopped = true;
		locationClient.stop();
		super.onDestroy();
	}
}
