/*
 * Shows the shop, receiver and courier of one order on a 2D map and re-requests the courier
 * position every minute. Arguments read in onInitView go through bindDeliveryInfo, the same path
 * each presenter result takes through onDeliveryInfoLoaded. That callback also re-arms the
 * Handler's message 0, whose tick asks the presenter again, so polling continues while loads
 * report back. The paused, pendingRefresh and destroyed flags, kept by the lifecycle callbacks,
 * decide what each tick does. Inside OrderDetailActivity the map takes no gestures, the refresh
 * icon is hidden, and the courier icon and camera differ.
 */
package app.zalletix.view.order.orderDetail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.activity.OrderDetailActivity;
import app.zalletix.base.BaseFragment;
import app.zalletix.core.AppContext;
import app.zalletix.model.event.CourierStatusEvent;
import app.zalletix.model.javabean.order.DeliveryInfoBean;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DistanceItem;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.module.util.StringHelper;
import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;

import java.util.ArrayList;
import java.util.List;

public class CourierMapFragment extends BaseFragment implements CourierMapContract.View, AMap.InfoWindowAdapter,
        DistanceSearch.OnDistanceSearchListener
{
    /**
     * 配送员刷新位置间隔
     */
    private static final int REFRESH_DELAY = 60 * 1000;

    @Bind(R.id.map_view)
    MapView mMapView;
    @Bind(R.id.refresh_iv)
    ImageView mRefreshIv;

    private AMap aMap;
    /**
     * Created on the first courier position and only moved afterwards, so one courier marker
     * exists per view.
     */
    private Marker courierMarker;

    private LatLng shopLatLng; //店铺位置经纬度
    private LatLng deliveryLatLng; //配送员位置经纬度
    private LatLng receiverLatLng; //收件人位置经纬度
    private String businessLogo = "";
    private String customerLogo = "";

    private String orderId;
    private boolean paused; //Activity或Fragment是否处于paused状态
    /**
     * Set when a refresh tick fires while paused; onResume consumes it and requests once.
     */
    private boolean pendingRefresh; //加载配送员位置数据重试
    /**
     * Cleared in onInitView and set in onDestroyView or by setDestroyed; the handler reads it to
     * drop further ticks.
     */
    private boolean destroyed; //Activity或Fragment是否执行了onDestroy

    /**
     * Latest bound info; its status drives the info window and the event posted in onDestroyView.
     */
    private DeliveryInfoBean deliveryInfo;

    private AMap.OnMapClickListener mapClickListener;
    /**
     * Inflated once and reused for every info window the map asks for.
     */
    private View infoWindowView;

    private DistanceSearch distanceSearch;
    private DistanceSearch.DistanceQuery distanceQuery;

    @NonNull
    @Override
    public MvpPresenter providePresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_courier_map;
    }

    @NonNull
    public CourierMapPresenter buildPresenter() {
        return new CourierMapPresenter(mContext);
    }

    @Override
    protected void onLazyLoad() {
        // With no bound info the first load is requested at once. Otherwise the argument data is
        // already on screen, and the first refresh waits a full minute.
        if (deliveryInfo == null) {
            requestCourierLocation();
        } else {
            handler.sendEmptyMessageDelayed(0, REFRESH_DELAY);
        }
    }

    @Override
    protected void onInitView() {
        destroyed = false;
        mMapView.onCreate(null);
        aMap = mMapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false); //去掉地图放大缩小按钮
        aMap.setInfoWindowAdapter(this);
        // The same instanceof check also chooses the courier icon and the camera offset in
        // updateCourierMarker.
        if (getActivity() instanceof OrderDetailActivity) { //不可操作地图
            aMap.getUiSettings().setAllGesturesEnabled(false);
            mRefreshIv.setVisibility(View.GONE); //隐藏刷新按钮
        }
        // The listener must be set through setMapClickListener before onInitView runs, otherwise it
        // is never attached.
        if (null != mapClickListener) {
            aMap.setOnMapClickListener(mapClickListener);
        }
        if (!parseArguments()) {
        }
    }

    /**
     * 解析传过来的参数
     */
    private boolean parseArguments() {
        Bundle arguments = getArguments();
        // Returns false with no arguments, leaving orderId null, so a later request only shows the
        // order id error toast.
        if (arguments == null) {
            return false;
        }
        // The logged-in user's logos are only defaults; bindDeliveryInfo replaces each one with
        // the delivery info's logo when that is non-empty.
        if (AppContext.UserInfo != null) {
            businessLogo = AppContext.UserInfo.getBusinessLogo();
            customerLogo = AppContext.UserInfo.getCustomerLogo();
        }
        orderId = arguments.getString("orderId");
        DeliveryInfoBean deliveryInfo = (DeliveryInfoBean) arguments.getSerializable("deliveryInfo");
        bindDeliveryInfo(deliveryInfo);
        return true;
    }

    /**
     * 设置地图监听事件
     *
     * @param mapClickListener 监听事件
     */
    public void setMapClickListener(AMap.OnMapClickListener mapClickListener) {
        this.mapClickListener = mapClickListener;
    }

    /**
     * 设置activity销毁
     *
     * @param destroyed activity是否销毁
     */
    public void setDestroyed(boolean destroyed) {
        // Lets the host stop the polling loop: the next tick sees destroyed and removes queued
        // messages instead of requesting.
        this.destroyed = destroyed;
    }

    /**
     * 发送请求
     */
    private void requestCourierLocation() {
        // An empty or null order id stops here, so no request is sent and the polling loop is not
        // re-armed.
        if (StringHelper.isEmpty(orderId)) {
            showToast("订单Id错误");
            return;
        }
        ((CourierMapPresenter) getPresenter()).loadDeliveryInfo(orderId);
    }

    /**
     * 绑定数据
     *
     * @param deliveryInfo 配送员信息
     */
    private void bindDeliveryInfo(DeliveryInfoBean deliveryInfo) {
        // Null input keeps the previously bound info and markers untouched.
        if (deliveryInfo == null) {
            return;
        }
        this.deliveryInfo = deliveryInfo;
        // Logos are updated before the markers below, so their image loads use the new URLs.
        if (!StringHelper.isEmpty(deliveryInfo.getBusinessLogo())) { //获取店铺logo
            businessLogo = deliveryInfo.getBusinessLogo();
        }
        if (!StringHelper.isEmpty(deliveryInfo.getCustomerLogo())) { //获取用户logo
            customerLogo = deliveryInfo.getCustomerLogo();
        }
        // Shop and receiver markers are placed once per view, because their coordinates are
        // cleared only in onDestroyView. A zero or negative coordinate counts as missing.
        if (shopLatLng == null && deliveryInfo.getLatitude() > 0 && deliveryInfo.getLongitude() > 0) { //获取店铺经纬度
            shopLatLng = new LatLng(deliveryInfo.getLatitude(), deliveryInfo.getLongitude()); //设置店铺经纬度
            addShopMarker(); //在地图上添加店铺定位图标
        }
        if (receiverLatLng == null && deliveryInfo.getReceiverLatitude() > 0 && deliveryInfo.getReceiverLongitude() > 0) { //获取收货人经纬度
            receiverLatLng = new LatLng(deliveryInfo.getReceiverLatitude(), deliveryInfo.getReceiverLongitude()); //设置收货人经纬度
            addReceiverMarker(); //在地图上添加收货人定位图标
        }
        // Unlike the fixed points, the courier position is taken from every update and moves the
        // existing marker.
        if (deliveryInfo.getDeliveryLatitude() > 0 && deliveryInfo.getDeliveryLongitude() > 0) { //获取配送人员位置经纬度
            deliveryLatLng = new LatLng(deliveryInfo.getDeliveryLatitude(), deliveryInfo.getDeliveryLongitude());
            updateCourierMarker(); //在地图上添加配送员定位图标
        }
    }

    /**
     * 添加店铺定位图标
     */
    private void addShopMarker() {
        if (shopLatLng != null) { //店铺经纬度不为空
            // Inflated without a parent, because the view is rendered into a bitmap by fromView
            // and never shown itself.
            final View markerView = LayoutInflater.from(mContext).inflate(R.layout.view_map_market, null);
            final ImageView iconView = (ImageView) markerView.findViewById(R.id.icon_iv); //获取图标ImageView
            // The marker is added only inside a callback, once the logo or the default image is in
            // place, because fromView snapshots the view as it looks at that moment. Returning
            // true keeps Glide from also updating the target itself.
            ImageLoader.getInstance().loadImage(businessLogo, R.drawable.img_default_guider, iconView, new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    iconView.setImageResource(R.drawable.img_default_guider); //从资源文件读取图片
                    addMarker(shopLatLng, BitmapDescriptorFactory.fromView(markerView)); //设置Marker
                    return true;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                    iconView.setImageDrawable(resource);
                    addMarker(shopLatLng, BitmapDescriptorFactory.fromView(markerView)); //设置Marker
                    return true;
                }
            });
        }
    }

    /**
     * 添加收货人定位图标
     */
    private void addReceiverMarker() {
        if (receiverLatLng != null) {
            // Same flow as the shop marker, with the customer logo and the customer default image.
            final View markerView = LayoutInflater.from(mContext).inflate(R.layout.view_map_market, null);
            final ImageView iconView = (ImageView) markerView.findViewById(R.id.icon_iv);
            ImageLoader.getInstance().loadImage(customerLogo, R.drawable.img_default_customer, iconView, new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    iconView.setImageResource(R.drawable.img_default_customer);
                    addMarker(receiverLatLng, BitmapDescriptorFactory.fromView(markerView));
                    return true;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromMemoryCache) {
                    iconView.setImageDrawable(resource);
                    addMarker(receiverLatLng, BitmapDescriptorFactory.fromView(markerView));
                    return true;
                }
            });
        }
    }

    /**
     * 更新配送员定位图标
     */
    private void updateCourierMarker() {
        if (courierMarker == null) {
            // On the order detail screen the icon is sized explicitly to 40 by 47 dp through an
            // ImageView; elsewhere the raw drawable is used.
            if (getActivity() instanceof OrderDetailActivity) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(SizeUtils.dp2px(40.0F), SizeUtils.dp2px(47.0F)));
                imageView.setImageResource(R.drawable.ic_courier_market);
                courierMarker = addMarker(deliveryLatLng, BitmapDescriptorFactory.fromView(imageView));
            } else {
                courierMarker = addMarker(deliveryLatLng, BitmapDescriptorFactory.fromResource(R.drawable.ic_courier_market));
            }
        } else {
            // Later updates reuse the marker, and invalidate redraws the map at the new spot.
            courierMarker.setPosition(deliveryLatLng); //设置新的坐标
            aMap.invalidate(); //刷新地图
        }
        if (getActivity() instanceof OrderDetailActivity) { //调整地图显示
            // Centres the camera 0.012 degrees of latitude north of the courier, so the courier
            // sits below the screen centre. Zoom is 70 percent of the maximum: for example, 19
            // gives 13.3.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(deliveryLatLng.latitude + 0.012, deliveryLatLng.longitude), aMap.getMaxZoomLevel() * 0.7f));
        } else {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(deliveryLatLng, aMap.getMaxZoomLevel() * 0.7f));
        }
        // Status 5 shows only the status tip. Status 1 with a known receiver gets the tip plus the
        // distance later, in onDistanceSearched. Any other status hides the window.
        if (deliveryInfo.getCityDeliveryStatus() == 5) {
            courierMarker.setTitle(deliveryInfo.getCityDeliveryStatusTips());
            courierMarker.setSnippet("");
            courierMarker.showInfoWindow();
        } else if (deliveryInfo.getCityDeliveryStatus() == 1 && receiverLatLng != null) {
            searchDistance(deliveryLatLng, receiverLatLng);
        } else {
            courierMarker.hideInfoWindow();
        }
    }

    /**
     * 设置Marker
     *
     * @param latLng 坐标
     * @param bitmap 图标
     * @return Marker
     */
    private Marker addMarker(LatLng latLng, BitmapDescriptor bitmap) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        // The anchor is centred horizontally and sits 90 percent down the icon, so the point near
        // its bottom marks the coordinate.
        markerOption.anchor(0.5f, 0.9f);
        markerOption.icon(bitmap);
        return aMap.addMarker(markerOption);
    }

    /**
     * 计算两点距离 回调将解析结果将放至
     *
     * @see {@link InfoWindowAdapter#getInfoWindow(Marker)}
     * @see {@link InfoWindowAdapter#getInfoContents(Marker)}
     */
    private void searchDistance(final LatLng startPoint, final LatLng endPoint) {
        // 初始化距离搜素
        if (distanceSearch == null) {
            // The search and the query are built once and reused; each call only swaps the origin
            // and the destination.
            distanceSearch = new DistanceSearch(mContext);
            distanceSearch.setDistanceSearchListener(this);

            distanceQuery = new DistanceSearch.DistanceQuery();
            distanceQuery.setType(1);
        }
        // 设置起点
        List<LatLonPoint> points = new ArrayList<>();
        // A single origin means the result list has one entry, which onDistanceSearched reads at
        // index 0.
        points.add(new LatLonPoint(startPoint.latitude, startPoint.longitude));
        distanceQuery.setOrigins(points);
        // 设置终点
        distanceQuery.setDestination(new LatLonPoint(endPoint.latitude, endPoint.longitude));
        // Asynchronous: the result reaches onDistanceSearched on this fragment, the listener set
        // above.
        distanceSearch.calculateRouteDistanceAsyn(distanceQuery);
    }

    @OnClick(R.id.refresh_iv)
    public void onViewClicked() {
        // Drops the queued tick first, because the load's callback schedules a new one; otherwise
        // a manual refresh would leave two timers running.
        handler.removeMessages(0);
        requestCourierLocation();
    }

    @Override
    public void onDeliveryInfoLoaded(DeliveryInfoBean deliveryInfo) {
        // Re-arms the one-minute tick before binding, keeping the polling loop alive.
        handler.sendEmptyMessageDelayed(0, REFRESH_DELAY);
        bindDeliveryInfo(deliveryInfo);
    }

    /**
     * 自定义infowindow
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindowView == null) {
            infoWindowView = LayoutInflater.from(mContext).inflate(R.layout.view_courier_info_window, null);
        }
        ((TextView) infoWindowView.findViewById(R.id.title_tv)).setText(marker.getTitle());
        String snippet = marker.getSnippet();
        // An empty snippet, as set for status 5, hides the distance line. Otherwise the line reads
        // 距离你 followed by the distance in the main colour.
        if (StringHelper.isEmpty(snippet)) {
            infoWindowView.findViewById(R.id.snippet_tv).setVisibility(View.GONE);
        } else {
            ((TextView) infoWindowView.findViewById(R.id.snippet_tv)).setText(new SpanUtils().append("距离你").append(snippet).setForegroundColor(ContextCompat.getColor(mContext, R.color.main_color)).create());
        }
        // Returning a view here makes it the whole info window, so getInfoContents is not used.
        return infoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onDistanceSearched(DistanceResult result, int errorCode) {
        // Any error code other than 1000 leaves the marker's info window as it was.
        if (errorCode == 1000) {
            DistanceItem distanceItem = result.getDistanceResults().get(0);
            float distance = distanceItem.getDistance();
            String distanceStr;
            // Distances over 1000 metres show as kilometres cut to two decimals: 2345.6 becomes
            // 2345, then 234 by integer division, then 2.34公里. Distances up to 1000 show the float
            // as is, for example 850.0米.
            if (distance > 1000) {
                distance = (int) distance / 10 / 100f;
                distanceStr = distance + "公里";
            } else {
                distanceStr = distance + "米";
            }
            // Title and snippet are set before showInfoWindow, so getInfoWindow reads the new
            // values.
            courierMarker.setTitle(deliveryInfo.getCityDeliveryStatusTips());
            courierMarker.setSnippet(distanceStr);
            courierMarker.showInfoWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (mMapView != null) {
            mMapView.onResume();
        }
        // Replays the tick that fired while paused, once.
        if (pendingRefresh) {
            pendingRefresh = false;
            requestCourierLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // The MapView needs the fragment's pause and resume forwarded to it.
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        // Stops queued ticks so that no request fires after the view is gone.
        handler.removeMessages(0);
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        // Clearing the markers and coordinates lets a recreated view add the shop and receiver
        // markers again.
        courierMarker = null;
        shopLatLng = null;
        receiverLatLng = null;
        deliveryLatLng = null;
        // For any status other than 1 or 5, posts a CourierStatusEvent asking listeners to
        // refresh; with no bound info nothing is posted.
        if (deliveryInfo != null && deliveryInfo.getCityDeliveryStatus() != 1 &&
                deliveryInfo.getCityDeliveryStatus() != 5) {
            CourierStatusEvent courierStatusEvent = new CourierStatusEvent();
            courierStatusEvent.setNeedRefresh(true);
            org.greenrobot.eventbus.EventBus.getDefault().post(courierStatusEvent);
        }
        ButterKnife.unbind(this);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A tick while paused is deferred through pendingRefresh instead of requesting for a
            // hidden screen.
            if (paused) { //Activity或Fragment处于paused状态
                pendingRefresh = true;
            } else if (destroyed) { //Activity或Fragment销毁
                handler.removeMessages(0);
            } else { //重新获取数据
                // Requests again; the next tick is scheduled only when onDeliveryInfoLoaded runs.
                requestCourierLocation();
            }
        }
    };
}
