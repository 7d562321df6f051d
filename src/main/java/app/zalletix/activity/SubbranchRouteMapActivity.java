/*
 * Shows one planned route to a shop on an AMap map, together with its list of steps. onCreate
 * takes the bus, drive and walk results and their step lists from SubbranchRouteActivity's static
 * fields. It reads the chosen bus path index, the route summary and the search parameters from the
 * intent. initMap then replays the stored result for the current route type through the matching
 * search callback, which clears the map, draws the overlay and centres on the start point.
 * loadStepInfo fills the header texts and binds the step list for the same route type, while each
 * lifecycle call is forwarded to the MapView.
 */
package app.zalletix.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.overlay.BusRouteOverlay;
import com.amap.api.maps2d.overlay.DrivingRouteOverlay;
import com.amap.api.maps2d.overlay.WalkRouteOverlay;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.android.zalletix.adapter.BrandShopStepAdapter;
import com.android.zalletix.model.RouteInfo;
import com.android.zalletix.model.RouteSearchInfo;
import com.android.zalletix.model.StepInfo;
import com.android.zalletix.util.FileUtil;
import com.android.zalletix.util.LatLngUtil;
import com.u1city.module.pulltorefresh.PullToRefreshListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SubbranchRouteMapActivity extends RealBaseActivity implements
		View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener,
		AMap.OnMapClickListener, AMap.OnMarkerClickListener,PoiSearch.OnPoiSearchListener,
		RouteSearch.OnRouteSearchListener {
	private AMap aMap;

	private MapView mapView;
	
	private BusRouteResult busRouteResult;// 公交路径规划结果
	/**
	 * Index of the bus path chosen on the previous screen. It selects both the drawn BusPath and
	 * the step list in busStepInfos, so it must be below the size of both.
	 */
	private int busRouteIndex = 0;
	
	private DriveRouteResult driveRouteResult;// 驾车路径规划结果 
	
	private WalkRouteResult walkRouteResult;// 步行路径规划结果
	
	private RouteSearch routeSearch;

	@SuppressWarnings("unused")
	private PoiSearch.Query startSearchQuery;
	@SuppressWarnings("unused")
	private PoiSearch.Query endSearchQuery;
	
	private int routeType = 1;// 1代表公交模式，2代表驾车模式，其他代表步行模式

	private Marker startMk;

	private Marker targetMk;
	
	public ArrayAdapter<String> aAdapter;
	
	private BrandShopStepAdapter stepAdapter;
	
	/**
	 * Summary of the chosen route, read from the intent. When it is null, the path and distance
	 * texts keep whatever the layout gives them.
	 */
	private RouteInfo routeInfo = null;
	
	/**
	 * Replaced in onCreate by the lists held on SubbranchRouteActivity when those are non-null. If
	 * an empty bus list stays here, get(busRouteIndex) in loadStepInfo throws
	 * IndexOutOfBoundsException.
	 */
	public List<List<StepInfo>> busStepInfos = new ArrayList<List<StepInfo>>();
	public List<StepInfo> driveStepInfos = new ArrayList<StepInfo>();
	public List<StepInfo> walkStepInfos = new ArrayList<StepInfo>();
	
	public PullToRefreshListView listview;
	
	private TextView pathTxt;
	private TextView distanceTxt;
	
	private ImageView backImageView;
	private ImageView locationImageView;
	
	private ProgressDialog progDialog = null;// 搜索时进度条
	
	private int busMode = 0;// 公交默认模式
	private int drivingMode = 0;// 驾车默认模式
	private int walkMode = 0;// 步行默认模式
	
	private RouteSearchInfo rsInfo;
	
	/**
	 * Built from the current and shop coordinates in rsInfo. onInfoWindowClick can overwrite them
	 * with a marker's position.
	 */
	private LatLonPoint startPoint = null;
	private LatLonPoint endPoint = null;
	
	private boolean isClickStart = false;
	private boolean isClickTarget = false;

	private boolean isOpen = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_subbranch_route_map);
		
		// Results come through SubbranchRouteActivity's static fields rather than the intent. A
		// null field leaves the default here, and the matching callback then draws nothing.
		if(SubbranchRouteActivity.busRouteResult != null){
			busRouteResult = SubbranchRouteActivity.busRouteResult;
		}
		if(SubbranchRouteActivity.driveRouteResult != null){
			driveRouteResult = SubbranchRouteActivity.driveRouteResult;
		}
		if(SubbranchRouteActivity.walkRouteResult != null){
			walkRouteResult = SubbranchRouteActivity.walkRouteResult;
		}
		if(SubbranchRouteActivity.busStepInfos != null){
			busStepInfos = SubbranchRouteActivity.busStepInfos;
		}
		if(SubbranchRouteActivity.driveStepInfos != null){
			driveStepInfos = SubbranchRouteActivity.driveStepInfos;
		}
		if(SubbranchRouteActivity.walkStepInfos != null){
			walkStepInfos = SubbranchRouteActivity.walkStepInfos;
		}
		
		Intent intent = getIntent();
		// Defaults to 0, the first bus path, when the extra is absent.
		busRouteIndex =intent.getIntExtra("busRouteIndex", 0);
		routeInfo = (RouteInfo) intent.getSerializableExtra("RouteInfo");
		// rsInfo must be present, because its route type and both coordinate pairs are read right
		// away and again by moveCamera.
		rsInfo = (RouteSearchInfo) intent.getSerializableExtra("routeSearchInfo");
		routeType = rsInfo.getRouteType();
		startPoint = new LatLonPoint(rsInfo.getCurrentLatitude(), rsInfo.getCurrentLongitude());
		endPoint = new LatLonPoint(rsInfo.getShopLatitude(), rsInfo.getShopLongitude());
		
		/*
		 * 设置离线地图存储目录
		 * */
		MapsInitializer.sdcardDir =FileUtil.getSdcardDir(this);
		
		
		// MapView must get its own onCreate call with the saved state before its map is taken.
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		if (aMap == null) {
			aMap = mapView.getMap();
			registerListener();
		}
		// The search is bound to this activity as its listener, and all drawing in this class goes
		// through those same callbacks.
		routeSearch = new RouteSearch(this);
		routeSearch.setRouteSearchListener(this);
		
		// initMap needs aMap to exist. loadStepInfo binds the views that the back and location
		// buttons use.
		initMap();
		loadStepInfo();
	}

	/**
	 * 按路线类型在地图上绘制路线
	 */
	private void initMap() {
		// Stored results are passed to the search callbacks with rCode 0, the success code those
		// callbacks check, so stored and fresh results share one drawing path.
		if(routeType == 1){
			onBusRouteSearched(busRouteResult, 0);
		}else if(routeType == 2){
			onDriveRouteSearched(driveRouteResult, 0);
		}else{
			onWalkRouteSearched(walkRouteResult, 0);
		}
		
		aMap.getUiSettings().setZoomControlsEnabled(false);
	}

	/**
	 * 加载导航信息列表
	 */
	
	public void loadStepInfo(){
		listview = (PullToRefreshListView) findViewById(R.id.list_view_route_line);
		pathTxt = (TextView) findViewById(R.id.tv_path);
		distanceTxt = (TextView) findViewById(R.id.tv_distance);
		backImageView = (ImageView) findViewById(R.id.iv_back);
		backImageView.setOnClickListener(this);
		locationImageView = (ImageView) findViewById(R.id.iv_location);
		locationImageView.setOnClickListener(this);
		
		if(routeInfo !=null){
			String path = routeInfo.getPath();
			int length;
			// Paths longer than 20 characters are cut to their first 20 plus "...". For example, a
			// 26-character path shows 20 characters and the ellipsis, while 20 or fewer show
			// whole.
			if(path.length() >20){
				length =20;
				path = path.substring(0, length)+"...";
			}
			pathTxt.setText(path);
			
			// The distance is treated as metres and shown in kilometres with two decimals: 1234
			// gives "1.23", and 50 gives "0.05" because of the 0 before the point in the pattern.
			float distance = (float) routeInfo.getDistance()/(float) 1000;
			DecimalFormat decimalFormat=new DecimalFormat("##0.00");
			String distanceTxt = decimalFormat.format(distance);
			// Bus routes get a walking prefix before the figure; other types show the kilometres
			// alone.
			if(routeType == 1){
				distanceTxt = "步行"+distanceTxt + "公里";
			}else{
				distanceTxt =  distanceTxt + "公里";
			}
			this.distanceTxt.setText(distanceTxt);
		}
		
		// Uses the same routeType choice as initMap. Bus routes show only the steps of the
		// selected path.
		if(routeType == 1){
			stepAdapter = new BrandShopStepAdapter(this,busStepInfos.get(busRouteIndex),routeType);//公交路线
		}else if(routeType == 2){
			stepAdapter = new BrandShopStepAdapter(this,driveStepInfos,routeType);//驾车路线
		}else{
			stepAdapter = new BrandShopStepAdapter(this,walkStepInfos,routeType);//步行路线
		}
		listview.setAdapter(stepAdapter);
		stepAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finishAnimation();
			break;
		case R.id.iv_location:
			moveCamera(false);
			break;
		default:
			break;
		}
	}
	/**
	 * Centres the map on the current coordinates from rsInfo. With true it also zooms to level 14;
	 * the route callbacks pass true after zoomToSpan, so the final view is the start area rather
	 * than the whole route. The location button passes false and keeps the current zoom.
	 */
	public void moveCamera(boolean isOnlyStartPoint){
		LatLng currentLl = new LatLng(rsInfo.getCurrentLatitude(), rsInfo.getCurrentLongitude());
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLl));
		if(isOnlyStartPoint){
			aMap.moveCamera(CameraUpdateFactory.zoomTo(14));
		}
	}

	@Override
	public void onBackPressed() {
		finishAnimation();
	}

	@Override
	public void onBusRouteSearched(BusRouteResult result, int rCode) {
		// Dismissed first, even when rCode is not 0 or the result has no paths.
		dissmissProgressDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				busRouteResult = result;
				// Takes the selected bus path rather than the first, so busRouteIndex must be
				// within getPaths().
				BusPath busPath = busRouteResult.getPaths().get(busRouteIndex);
				aMap.clear();// 清理地图上的所有覆盖物
				BusRouteOverlay routeOverlay = new BusRouteOverlay(this, aMap, busPath,
						busRouteResult.getStartPos(),
						busRouteResult.getTargetPos());
				// The fresh overlay is removed and then added, and zoomToSpan fits the whole
				// route. moveCamera(true) then recentres on the start at zoom 14.
				routeOverlay.removeFromMap();
				routeOverlay.addToMap();
				routeOverlay.zoomToSpan();
				moveCamera(true);
			}
		}
		
	}

	@Override
	public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
		dissmissProgressDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				driveRouteResult = result;
				// Drive and walk routes always draw their first path.
				final DrivePath drivePath = driveRouteResult.getPaths().get(0);
				aMap.clear();// 清理地图上的所有覆盖物
				DrivingRouteOverlay routeOverlay = new DrivingRouteOverlay(this,
						aMap, drivePath, driveRouteResult.getStartPos(),
						driveRouteResult.getTargetPos());

				routeOverlay.removeFromMap();
				routeOverlay.addToMap();
				routeOverlay.zoomToSpan();
				moveCamera(true);
			}
		}
		
	}

	@Override
	public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
		dissmissProgressDialog();
		if (rCode == 0) {
			if (result != null && result.getPaths() != null
					&& result.getPaths().size() > 0) {
				walkRouteResult = result;
				final WalkPath walkPath = walkRouteResult.getPaths().get(0);
				aMap.clear();// 清理地图上的所有覆盖物

				WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(this,
						aMap, walkPath, walkRouteResult.getStartPos(),
						walkRouteResult.getTargetPos());

				walkRouteOverlay.removeFromMap();
				walkRouteOverlay.addToMap();
				walkRouteOverlay.zoomToSpan();
				moveCamera(true);
			}
		}
		
	}

	@Override
	public void onPoiSearched(PoiResult result, int rCode) {

	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

	}

	/**
	 * 监听marker上的信息框点击事件
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		// Both flags are reset on every info window click.
		isClickStart = false;
		isClickTarget = false;
		// Clicking the start marker's window records its position as the new start point and
		// removes the marker; the target marker does the same for the end point. Any other marker
		// changes only the flags.
		if (marker.equals(startMk)) {
			startPoint = LatLngUtil.toLatLonPoint(startMk.getPosition());
			startMk.hideInfoWindow();
			startMk.remove();
		} else if (marker.equals(targetMk)) {
			endPoint = LatLngUtil.toLatLonPoint(targetMk.getPosition());
			targetMk.hideInfoWindow();
			targetMk.remove();
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Toggles the info window, and returns false so the click is not reported as consumed.
		if (marker.isInfoWindowShown()) {
			marker.hideInfoWindow();
		} else {
			marker.showInfoWindow();
		}

		return false;
	}

	/**
	 * 自定义infowindow窗口的内容，使用默认样式
	 */
	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	/**
	 * 自定义infowindow窗口，使用默认样式
	 */
	@Override
	public View getInfoWindow(Marker marker) {
		return null;
	}

	@Override
	public void onMapClick(LatLng latLng) {
	}

	private void registerListener() {
	}


	/**
	 * 显示进度框
	 */
	private void showProgressDialog() {
		// The dialog is created once and reused on later calls.
		if (progDialog == null)
			progDialog = new ProgressDialog(this);
		progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progDialog.setIndeterminate(false);
		progDialog.setCancelable(true);
		progDialog.setMessage("正在搜索");
		progDialog.show();
	}

	/**
	 * 隐藏进度框
	 */
	private void dissmissProgressDialog() {
		// The dialog exists only after showProgressDialog has run; before that this does nothing.
		if (progDialog != null) {
			progDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each lifecycle step is forwarded to the MapView so the map can resume, pause, save its
		// state and release its resources.
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
	
}
