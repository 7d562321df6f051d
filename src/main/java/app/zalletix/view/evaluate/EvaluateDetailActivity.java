/*
 * Product review screen: the user types a review and picks photos, then the done button uploads
 * each photo through the presenter. Once every upload has answered successfully, it submits the
 * review with the comma-joined image URLs. Photos live in the static lists of PhotoStore, shared
 * with the picker activity. A background thread decodes the chosen file paths into bitmaps, and a
 * main-thread handler copies them into selectedPictures, which the grid adapter shows with one
 * extra trailing add tile. A success or finished result posts a ContentEvent on EventBus, clears
 * the shared photo lists and closes the page.
 */
package app.zalletix.view.evaluate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.base.PresenterActivity;
import app.zalletix.core.AppContext;
import app.zalletix.model.javabean.evaluate.OrderEvaluateBean;
import app.zalletix.utils.GridDividerDecoration;
import app.zalletix.utils.PhotoStore;
import app.zalletix.view.evaluate.contract.EvaluateDetailView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.u1city.module.util.ListUtil;
import com.u1city.module.util.BitmapUtil;
import com.u1city.module.util.StringHelper;
import com.u1city.module.util.ToastUtil;
import com.u1city.androidframe.framework.mvp.presenter.MvpPresenter;
import com.u1city.module.common.ApiResponse;
import com.u1city.module.common.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * <p>description:商品评价
 */
public class EvaluateDetailActivity extends PresenterActivity implements EvaluateDetailView {

