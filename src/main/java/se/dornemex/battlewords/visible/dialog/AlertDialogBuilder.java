/*
 * Builds a themed alert dialog with no title bar, whose icon, title, message and button set are
 * configured through chained setters before show(). Each button click becomes an integer code for
 * an optional ChoiceListener, and the dialog then closes itself. Call order matters for the icon:
 * showYesNo sets the question icon, so any icon set before it is replaced.
 */
package se.dornemex.battlewords.visible.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import se.dornemex.battlewords.R;

public class AlertDialogBuilder extends Dialog implements View.OnClickListener {

    /**
     * After construction this always refers to the same instance, and every setter returns it so
     * calls can be chained.
     */
    private AlertDialogBuilder self = null;

    /**
     * May be null, in which case every button just dismisses the dialog without reporting
     * anything.
     */
    private ChoiceListener<Integer> listener;

    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private Button yesButton;
    private Button noButton;
    private Button okButton;

    public AlertDialogBuilder(Context context) {
        this(context, null);
    }

    public AlertDialogBuilder(Context context, ChoiceListener<Integer> listener) {
        super(context, R.style.HcpDialog);
        self = this;
        this.listener = listener;
        // The no-title feature has to be requested before setContentView. The content has to be
        // set before the findViewById lookups below can find the buttons and text views.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.app_dialog);
        Window window = this.getWindow();
        if (window != null) {
            // A transparent window background means the layout's own background is the only one
            // that shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        iconView = (ImageView) this.findViewById(R.id.ivType);
        titleView = (TextView) this.findViewById(R.id.tvTitle);
        messageView = (TextView) this.findViewById(R.id.tvMessage);
        yesButton = (Button) this.findViewById(R.id.btnYes);
        noButton = (Button) this.findViewById(R.id.btnNo);
        okButton = (Button) this.findViewById(R.id.btnOk);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    public AlertDialogBuilder setQuestionIcon() {
        iconView.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.dialog_icon_question));
        return self;
    }

    public AlertDialogBuilder setErrorIcon() {
        iconView.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.dialog_icon_error));
        return self;
    }

    public AlertDialogBuilder setInfoIcon() {
        iconView.setImageDrawable(ContextCompat.getDrawable(this.getContext(), R.drawable.dialog_icon_info));
        return self;
    }

    public AlertDialogBuilder setMessage(int messageId) {
        messageView.setText(this.getContext().getString(messageId));
        return self;
    }

    public AlertDialogBuilder setMessage(String message) {
        messageView.setText(message);
        return self;
    }

    public AlertDialogBuilder setTitleText(int titleId) {
        titleView.setText(this.getContext().getString(titleId));
        return self;
    }

    /**
     * Forces the question icon, overriding any earlier setErrorIcon or setInfoIcon call.
     */
    public AlertDialogBuilder showYesNo() {
        setQuestionIcon();
        yesButton.setVisibility(View.VISIBLE);
        noButton.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
        return self;
    }

    /**
     * Unlike showYesNo, this leaves the icon unchanged.
     */
    public AlertDialogBuilder showOk() {
        yesButton.setVisibility(View.GONE);
        noButton.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
        return self;
    }

    public AlertDialogBuilder setNotCancelable() {
        setCancelable(false);
        return self;
    }

    @Override
    public void onClick(View v) {

        if (listener == null) {
            this.dismiss();
            return;
        }

        // Reported codes are OK 0, Yes 100 and No 200. Cancelling the dialog does not pass through
        // this method, so the listener is not told about a cancel.
        switch (v.getId()) {
            case R.id.btnOk: {
                listener.onResult(0);
                break;
            }
            case R.id.btnYes: {
                listener.onResult(100);
                break;
            }
            case R.id.btnNo: {
                listener.onResult(200);
                break;
            }
            default: {
                break;
            }
        }

        // The dialog is dismissed after the callback, so the listener runs while the dialog is
        // still showing.
        this.dismiss();

    }
}
