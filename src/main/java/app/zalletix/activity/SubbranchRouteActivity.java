/*
 * Plans routes from the customer's position to a store by bus, car or on foot with the
 * asynchronous AMap RouteSearch. A tab or the first load calls search, which clears the list,
 * records the chosen kind and starts a query. The matching callback turns each path into StepInfo
 * entries and a RouteInfo row. Results and step lists are stored in public static fields that
 * SubbranchRouteMapActivity reads. A callback fills the list only when its kind is still the
 * selected tab, so a late answer for another tab updates the static fields but not the screen. A
 * row tap passes its position, route and search info on.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.zalletix.App;
import app.zalletix.R;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.android.zalletix.adapter.BrandShopRouteAdapter;
import com.android.zalletix.model.RouteInfo;
import com.android.zalletix.model.RouteSearchInfo;
import com.android.zalletix.model.StepInfo;
import com.android.zalletix.model.SubbranchInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线: plans the way from the customer's position to the store of the "subbranchInfo" extra by
 * bus, car or on foot and lists the routes found. A route opens SubbranchRouteMapActivity, which
 * reads the results and step lists from the static fields here.
 */
public class SubbranchRouteActivity extends RealBaseActivity implements View.OnClickListener,
        RouteSearch.OnRouteSearchListener, AdapterView.OnItemClickListener {

    /**
     * These kind values are also stored in RouteSearchInfo and StepInfo and passed to
     * BrandShopRouteAdapter.
     */
    private static final int TYPE_BUS = 1;
    private static final int TYPE_DRIVE = 2;
    private static final int TYPE_WALK = 3;

    /**
     * A successful search of a kind overwrites its result here. A failed one keeps the previous
     * result but replaces that kind's step list with an empty list. The values outlive this
     * screen.
     */
    public static BusRouteResult busRouteResult;
    public static DriveRouteResult driveRouteResult;
    public static WalkRouteResult walkRouteResult;
    /**
     * Holds one inner list per bus path, in path order, so its index matches the list row and the
     * busRouteIndex extra.
     */
    public static List<List<StepInfo>> busStepInfos = new ArrayList<List<StepInfo>>();
    public static List<StepInfo> driveStepInfos = new ArrayList<StepInfo>();
    public static List<StepInfo> walkStepInfos = new ArrayList<StepInfo>();

    private SubbranchInfoModel subbranchInfo;
    private RouteSearch routeSearch;
    private RouteSearchInfo routeSearchInfo;
    /**
     * Holds the selected tab; each callback compares its own kind with it before showing rows.
     */
    private int routeType = TYPE_BUS;
    /**
     * Row positions here are the positions onItemClick receives.
     */
    private List<RouteInfo> routes = new ArrayList<RouteInfo>();

    private ListView routeListView;
    private TextView emptyTv;
    private TextView busTv, driveTv, walkTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_subbranch_route, R.layout.title_default);
    }

    @Override
    public void initView() {
        super.initView();
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("路线");
        title.setTextSize(20);
        findViewById(R.id.ibt_back).setOnClickListener(this);

        busTv = (TextView) findViewById(R.id.tv_route_bus);
        driveTv = (TextView) findViewById(R.id.tv_route_drive);
        walkTv = (TextView) findViewById(R.id.tv_route_walk);
        busTv.setOnClickListener(this);
        driveTv.setOnClickListener(this);
        walkTv.setOnClickListener(this);

        routeListView = (ListView) findViewById(R.id.lv_route);
        routeListView.setOnItemClickListener(this);
        emptyTv = (TextView) findViewById(R.id.tv_route_empty);

        // The listener is set once, and the answers for all three kinds come back to this
        // activity.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        subbranchInfo = (SubbranchInfoModel) getIntent().getSerializableExtra("subbranchInfo");
        if (subbranchInfo != null) {
            TextView storeTv = (TextView) findViewById(R.id.tv_route_store);
            storeTv.setText(subbranchInfo.getStoreName());
            // The first search is always by bus; without the extra no search starts.
            search(TYPE_BUS);
        }
    }

    /** Starts a search of the given kind from the customer's last position to the store. */
    private void search(int type) {
        routeType = type;
        busTv.setTextColor(Color.parseColor(type == TYPE_BUS ? "#E94B3C" : "#666666"));
        driveTv.setTextColor(Color.parseColor(type == TYPE_DRIVE ? "#E94B3C" : "#666666"));
        walkTv.setTextColor(Color.parseColor(type == TYPE_WALK ? "#E94B3C" : "#666666"));
        // The list is cleared at once, so the empty text shows while the answer is pending.
        showRoutes(new ArrayList<RouteInfo>());

        // A fresh RouteSearchInfo is built on every search, so a row tap passes the coordinates of
        // the latest search.
        routeSearchInfo = new RouteSearchInfo();
        routeSearchInfo.setRouteType(type);
        routeSearchInfo.setCurrentLatitude(App.getContext().customerLat);
        routeSearchInfo.setCurrentLongitude(App.getContext().customerLng);
        routeSearchInfo.setShopLatitude(subbranchInfo.lat);
        routeSearchInfo.setShopLongitude(subbranchInfo.lng);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                new LatLonPoint(routeSearchInfo.getCurrentLatitude(), routeSearchInfo.getCurrentLongitude()),
                new LatLonPoint(routeSearchInfo.getShopLatitude(), routeSearchInfo.getShopLongitude()));
        if (type == TYPE_BUS) {
            // A bus query also needs the customer's city, taken from the App instance.
            routeSearch.calculateBusRouteAsyn(new RouteSearch.BusRouteQuery(fromAndTo, RouteSearch.BusDefault,
                    App.getContext().customerCity, 0));
        } else if (type == TYPE_DRIVE) {
            // The car query is made with no extra waypoints and no areas to avoid.
            routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault,
                    null, null, ""));
        } else {
            routeSearch.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo, RouteSearch.WalkDefault));
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
        List<RouteInfo> found = new ArrayList<RouteInfo>();
        busStepInfos = new ArrayList<List<StepInfo>>();
        // Only an rCode of 0 with a non-null path list is handled as success; anything else shows
        // an empty list.
        if (rCode == 0 && result != null && result.getPaths() != null) {
            busRouteResult = result;
            // One route and one step list per bus path, in the same order.
            for (BusPath path : result.getPaths()) {
                List<StepInfo> steps = new ArrayList<StepInfo>();
                for (BusStep step : path.getSteps()) {
                    // Only steps that ride a bus line become entries, and the walking legs are
                    // left out. For example, walk, bus 1, walk, bus 2 gives "bus 1 → bus 2".
                    if (step.getBusLine() != null) {
                        steps.add(step(TYPE_BUS, step.getBusLine().getBusLineName()));
                    }
                }
                busStepInfos.add(steps);
                found.add(route(steps, path.getDistance(), path.getDuration()));
            }
        }
        if (routeType == TYPE_BUS) {
            showRoutes(found);
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        List<RouteInfo> found = new ArrayList<RouteInfo>();
        driveStepInfos = new ArrayList<StepInfo>();
        // Unlike the bus case, an empty path list is checked here, because the first path is taken
        // directly.
        if (rCode == 0 && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            driveRouteResult = result;
            // The map draws the first path, so only that one is listed.
            DrivePath path = result.getPaths().get(0);
            for (DriveStep step : path.getSteps()) {
                driveStepInfos.add(step(TYPE_DRIVE, step.getInstruction()));
            }
            // The same list feeds both the row text and the static field the map screen reads.
            found.add(route(driveStepInfos, path.getDistance(), path.getDuration()));
        }
        if (routeType == TYPE_DRIVE) {
            showRoutes(found);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        List<RouteInfo> found = new ArrayList<RouteInfo>();
        walkStepInfos = new ArrayList<StepInfo>();
        if (rCode == 0 && result != null && result.getPaths() != null && !result.getPaths().isEmpty()) {
            walkRouteResult = result;
            // As with driving, only the first walking path is listed.
            WalkPath path = result.getPaths().get(0);
            for (WalkStep step : path.getSteps()) {
                walkStepInfos.add(step(TYPE_WALK, step.getInstruction()));
            }
            found.add(route(walkStepInfos, path.getDistance(), path.getDuration()));
        }
        if (routeType == TYPE_WALK) {
            showRoutes(found);
        }
    }

    private static StepInfo step(int type, String description) {
        StepInfo info = new StepInfo();
        info.setRouteType(type);
        info.setRouteDes(description);
        return info;
    }

    /** A route described by its steps joined with arrows. */
    private static RouteInfo route(List<StepInfo> steps, float distance, float duration) {
        // Steps are joined in order, for example "A", "B", "C" gives "A → B → C"; an empty list
        // gives an empty path.
        StringBuilder path = new StringBuilder();
        for (StepInfo step : steps) {
            if (path.length() > 0) {
                path.append(" → ");
            }
            path.append(step.getRouteDes());
        }
        RouteInfo info = new RouteInfo();
        info.setPath(path.toString());
        info.setDistance(distance);
        info.setDuration(duration);
        return info;
    }

    private void showRoutes(List<RouteInfo> found) {
        routes = found;
        // A new adapter is built with the current kind each time, so the rows are drawn for the
        // selected tab.
        routeListView.setAdapter(new BrandShopRouteAdapter(this, routes, routeType));
        emptyTv.setVisibility(routes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SubbranchRouteMapActivity.class);
        // The position is sent for every kind; for car and walking routes it is always 0, since
        // only one row is listed.
        intent.putExtra("busRouteIndex", position);
        intent.putExtra("RouteInfo", routes.get(position));
        intent.putExtra("routeSearchInfo", routeSearchInfo);
        startActivity(intent, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.tv_route_bus:
                search(TYPE_BUS);
                break;
            case R.id.tv_route_drive:
                search(TYPE_DRIVE);
                break;
            case R.id.tv_route_walk:
                search(TYPE_WALK);
                break;
            default:
                break;
        }
    }
}
