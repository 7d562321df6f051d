/*
 * Shows a dialog with a close icon and a confirm label. Tapping confirm calls the caller's
 * BargainListener and then dismisses the dialog; tapping close only dismisses it. The constructor
 * binds the views before initDialog runs, and initListeners sends both clicks to this class's
 * onClick.
 */
package app.zalletix.view.bargain;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.module.dialog.BaseDialog;

public class KeepBargainDialog extends BaseDialog {

    @Bind(R.id.close_iv)
    ImageView closeIv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.hint_iv)
    ImageView hintIv;
    @Bind(R.id.bargain_tv)
    TextView bargainTv;

    /**
     * onClick calls this listener without a null check, so the constructor must receive a non-null
     * listener.
     */
    private BargainListener listener;

    public KeepBargainDialog(Activity context, BargainListener onConfirmListener) {
        super(context, R.layout.dialog_keep_bargain, R.style.dialog_common);
        this.listener = onConfirmListener;
        ButterKnife.bind(this);
        initDialog();
    }

    /**
     * Sets the title, the confirm label and the hint image, replacing whatever the layout showed.
     */
    public void initContent() {
        bargainTv.setText("邀请好友参团");
        titleTv.setText("当前商品有正在进行中的拼团~");
        hintIv.setImageResource(R.drawable.ic_dialog_group);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        closeIv.setOnClickListener(this);
        bargainTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.bargain_tv:
                // The listener runs before dismiss, so the dialog is still showing while it runs.
                listener.onConfirm();
                dismiss();
                break;
        }
    }

    public interface BargainListener {
        void onConfirm();
    }

}
