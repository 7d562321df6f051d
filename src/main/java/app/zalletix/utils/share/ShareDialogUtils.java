package app.zalletix.utils.share;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.ShareListener;
import moncity.umengcenter.share.param.ShareParams;

/**
 * The share dialog: offers the platforms. The share services are stand-ins that share nothing,
 * so a chosen platform is reported to the listener as failed (1), a dismissed dialog as cancelled (2),
 * the poster entry as 8.
 */
public class ShareDialogUtils {

    public static void show(Context context, ShareContent content, final Platform[] platforms, ShareParams params,
                            final ShareListener listener) {
        // content with a QR code also offers the poster (8)
        final boolean poster = content.getQrCodeConfig() != null;
        // The poster entry, when offered, always sits last at index platforms.length, which is how
        // onClick tells it apart.
        String[] names = new String[platforms.length + (poster ? 1 : 0)];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].name();
        }
        if (poster) {
            names[platforms.length] = "海报";
        }
        new AlertDialog.Builder(context)
                .setTitle(content.getTitle())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // A platform's tap reports 1 with that platform. The poster's tap
                            // reports 8 with no platform. A listener that records only code 0
                            // records neither.
                            listener.onShareResult(which == platforms.length ? 8 : 1, which == platforms.length ? null : platforms[which]);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            // Dismissing without a choice reports 2, a cancel.
                            listener.onShareResult(2, null);
                        }
                    }
                })
                .show();
    }
}
