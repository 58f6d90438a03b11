/*
 * A dialog with no title bar that offers a normal match, a sticky match and a friend action. It
 * reports 100, 200 or 300 to a ChoiceListener and then closes itself. setAddFriendAction and
 * setRemoveFriendAction switch the friend row's label and button text between adding and removing.
 * hideStickyOption takes the sticky choice out of the dialog.
 */
package se.dornemex.battlewords.visible.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import se.dornemex.battlewords.R;

public class MatchTypeFriendDialog extends Dialog implements View.OnClickListener {

    private ChoiceListener<Integer> listener;

    public MatchTypeFriendDialog(Context context, ChoiceListener<Integer> listener) {
        super(context, R.style.HcpDialog);
        this.listener = listener;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_match_type_friend);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // All three buttons share this dialog's onClick, which tells them apart by view id.
        Button friend = (Button) this.findViewById(R.id.btnFriendAction);
        Button normal = (Button) this.findViewById(R.id.btnNormal);
        Button sticky = (Button) this.findViewById(R.id.btnSticky);
        normal.setOnClickListener(this);
        sticky.setOnClickListener(this);
        friend.setOnClickListener(this);
    }

    /**
     * Only the texts change, and the button still reports 300. The caller therefore has to
     * remember whether it set add or remove in order to act on the result.
     */
    public MatchTypeFriendDialog setRemoveFriendAction() {
        TextView friendAction = (TextView) this.findViewById(R.id.tvFriendAction);
        Button addFriend = (Button) this.findViewById(R.id.btnFriendAction);
        friendAction.setText(R.string.remove_player_as_friend);
        addFriend.setText(R.string.button_remove_friend);
        return this;
    }

    public MatchTypeFriendDialog setAddFriendAction() {
        TextView friendAction = (TextView) this.findViewById(R.id.tvFriendAction);
        Button addFriend = (Button) this.findViewById(R.id.btnFriendAction);
        friendAction.setText(R.string.add_player_as_friend);
        addFriend.setText(R.string.button_add_friend);
        return this;
    }

    /**
     * The click listener is cleared as well as the button hidden, so 200 can no longer be
     * reported. The divider is made INVISIBLE rather than GONE, so it keeps its space in the
     * layout.
     */
    public MatchTypeFriendDialog hideStickyOption() {
        View divider = this.findViewById(R.id.vStickyDivider);
        LinearLayout sticky = (LinearLayout) this.findViewById(R.id.cvStickyIndicator);
        TextView stickyTop = (TextView) this.findViewById(R.id.tvStickyDescription);
        Button stickyButton = (Button) this.findViewById(R.id.btnSticky);
        stickyButton.setOnClickListener(null);
        stickyTop.setVisibility(View.GONE);
        stickyButton.setVisibility(View.GONE);
        sticky.setVisibility(View.GONE);
        divider.setVisibility(View.INVISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {

        // Without a listener, every button just closes the dialog.
        if (listener == null) {
            this.dismiss();
            return;
        }

        // The listener is called before dismiss, so it runs while the dialog is still showing.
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
            case R.id.btnFriendAction: {
                listener.onResult(300);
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