    /**
     * Request code for the photo picker; its result triggers a fresh background decode of the
     * selected paths in onActivityResult.
     */
    public static final int REQUEST_PIC = 3;
    private static final String TAG = "EvaluateDetailActivity";
    /**
     * Grid capacity used in layout: MAX_PIC_COUNT / 2 gives four columns, and MAX_PIC_COUNT - 2 =
     * 6 is the first position bindPhoto hides, so at most six tiles show.
     */
    public static final int MAX_PIC_COUNT = 8;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_right_tv)
    TextView mToolbarRightTv;
    @Bind(R.id.tv_point)
    TextView tvPoint;
    @Bind(R.id.et_inputTitle)
    EditText inputTitleEt;
    @Bind(R.id.iv_showicon)
    ImageView showiconIv;
    @Bind(R.id.recycleview_pic)
    RecyclerView mPicRecyclerView;
    private LayoutInflater inflater;
    private PhotoAdapter picAdapter;
    private List<Bitmap> pics;
    /**
     * Receives message 1 from the loader thread and rebuilds the adapter list on the main thread.
     */
    private com.u1city.androidframe.common.helper.CallbackHandler uiHandler;
    /**
     * Request code for camera results; a returned photo path is appended only while fewer than six
     * paths are chosen.
     */
    private static final int REQUEST_CAMERA = 0;

    private boolean exiting;
    private String draftText;

    private String pendingPhotoPath = "";
    /**
     * Maps each decoded file path to its bitmap, so a deleted bitmap can be traced back to its
     * entry in PhotoStore.selectedPaths.
     */
    private LinkedHashMap<String, Bitmap> photoMap = new LinkedHashMap<>();
    /**
     * Holds the CharSequence handed to beforeTextChanged; afterTextChanged measures its length
     * against the 500 limit.
     */
    private CharSequence lastText = "";
    /**
     * Set by the text watcher and checked by the done button, which refuses to submit while it is
     * true.
     */
    private boolean overLimit;

    /**
     * 图片上传
     */
    private int pendingCount = 0;
    private String tempName = "";
    /**
     * Count of successful uploads in the current submission, compared with
     * PhotoStore.bitmaps.size() to know when all URLs are in.
     */
    private int uploadCount = 0;
    /**
     * Image URLs in the order their upload responses arrive, later joined with commas for
     * submission.
     */
    private ArrayList<String> uploadedUrls;
    private OrderEvaluateBean orderEvaluate;
    private ProgressDialog progressDialog;
    /**
     * Taken from the intent's isOpenPicComment extra; zero shows the plain prompt, any other value
     * shows the points offer.
     */
    private int openPicComment;
    private int picCommentPoints;
    private String evaluationText;
    /**
     * Static backing list of the adapter: the PhotoStore bitmaps plus one trailing entry that
     * bindPhoto draws as the add tile. Being static it outlives the activity, which is why
     * clearSelection empties it.
     */
    public static ArrayList<Bitmap> selectedPictures = new ArrayList<>();
    /**
     * Guards the done button against a quick second tap starting a second upload round.
     */
    private com.u1city.module.util.FastClickAvoider clickThrottle = new com.u1city.module.util.FastClickAvoider();

    @NonNull
    @Override
    public MvpPresenter providePresenter() {
        return createPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are reported to Baidu statistics as a pair, keyed by the page title.
        StatService.onPageStart(this, "商品评价");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "商品评价");
    }

    /**
     * Order matters: initData creates picAdapter, and initListeners then attaches its click
     * listeners to it.
     */
    @Override
    protected void initView() {
        initToolbar();
        initTitle();
        initData();
        initListeners();

    }

    @Override
    public void initToolbar() {

        getToolbarHelper().setup(mToolbar, true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_evaluate;
    }

    private void initTitle() {
        setToolbarTitle(mToolbar, "商品评价");
        mToolbarRightTv.setText("完成");
        mToolbarRightTv.setVisibility(View.VISIBLE);
    }

    @NonNull
    public EvaluatePresenter createPresenter() {
        return new EvaluatePresenter(this);
    }

    /**
     * Reads the order and photo-points settings from the intent and resets any leftover shared
     * photo state. It then sets up the four-column grid and starts the background photo load,
     * whose result arrives through uiHandler.
     */
    public void initData() {
        uploadedUrls = new ArrayList<>();
        inflater = LayoutInflater.from(getApplicationContext());
        if (getIntent() != null) {
            // The done button reads the item id, order id and content from this object, so
            // submission depends on this extra being present.
            orderEvaluate = (OrderEvaluateBean) getIntent().getSerializableExtra("orderEvaluate");
            if (orderEvaluate != null) {
                openPicComment = getIntent().getIntExtra("isOpenPicComment", 0);
                picCommentPoints = getIntent().getIntExtra("picCommentPointNum", 0);
                if (openPicComment == 0) {
                    StringHelper.setText(tvPoint, "给大家秀秀您买了什么宝贝吧~");
                } else {

                    // The fixed text before the number is 15 characters long, so the span starts
                    // at 15 and covers only the digits. For 20 points, "20" has length 2 and the
                    // span runs from 15 to 17.
                    SpannableStringBuilder builder = new SpannableStringBuilder("给大家秀秀您买了什么宝贝，再领" + picCommentPoints + "积分");
                    builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), 15, (picCommentPoints + "").length() + 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvPoint.setText(builder);
                }
            }

        }
        // pics refers to the same list object as PhotoStore.bitmaps.
        pics = PhotoStore.bitmaps;
        // Photos left over from an earlier visit are dropped, together with paths, caches,
        // photoMap and selectedPictures, so the screen starts empty.
        if (pics.size() != 0) {
            clearSelection();
        }
        Logger.error(TAG, "--------开始=" + PhotoStore.bitmaps.size());

        picAdapter = new PhotoAdapter();
        mPicRecyclerView.setLayoutManager(new GridLayoutManager(mContext, MAX_PIC_COUNT / 2));
        mPicRecyclerView.addItemDecoration(new GridDividerDecoration(mContext, DensityUtil.dp2px(10.0F), R.color.white));
        // refresh starts loadPhotos on a background thread; that thread posts only if uiHandler is
        // non-null, and uiHandler is assigned further below.
        picAdapter.refresh();
        picAdapter.setNewData(selectedPictures);
        mPicRecyclerView.setFocusable(false);
        mPicRecyclerView.setAdapter(picAdapter);

        /**
         * UI界面处理
         */
        uiHandler = new com.u1city.androidframe.common.helper.CallbackHandler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // Runs on the main thread; only here may the adapter's list be rebuilt and
                        // notified after the loader thread has changed the shared lists.
                        selectedPictures.clear();
                        selectedPictures.addAll(PhotoStore.bitmaps);


                        if (ListUtil.isNotEmpty(selectedPictures)) {

                            // Appends a copy of the first bitmap as a placeholder, making the list
                            // one longer than PhotoStore.bitmaps; bindPhoto draws that last
                            // position as the add icon. With 3 photos the list has 4 entries:
                            // positions 0–2 are photos and 3 is the add tile.
                            selectedPictures.add(selectedPictures.get(0));
                        }
                        if (PhotoStore.bitmaps.size() > 0) {
                            showiconIv.setVisibility(View.GONE);
                            mPicRecyclerView.setVisibility(View.VISIBLE);
                        }
                        picAdapter.notifyDataSetChanged();
                        break;
                }
                return false;
            }
        });


    }

    public void initListeners() {

        inputTitleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // With 503 characters in lastText the toast reports 3 over and overLimit becomes
                // true; any length up to 500 clears the flag.
                if (lastText.length() > 500) {
                    ToastUtil.show(getApplicationContext(), "最多只能输入500个汉字,已超出" + (lastText.length() - 500) + "字");
                    overLimit = true;

                } else {
                    overLimit = false;

                }
            }
        });

        /**
         * 编辑框图片
         */

        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Handles a tap on the add tile: with n photos it sits at position n, and position
                // 6 is excluded because bindPhoto hides it. bitmaps is cleared before the picker
                // opens and is rebuilt from selectedPaths by refresh when it returns.
                if (position != MAX_PIC_COUNT - 2 && position == PhotoStore.bitmaps.size()) {

                    PhotoStore.bitmaps.clear();
                    final Intent intent = new Intent(EvaluateDetailActivity.this, PicActivity.class);
                    intent.putExtra("photo", "editing");

                    startForResult(intent, REQUEST_PIC, false);
                }
            }
        });

        picAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.iv_deleter:

                        if (PhotoStore.bitmaps.size() > 0) {

                            // The bitmap is read before removal so the same object can be matched
                            // in photoMap and cachedBitmaps afterwards. The position indexes
                            // PhotoStore.bitmaps and selectedPictures alike, since both hold the
                            // photos in the same order.
                            final Bitmap b = PhotoStore.bitmaps.get(position);
                            PhotoStore.bitmaps.remove(position);
                            selectedPictures.remove(position);

                            int size = photoMap.size();
                            // Removes from selectedPaths every path whose decoded bitmap equals
                            // the deleted one, so the next loadPhotos does not decode it again;
                            // photoMap itself is only read while iterating.
                            for (String key : photoMap.keySet()) {
                                if (photoMap.get(key) != null && photoMap.get(key).equals(b) && PhotoStore.selectedPaths.contains(key)) {

                                    PhotoStore.selectedPaths.remove(key);
                                }
                            }

                            // Also dropped from the cache, because loadPhotos merges cached
                            // bitmaps back into bitmaps.
                            if (PhotoStore.cachedBitmaps.contains(b)) {
                                PhotoStore.cachedBitmaps.remove(b);
                            }
                        }

                        picAdapter.notifyDataSetChanged();
                        // Only an empty selectedPictures swaps the grid back to the large add
                        // icon.
                        if (selectedPictures.size() == 0) {
                            showiconIv.setVisibility(View.VISIBLE);
                            mPicRecyclerView.setVisibility(View.GONE);

                        }
                        break;
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param bitmap
     */
    private void uploadPhoto(Bitmap bitmap) {
        AppContext.loadCustomer();
        String photoName = AppContext.UserInfo.getMobile() + "_" + System.currentTimeMillis() + "_self_photo.jpg";
        ((EvaluatePresenter) getPresenter()).uploadImage(BitmapUtil.compress(bitmap, 75), photoName);
    }

    /**
     * 上传图片服务器回调
     */
    @Override
    public void onUploadResult(ApiResponse apiResponse) {
        Logger.debug("api4", "kkk" + apiResponse.toString());
        if (apiResponse.isSuccess()) {
            try {
                // Backslashes are removed from the response's "all" value before the URL is kept.
                uploadedUrls.add(apiResponse.getString("all").replace("\\", ""));
                uploadCount++;
                // Submission waits for the last answer: with three photos, only the third
                // successful response builds the list, such as "u1,u2,u3" with no trailing comma.
                // A failed upload only toasts, so the count stays short and nothing is submitted
                // until done is tapped again, which resets the count.
                if (uploadCount == PhotoStore.bitmaps.size()) {

                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < uploadedUrls.size(); i++) {
                        sb.append(uploadedUrls.get(i));
                        if (i != uploadedUrls.size() - 1)
                            sb.append(",");
                    }
                    String urls = sb.toString();
                    // Uses the content the done button stored on orderEvaluate.
                    submitEvaluate(orderEvaluate.getLocalItemId(), orderEvaluate.getItemOrderId(), orderEvaluate.getEvaluationContent(), urls);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            showToast("上传图片失败，请重试");
        }
    }

    /**
     * 提交评价
     */
    private void submitEvaluate(String itemId, String orderId, String evaluateContent, String picUrl) {
        ((EvaluatePresenter) getPresenter()).submitEvaluation(itemId, orderId, evaluateContent, picUrl);
    }

    @Override
    public void onEvaluateError(String errorMsg) {
        showToast(errorMsg);
    }

    /**
     * Success and finished both post the result and close the page, while an error only toasts and
     * leaves the page open for another attempt.
     */
    @Override
    public void onEvaluateSuccess(String errorMsg) {
        postEvaluateResult(errorMsg);
        showToast("评论成功！");
    }

    @Override
    public void onEvaluateFinished(String errorMsg, String apiMsg) {
        showToast(apiMsg);
        postEvaluateResult(errorMsg);

    }

    /**
     * 发送评价结果并关闭页面
     *
     * @param errorMsg
     */
    private void postEvaluateResult(String errorMsg) {
        // The photos are kept until the review is sent, so a refused one can be sent again with them.
        clearSelection();
        // The event carries the presenter's message to EventBus subscribers before the page
        // closes.
        ContentEvent contentEvent = new ContentEvent();
        contentEvent.setContent(errorMsg);
        // 发布消息
        EventBus.getDefault().post(contentEvent);
        closePage();
    }

    /**
     * 清空图片缓存
     */
    private void clearSelection() {
        // Empties every shared photo list in PhotoStore, plus photoMap and the static
        // selectedPictures, since these outlive the activity and would otherwise show up on the
        // next review.
        if (PhotoStore.bitmaps.size() > 0) {
            PhotoStore.bitmaps.clear();
        }
        if (PhotoStore.selectedPaths.size() > 0) {
            PhotoStore.selectedPaths.clear();
        }
        if (PhotoStore.cachedBitmaps.size() > 0) {
            PhotoStore.cachedBitmaps.clear();
        }
        if (photoMap.size() > 0) {
            photoMap.clear();
        }

        if (selectedPictures.size() > 0) {
            selectedPictures.clear();
        }
    }

    /**
     * 监听返回键
     *
     * @param keyCode
     * @param event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page and clears the photos; returning false does not mark the key event
        // as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exiting = true;
            closePage();
            clearSelection();
        }

        return false;
    }

    /**
     * Grid adapter over selectedPictures, whose last item is the add tile. Photos are drawn from
     * PhotoStore.bitmaps by position rather than from the item passed in.
     */
    private class PhotoAdapter extends BaseQuickAdapter {

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindPhoto(helper, (Bitmap) item);
        }

        public PhotoAdapter() {
            super(R.layout.item_published_grida);
        }

        private void refresh() {
            loadPhotos();
        }

        protected void bindPhoto(BaseViewHolder helper, final Bitmap b) {

            ImageView image = helper.getView(R.id.item_grida_image);
            ImageView deleteView = helper.getView(R.id.iv_deleter);
            // Positions from 6 onward are hidden entirely, capping the visible grid at six tiles.
            if (helper.getAdapterPosition() < (MAX_PIC_COUNT - 2)) {
                image.setVisibility(View.VISIBLE);
                // The last position draws the add icon with no delete button; with 2 photos the
                // list size is 3, so position 2 is the add tile.
                if (helper.getAdapterPosition() == selectedPictures.size() - 1) {
                    deleteView.setVisibility(View.INVISIBLE);
                    image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_addicon));
                } else {
                    deleteView.setVisibility(View.VISIBLE);
                    // Bounds check keeps an index past the real photos from reading beyond
                    // PhotoStore.bitmaps.
                    if (helper.getAdapterPosition() < PhotoStore.bitmaps.size()) {
                        image.setImageBitmap(PhotoStore.bitmaps.get(helper.getAdapterPosition()));
                    }
                }
            } else {
                image.setVisibility(View.GONE);
                deleteView.setVisibility(View.GONE);
            }
            // Registers delete taps so they reach onItemChildClick with the tile's position.
            helper.addOnClickListener(R.id.iv_deleter);

        }

        /**
         * 渐进的加载图片,不影响其他界面的正常操作
         */
        public void loadPhotos() {
            // Decoding runs off the main thread; the thread only edits the shared lists and hands
            // the UI update to uiHandler as message 1.
            new Thread(new Runnable() {

                @Override
                public void run() {

                    if (PhotoStore.selectedPaths.size() > 0) {
                        try {
                            // Each path's bitmap is added only if bitmaps does not already contain
                            // it. An IOException ends the loop at that path, keeping earlier
                            // results, and the message is still sent afterwards.
                            for (int i = 0; i < PhotoStore.selectedPaths.size(); i++) {
                                String filePath = PhotoStore.selectedPaths.get(i);
                                Bitmap reviewPic = PhotoStore.decodeBitmap(filePath);
                                if (!PhotoStore.bitmaps.contains(reviewPic)) {
                                    PhotoStore.bitmaps.add(reviewPic);
                                    photoMap.put(filePath, reviewPic);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // Cached bitmaps are merged in after the decoded ones, skipping any already
                    // present.
                    for (int j = 0; j < PhotoStore.cachedBitmaps.size(); j++) {
                        if (!PhotoStore.bitmaps.contains(PhotoStore.cachedBitmaps.get(j))) {

                            PhotoStore.bitmaps.add(PhotoStore.cachedBitmaps.get(j));
                        }
                    }
                    Message message = new Message();
                    message.what = 1;
                    if (uiHandler != null) {

                        uiHandler.sendMessage(message);
                    }
                }
            }).start();

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.error(TAG, "--------requestCode=" + requestCode + ";resultCode=" + resultCode);

        switch (requestCode) {
            case REQUEST_CAMERA:

                // Caps the selection at six paths, matching the six tiles the grid shows.
                if (PhotoStore.selectedPaths.size() < 6 && resultCode == RESULT_OK) {
                    PhotoStore.selectedPaths.add(pendingPhotoPath);
                }
                break;


            case REQUEST_PIC:

                // Dismisses the loading dialog shown when the picker was opened from the large
                // icon.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (picAdapter != null) {
                    // Decodes the new selection in the background; the grid updates when message 1
                    // arrives.
                    picAdapter.refresh();
                }
                if (PhotoStore.bitmaps.size() > 0) {
                    showiconIv.setVisibility(View.GONE);
                    mPicRecyclerView.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    @OnClick({R.id.iv_showicon, R.id.toolbar_iv_left, R.id.toolbar_right_tv})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_showicon:
                progressDialog = ProgressDialog.show(this, null, "正在加载图片...");
                final Intent intent = new Intent(this, PicActivity.class);
                intent.putExtra("photo", "editing");
                startForResult(intent, REQUEST_PIC, false);
                break;
            case R.id.toolbar_iv_left:
                clearSelection();
                closePage();
                break;
            case R.id.toolbar_right_tv:
                if (!clickThrottle.isFastClick()) {
                    // Starts a fresh tally so onUploadResult counts only this round's responses.
                    uploadCount = 0;
                    uploadedUrls.clear();
                    MobclickAgent.onEvent(this, "EvaluateAddViewEvent");
                    evaluationText = inputTitleEt.getText().toString().trim();
                    int length = evaluationText.length();
                    // An empty review is replaced by a default text.
                    if (StringHelper.isEmpty(evaluationText)) {
                        orderEvaluate.setEvaluationContent("宝贝不错呦！");
                    } else {
                        orderEvaluate.setEvaluationContent(evaluationText);
                    }

                    // The limit check runs after the content is stored, so a refused attempt still
                    // leaves the text on orderEvaluate. With 520 characters the toast reports 20
                    // over.
                    if (overLimit) {
                        length = length - 500;
                        showToast("最多只能输入500个汉字,已超出" + length + "字");
                        return;
                    }
                    // With photos, each upload is sent now and the review is submitted from
                    // onUploadResult after the last one; without photos it is submitted at once
                    // with an empty URL string.
                    if (PhotoStore.bitmaps.size() > 0) {
                        for (int i = 0; i < PhotoStore.bitmaps.size(); i++) {

                            uploadPhoto(PhotoStore.bitmaps.get(i));
                        }
                    } else {

                        submitEvaluate(orderEvaluate.getLocalItemId(), orderEvaluate.getItemOrderId(), orderEvaluate.getEvaluationContent(), "");
                    }
                }
                break;
        }
    }

    /**
     * Payload posted on EventBus carrying the presenter's message when the review finishes.
     */
    public class ContentEvent {
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
