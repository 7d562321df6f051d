/*
 * Shows the customer's system messages as a paged pull-to-refresh list, under a header that holds
 * the latest IM message and a clear button. The base activity drives loading: onDataPrepare
 * fetches a page from EasySupportApi and hands it to executeOnLoadDataSuccess, and onGetView
 * renders each row. A REFRESH_MSG_LIST broadcast and a successful clear both reload from the first
 * page through getData. Tapping a row opens its detail screen. Destroying the activity detaches
 * the support API, and both that and opening a message broadcast ACTION_REFRESH_ME.
 */
package app.zalletix.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.common.CustomerSession;
import com.android.zalletix.common.im.ImManager;
import com.android.zalletix.common.im.UnreadCountListener;
import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.MySysmessageInfoModel;
import com.android.zalletix.widget.ModifyConfirmDialog;
import com.android.volley.VolleyError;
import com.u1city.module.base.BaseAbsActivity;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.common.JsonListParser;
import com.u1city.module.common.RequestCallback;
import com.u1city.module.pulltorefresh.PullToRefreshListView;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.module.util.ViewUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONObject;

public class SystemMsgActivity extends BaseAbsActivity<PullToRefreshListView> implements
        View.OnClickListener {

    private TextView tvIMMsg, tvIMMsgTime, tvSysMsgClear;

    /**
     * Holds only the most recent page, since each response replaces it.
     */
    private List<MySysmessageInfoModel> easyMessages = new ArrayList<MySysmessageInfoModel>();

    /**
     * Total message count from the last response, passed to the base class with each page.
     */
    private int total;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Broadcasts with this action reach onReceiveBroadCast, which reloads from the first page.
        setIntentFilter(new IntentFilter("REFRESH_MSG_LIST"));
        super.onCreate(savedInstanceState, R.layout.activity_system_msg, R.layout.title_default);
    }

    @Override
    public void onReceiveBroadCast(Context context, Intent intent) {
        super.onReceiveBroadCast(context, intent);
        getData(true);
    }


    @Override
    public void initView() {
        super.initView();
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);

        tvTitle.setText("消息中心");
        tvTitle.setTextSize(20);

        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(this);

        initHeadView();
        initAdapter();
    }


    /**
     * 初始化头部
     */
    public void initHeadView() {
        // The header is added to the inner ListView before initAdapter runs. Older Android
        // versions accept header views only before an adapter is set, and the header is not one of
        // the adapter's items.
        View headView = LayoutInflater.from(this).inflate(R.layout.head_system_msg_top, null);
        tvIMMsg = (TextView) headView.findViewById(R.id.tv_im_msg);
        tvIMMsgTime = (TextView) headView.findViewById(R.id.tv_im_msgtime);
        headView.findViewById(R.id.rl_contact_guide).setOnClickListener(this);


        tvSysMsgClear = (TextView) headView.findViewById(R.id.tv_sys_msg_clear);
        tvSysMsgClear.setOnClickListener(this);
        pullToRefreshAdapterViewBase.getRefreshableView().addHeaderView(headView);

    }

    /**
     * 设置最新IM消息时间、内容
     */
    public void setLastDaogouMessage() {
        // Content and time come from ImManager and are applied only when non-empty. Empty content
        // keeps the current text.
        String latestMsgContent = ImManager.getInstance().getLatestMessageContent();
        String latestMsgTime = ImManager.getInstance().getLatestMessageTime();
        if (!StringUtils.isEmpty(latestMsgContent)) {
            tvIMMsg.setText(latestMsgContent);
        }
        if (!StringUtils.isEmpty(latestMsgTime)) {
            // Shows characters 11 to 15 of the timestamp, which for a "yyyy-MM-dd HH:mm:ss" layout
            // is "HH:mm". A time shorter than 16 characters throws
            // StringIndexOutOfBoundsException.
            String hour = latestMsgTime.substring(11, 16);
            tvIMMsgTime.setText(hour);
        } else {
            // Without an IM time, a bound customer's register time is shown instead. It is cut to
            // its first 10 characters when longer, which is the date part in that layout.
            if (CustomerSession.isCustomerBound() && !StringHelper.isEmpty(CustomerSession.customer.getRegisterTime())) {
                String registerTime = CustomerSession.customer.getRegisterTime();
                if (registerTime.length() > 10) {
                    tvIMMsgTime.setText(registerTime.substring(0, 10));
                } else {
                    tvIMMsgTime.setText(registerTime);
                }
            }
        }

    }

    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the support API and broadcasts ACTION_REFRESH_ME so listeners of that action
        // can refresh.
        EasySupportApi.getInstance().attach(null);
        sendBroadcast(new Intent("ACTION_REFRESH_ME"));
    }

    @Override
    protected void onResume() {

        super.onResume();
        // The header is rebuilt on every resume. A missing customer is loaded again through
        // CustomerSession.
        setLastDaogouMessage();
        MobclickAgent.onResume(this);
        if (null == CustomerSession.customer) {
            CustomerSession.loadCustomer(this);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_contact_guide:
                MobclickAgent.onEvent(this, "memberIMEvent");
                // Starts the IM login with no unread-count listener; the casts select the
                // overload.
                ImManager.getInstance().loginAsync((Activity) this, (UnreadCountListener) null);
                break;
            case R.id.tv_sys_msg_clear:
                // Clearing is offered only when the list has items.
                if (adapter.getCount() > 0) {
                    final ModifyConfirmDialog dialog = new ModifyConfirmDialog(this);
                    dialog.setCustomTitle("确定清空所有系统消息？");
                    // The labels cross the listener names: the confirm slot reads cancel and only
                    // dismisses, while the keep slot reads confirm and performs the delete.
                    dialog.setConfirmText("取消");
                    dialog.setKeepText("确认");
                    dialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setKeepListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The delete request is sent only for a bound customer, with 0 as its
                            // second argument, and its result arrives at callBack. The clear
                            // button is hidden and the dialog closed either way.
                            if (CustomerSession.isCustomerBound()) {
                                MobclickAgent.onEvent(SystemMsgActivity.this, "memberMessageClearEvent");
                                EasySupportApi.getInstance().deleteCustomerMessage("" + CustomerSession.customer.getCustomerId(), 0, callBack);
                            }
                            tvSysMsgClear.setVisibility(View.INVISIBLE);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.ibt_back:
                finishAnimation();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. The finish animation runs, and the key is still passed on to
        // super.
        if (keyCode == 4) {
            finishAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Result handler for the clear request. On success it marks the next load as a first load and
     * reloads from the first page, which the empty-page branch in onDataPrepare then shows as an
     * empty list. On failure it shows a failure toast, and network errors show the standard error
     * toast.
     */
    private FragmentJsonListener callBack = new FragmentJsonListener(this) {

        @Override
        public void onSuccess(JSONObject json) {
            ApiResponse response = new ApiResponse(json);
            if (response.isSuccess()) {
                ToastUtil.showToast(SystemMsgActivity.this, "清空成功");
                setFirstLoading(true);
                getData(true);
            } else {
                ToastUtil.showToast(SystemMsgActivity.this, "清空失败");
            }

        }

        @Override
        public void onFailure(VolleyError error) {
            ToastUtil.showNetworkError(SystemMsgActivity.this);
        }

    };

    @Override
    public View onGetView(int position, View convertView, ViewGroup parent) {
        // A view handed back by the list is reused; otherwise list_mymessage is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(this).inflate(R.layout.list_mymessage, null);
        }
        MySysmessageInfoModel mySysmessageInfoModel = (MySysmessageInfoModel) adapter.getItem(position);
        ImageView ivReaded = (ImageView) ViewUtil.findView(convertView, R.id.imageMsgTag);
        LinearLayout layout = (LinearLayout) ViewUtil.findView(convertView, R.id.llyt_message);
        // The row's model is stored as the tag so the single shared onClick listener can tell
        // which message was tapped.
        layout.setTag(mySysmessageInfoModel);
        layout.setOnClickListener(onClick);

        TextView title = (TextView) ViewUtil.findView(convertView, R.id.textTitle);
        TextView date = (TextView) ViewUtil.findView(convertView, R.id.textDate);

        title.setText(mySysmessageInfoModel.getTitle());
        date.setText(mySysmessageInfoModel.getCreated());

        // The unread marker is hidden only when readed is 1; any other value shows it.
        if (mySysmessageInfoModel.getReaded() == 1) {
            ivReaded.setVisibility(View.GONE);
        } else {
            ivReaded.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 点击消息进入消息详情
     */
    private View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the detail screen with the tapped message, then sets ACTION_REFRESH_ME on the
            // same intent and broadcasts it.
            MySysmessageInfoModel mysysmessageObj = (MySysmessageInfoModel) v.getTag();
            Intent intent = new Intent();
            intent.putExtra("mySysmessageInfo", mysysmessageObj);
            intent.setClass(SystemMsgActivity.this, MyMsgDetailActivity.class);

            startActivity(intent, false);
            intent.setAction("ACTION_REFRESH_ME");
            sendBroadcast(intent);
        }
    };

    @Override
    protected void onDataPrepare(final boolean isRefresh) {
        // Requests page indexPage, 20 items per page, from the income, system and trade categories
        // for the current customer and its guide's business. CustomerSession.customer and its
        // guide model must be loaded before this runs.
        EasySupportApi.getInstance().getCustomerMessageList(""+ CustomerSession.customer.getCustomerId(),""+ CustomerSession.customer.getGuideModel().getBusinessId(),"income,system,trade",this.indexPage, 20, new RequestCallback(this) {

            @Override
            public void onResult(ApiResponse response) throws Exception {
                // Each response replaces both easyMessages and total.
                JsonListParser jsonListParser = new JsonListParser<MySysmessageInfoModel>();
                easyMessages = jsonListParser.parseList(response.getString("easyMessages"), MySysmessageInfoModel.class);
                total = response.getInt("total");
                // An empty page shows the no-data footer text and hides the clear button. An empty
                // first page (after a clear) empties the list.
                if(easyMessages.size()>0) {
                    executeOnLoadDataSuccess(easyMessages, total, isRefresh);
                    tvSysMsgClear.setVisibility(View.VISIBLE);
                } else {
                    tvSysMsgClear.setVisibility(View.INVISIBLE);
                    ((TextView) getFooterLl().findViewById(R.id.none_data_tv)).setText("暂时没有系统消息");
                    executeOnLoadDataSuccess(easyMessages, total, isRefresh);
                }
            }

            @Override
            public void onError(int status) {
                ToastUtil.showNetworkError(SystemMsgActivity.this);
                // A plain empty view replaces the footer, and the base class is told the load has
                // finished.
                setFooter(new View(SystemMsgActivity.this));
                executeOnLoadFinish();
            }
        });

    }

}
