/*
 * Fills a bottom-sheet poster from showPoster's arguments and then acts on its two buttons. Both
 * buttons first render the poster view into a PNG in the external cache. Save then reports the
 * file through ShareCallback, while the WeChat button shares that picture through the Umeng social
 * service and reports the result. setShareCallback must be called before a button is tapped,
 * because onClick relies on the callback.
 */
package app.zalletix.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;
import app.zalletix.view.bargain.BargainDetailActivity;

import com.blankj.utilcode.util.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.u1city.androidframe.Component.code.CodeImageBuilder;
import com.u1city.module.util.StringHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;
import java.util.Locale;

/**
 * The share poster: the item's picture, title, price and a QR code of its page, saved as a
 * picture or shared to WeChat.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private BargainDetailActivity.ShareCallback shareCallback;

    public ShareDialog(Activity activity) {
        // Uses the dialog_bottom style, then pins the window to the bottom at full width and
        // content height.
        super(activity, R.style.dialog_bottom);
        this.activity = activity;
        setContentView(R.layout.dialog_share_poster);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.poster_save_tv).setOnClickListener(this);
        findViewById(R.id.poster_wechat_tv).setOnClickListener(this);
    }

    public void setShareCallback(BargainDetailActivity.ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    /**
     * type and priceType name the poster's kind (3/4 bargain, priceType 0 plain, 1 promotion,
     * 2 group price); the QR code leads to posterUrl.
     */
    public void showPoster(int type, String picUrl, String title, double price, String marketPrice, String originalPrice,
                           String posterUrl, int priceType, String promotionTag, String topPicUrl, String bottomPicUrl, String sellPoint) {
        loadPicture(R.id.poster_top_iv, topPicUrl);
        loadPicture(R.id.poster_pic_iv, picUrl);
        loadPicture(R.id.poster_bottom_iv, bottomPicUrl);
        setText(R.id.poster_title_tv, title);
        // Two decimals in the China locale, so 12.5 shows as ¥12.50.
        setText(R.id.poster_price_tv, String.format(Locale.CHINA, "¥%.2f", price));
        // The struck price prefers marketPrice and falls back to originalPrice. When both are
        // empty, setText hides the view.
        String was = StringHelper.isEmpty(marketPrice) ? originalPrice : marketPrice;
        setText(R.id.poster_market_price_tv, StringHelper.isEmpty(was) ? "" : "¥" + was);
        setText(R.id.poster_tag_tv, promotionTag);
        setText(R.id.poster_sell_point_tv, sellPoint);
        CodeImageBuilder qr = new CodeImageBuilder();
        // The QR code is square, its side taken in pixels from the poster_qr_size dimension.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.poster_qr_size);
        qr.setSize(size, size);
        qr.createQrCode(posterUrl, (ImageView) findViewById(R.id.poster_qr_iv));
        show();
    }

    private void loadPicture(int id, String url) {
        ImageView view = (ImageView) findViewById(id);
        // An empty URL hides the picture's view instead of leaving a blank area, and no load is
        // started.
        view.setVisibility(StringHelper.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!StringHelper.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, view);
        }
    }

    private void setText(int id, String text) {
        TextView view = (TextView) findViewById(id);
        // Empty text hides the view, so a missing tag, sell point or struck price takes no room on
        // the poster.
        view.setVisibility(StringHelper.isEmpty(text) ? View.GONE : View.VISIBLE);
        view.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Both buttons render the poster at tap time, so it reflects the views as they are shown
        // then.
        final String path = savePoster();
        if (v.getId() == R.id.poster_save_tv) {
            if (path != null) {
                shareCallback.onImageSaved(path);
            } else {
                shareCallback.onImageSaveFailed();
            }
            return;
        }
        // WeChat gets the poster picture
        UMSocialService service = UMServiceFactory.getUMSocialService("com.umeng.share");
        WeiXinShareContent content = new WeiXinShareContent();
        content.setShareImage(new UMImage(activity, path));
        service.setShareMedia(content);
        service.postShare(activity, SHARE_MEDIA.WEIXIN, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                // Umeng's status 200 maps to 0 (shared), and any other status to 1 (failed).
                shareCallback.onShareStateChanged(stCode == 200 ? 0 : 1);
            }
        });
    }

    /** The poster drawn into a PNG file; null when it cannot be written. */
    private String savePoster() {
        View poster = findViewById(R.id.poster_ll);
        // createBitmap rejects a zero width or height, so a poster not yet measured gives a 1 by 1
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(poster.getWidth(), 1), Math.max(poster.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted white first, so transparent parts of the layout come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        poster.draw(canvas);
        // The time-stamped name gives each save its own file in the app's external cache.
        File file = new File(activity.getExternalCacheDir(), "poster_" + System.currentTimeMillis() + ".png");
        return ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG) ? file.getAbsolutePath() : null;
    }
}
