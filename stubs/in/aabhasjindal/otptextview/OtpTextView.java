// Stand-in for otptextview (in.aabhasjindal.otptextview, not served here): an OTP entry view made of
// one digits-only EditText of four places, whose border turns red on showError() and green on
// showSuccess(). Only the members the app calls.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class OtpTextView extends LinearLayout {

    private static final int OTP_LENGTH = 4;
    private static final int NEUTRAL = Color.GRAY;
    private static final int ERROR = Color.RED;
    private static final int SUCCESS = Color.rgb(0x2E, 0x7D, 0x32);

    private final EditText otpInput;
    private final GradientDrawable border = new GradientDrawable();

    public OtpTextView(Context context) {
        this(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The length is fixed at four and attrs only reach LinearLayout here, unlike the library,
     * which reads the length and box style from XML attributes and draws one box per digit.
     */
    public OtpTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        otpInput = new EditText(context);
        otpInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        otpInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(OTP_LENGTH)});
        otpInput.setGravity(Gravity.CENTER);
        otpInput.setLetterSpacing(0.5f);
        otpInput.setEms(OTP_LENGTH + 2);
        setBorder(NEUTRAL);
        otpInput.setBackground(border);
        addView(otpInput, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void setBorder(int color) {
        border.setStroke(Math.round(2 * getResources().getDisplayMetrics().density), color);
    }

    /**
     * The digits entered so far.
     */
    public String getOTP() {
        return otpInput.getText().toString();
    }

    public void showError() {
        setBorder(ERROR);
    }

    public void showSuccess() {
        setBorder(SUCCESS);
    }
}
