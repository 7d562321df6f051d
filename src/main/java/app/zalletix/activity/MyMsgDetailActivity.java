/*
 * Shows one message's detail, fetched from the server by message id. onCreate takes the id from a
 * serialized message model extra or, when that is absent, from a string messageId extra. It then
 * binds the views and calls getMessageDetail. On a successful response the activity broadcasts
 * REFRESH_MSG_LIST, reads type to reveal a feedback block or a content block, and fills title,
 * date and content. In the content block a check link opens points exchange or vouchers. Resume
 * and pause are reported to an analytics agent.
 */
package app.zalletix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.R;

import com.android.zalletix.easysupport.EasySupportApi;
import com.android.zalletix.model.MySysmessageInfoModel;
import com.android.volley.VolleyError;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.FragmentJsonListener;
import com.u1city.module.util.ConvertUtil;
import com.u1city.module.util.StringHelper;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMsgDetailActivity extends RealBaseActivity {
    private TextView textTitle;
    private TextView textDate;
    private TextView textSource;
    private TextView textContent;
    private MySysmessageInfoModel mySysmessageInfo;
    /**
     * Starts at 0 and is then set in onCreate from one of the two sources.
     */
    private int messageId = 0;
    private int messageType;

    private LinearLayout feedBackContentLl;
    private TextView feedBackContentTv;

    private LinearLayout llytMyMsgDetailContent;
    private TextView textMsgContent;
    private TextView textCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_my_msg_detail, R.layout.title_default);

        Intent intent = getIntent();
        mySysmessageInfo = (MySysmessageInfoModel) intent.getSerializableExtra("mySysmessageInfo");
        // The model takes priority; the string extra is read only when no model was passed.
        if (mySysmessageInfo == null) {
            messageId = ConvertUtil.toInt(intent.getStringExtra("messageId"));
        } else {
            messageId = mySysmessageInfo.getMessageId();
        }

        textTitle = (TextView) findViewById(R.id.textTitle);
        textDate = (TextView) findViewById(R.id.textDate);
        textSource = (TextView) findViewById(R.id.textSource);
        textContent = (TextView) findViewById(R.id.textContent);

        feedBackContentLl = (LinearLayout) findViewById(R.id.activity_my_msg_detail_feed_back_content_ll);
        feedBackContentTv = (TextView) findViewById(R.id.activity_my_msg_detail_feed_back_content_tv);

        textMsgContent = (TextView) findViewById(R.id.tv_mymsgdetailcontent);
        textCheck = (TextView) findViewById(R.id.tv_check);
        llytMyMsgDetailContent = (LinearLayout) findViewById(R.id.llyt_my_msg_detail_content);

        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("消息详情");
        title.setTextSize(20.0f);

        // Called only after all views are bound, because the response handler writes into them.
        getMessageDetail();


        ((ImageButton) findViewById(R.id.ibt_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyMsgDetailActivity.this.finishAnimation();
            }
        });
    }

    public void getMessageDetail() {
        // The id is sent as a string. onFailure is empty, so a failed request leaves the fields
        // unfilled.
        EasySupportApi.getInstance().getCustomerMessageDetail(messageId + "", new FragmentJsonListener(this) {
            @Override
            public void onSuccess(org.json.JSONObject response) {
                ApiResponse apiResponse = new ApiResponse(response);
                if (apiResponse.isSuccess()) {
                    // Sent before parsing, so the list refresh is triggered even if parsing later
                    // throws.
                    MyMsgDetailActivity.this.sendBroadcast(new Intent("REFRESH_MSG_LIST"));
                    try {
                        // Result holds a JSON string that is parsed a second time. Its type picks
                        // the layout, and its message object holds the text fields.
                        JSONObject obj = new JSONObject(response.getString("Result"));
                        messageType = obj.optInt("type");
                        final JSONObject message = obj.optJSONObject("message");
                        // adviseWord feeds both the feedback block and the check blocks; optString
                        // gives an empty string when the key is missing.
                        final String str = message.optString("adviseWord");
                        switch (messageType) {
                            case 1:     //消息样式-反馈内容
                                feedBackContentLl.setVisibility(View.VISIBLE);
                                if (!StringHelper.isEmpty(str))
                                    feedBackContentTv.setText(str);
                                break;
                            case 2:     //消息样式-查看积分兑换
                                llytMyMsgDetailContent.setVisibility(View.VISIBLE);
                                textMsgContent.setText(str);
                                textCheck.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MyMsgDetailActivity.this, IntegralExchangeActivity.class);
                                        MyMsgDetailActivity.this.startActivity(intent, false);
                                    }
                                });
                                break;
                            case 3:     //消息样式-查看优惠券
                                llytMyMsgDetailContent.setVisibility(View.VISIBLE);
                                textMsgContent.setText(str);
                                // Captured as final so the click handler can pass it to the
                                // vouchers screen as CouponType.
                                final int couponType = obj.optInt("couponType");
                                textCheck.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(MyMsgDetailActivity.this, VouchersActivity.class);
                                        intent.putExtra("CouponType", couponType);
                                        MyMsgDetailActivity.this.startActivity(intent, false);
                                    }
                                });
                                break;
                            // Any other type reveals neither block, though title, date and content
                            // are still filled below.
                            default:
                                break;
                        }
                        // getString throws when a key is missing, which jumps to the catch and
                        // skips every field not yet set.
                        if (StringHelper.isEmpty(message.getString("title"))) {
                            textTitle.setText("");
                        } else {
                            textTitle.setText(message.getString("title"));
                        }
                        String createDate = "";
                        // The T separator becomes a space and the text is cut to 16 characters.
                        // For example, yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm.
                        if (!message.getString("created").equals("")) {
                            createDate = message.getString("created").replace("T", " ");
                            if (createDate.length() > 16) {
                                createDate = createDate.substring(0, 16);
                            }
                        }
                        textDate.setText(createDate);
                        textSource.setText("");
                        textContent.setText(message.getString("content"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(VolleyError error) {
            }
        });
    }

    /**
     * Back goes through finishAnimation, the same as the title bar's back button.
     */
    @Override
    public void onBackPressed() {
        MyMsgDetailActivity.this.finishAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the onPause call so the analytics agent can track the session.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
