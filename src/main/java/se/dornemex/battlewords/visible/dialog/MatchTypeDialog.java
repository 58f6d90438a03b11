/*
 * A dialog with no title bar that offers a normal or a sticky match. It reports the choice as 100
 * or 200 to a ChoiceListener and then closes.
 */
package se.dornemex.battlewords.visible.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import se.dornemex.battlewords.R;

public class MatchTypeDialog extends Dialog implements View.OnClickListener {

    private ChoiceListener<Integer> listener;

    public MatchTypeDialog(Context context, ChoiceListener<Integer> listener) {
        super(context, R.style.HcpDialog);
        this.listener = listener;
        // The feature request has to come before setContentView, and the content has to be set
        // before the button lookups below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_match_type);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Button normal = (Button) this.findViewById(R.id.btnNormal);
        Button sticky = (Button) this.findViewById(R.id.btnSticky);
        normal.setOnClickListener(this);
        sticky.setOnClickListener(this);
    }

    /**
     * Hides only the indicator view, so the sticky button stays visible, clickable and can still
     * report 200.
     */
    public MatchTypeDialog hideStickyIndicator() {
        View sticky = this.findViewById(R.id.cvStickyIndicator);
        sticky.setVisibility(View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {

        // With a null listener, either button simply closes the dialog.
        if (listener == null) {
            this.dismiss();
            return;
        }

        // Normal reports 100 and sticky reports 200. The listener is called before the dialog is
        // dismissed, so it runs while the dialog is still showing.
        switch (v.getId()) {
            case R.id.btnNormal: {
                listener.onResult(100);
                this.dismiss();
                break;
            }
            case R.id.btnSticky: {
                listener.onResult(200);
                this.dismiss();
                break;
            }
            default: {
                break;
            }
        }

        this.dismiss();

    }
}
