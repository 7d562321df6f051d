/*
 * An EditText that takes only digits, masks them, and caps input at LENGTH through a length
 * filter. A text watcher calls the listener each time an edit leaves exactly LENGTH characters.
 */
package app.zalletix.view.customizedView;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A field for a six-digit code: digits only, and the listener hears the code once all six are in.
 */
public class NumberInputView extends EditText {

    private static final int LENGTH = 6;

    private NumberInputListener listener;

    public interface NumberInputListener {
        void onInputComplete(String str);
    }

    public NumberInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Longer pastes or typing are cut at six characters, so the text never exceeds LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit that lands on six, not just once. Deleting the last digit
                // and typing it again reports the code a second time, and setCurrentNumber with
                // six digits reports it too.
                if (s.length() == LENGTH && listener != null) {
                    listener.onInputComplete(s.toString());
                }
            }
        });
    }

    public void setListener(NumberInputListener listener) {
        this.listener = listener;
    }

    public void setCurrentNumber(String number) {
        setText(number);
    }
}
