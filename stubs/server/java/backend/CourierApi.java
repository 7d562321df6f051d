// Plain stand-in for the shop's backend (service that cannot run here): city delivery couriers.
package backend;

import backend.Dispatcher.Fail;
import backend.Dispatcher.Req;

import com.alibaba.fastjson.JSONObject;

import static backend.Dispatcher.FAILURE;
import static backend.Dispatcher.NO_DATA;
import static backend.Dispatcher.ok;

/** Where an order's courier is: the shop, the receiver and the courier's last reported position. */
class CourierApi {

    static void register(Dispatcher d) {
        d.on("GetCityDeliveryInfo", r -> {
            JSONObject c = r.customer();
            JSONObject o = r.state.order(c, r.str("OrderId"));
            JSONObject cd = o == null ? null : o.getJSONObject("cityDelivery");
            if (cd == null) {
                throw new Fail(NO_DATA, "该订单没有配送员信息");
            }
            JSONObject store = r.state.store(o.getIntValue("storeId"));
            JSONObject m = new JSONObject(true);
            m.put("businessLogo", r.state.business.getString("businessLogo"));
            m.put("customerLogo", c.getString("logo"));
            m.put("latitude", store.getDoubleValue("lat"));
            m.put("longitude", store.getDoubleValue("lng"));
            m.put("receiverLatitude", cd.getDoubleValue("receiverLat"));
            m.put("receiverLongitude", cd.getDoubleValue("receiverLng"));
            m.put("deliveryLatitude", cd.getDoubleValue("courierLat"));
            m.put("deliveryLongitude", cd.getDoubleValue("courierLng"));
            m.put("cityDeliveryStatus", cd.getIntValue("status"));
            m.put("cityDeliveryStatusTips", cd.getString("tips"));
            return ok(m);
        });
        // Sent by the courier's device: its position, and its state when that changes.
        d.on("ReportCourierLocation", r -> {
            for (JSONObject o : r.state.orders) {
                JSONObject cd = o.getJSONObject("cityDelivery");
                if (cd != null && o.getString("tid").equals(r.str("OrderId"))) {
                    cd.put("courierLat", r.dbl("Latitude"));
                    cd.put("courierLng", r.dbl("Longitude"));
                    if (r.num("Status", 0) > 0) {
                        cd.put("status", r.num("Status", 0));
                        cd.put("tips", r.str("Tips"));
                    }
                    return ok(null);
                }
            }
            throw new Fail(FAILURE, "no city delivery " + r.str("OrderId"));
        });
    }
}
