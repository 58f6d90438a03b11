/*
 * Decides when to ask the user to rate the app, using a launch counter and a never-again flag
 * stored in a private shared preferences file. recordLaunch bumps the counter and showRatingIfDue
 * opens the prompt once the count reaches 15. The prompt's buttons either disable it and open the
 * store page, reset the counter to 0, or just disable it. Each public method catches and prints
 * exceptions instead of throwing them.
 */
package se.dornemex.battlewords.visible.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import se.dornemex.battlewords.R;

public class AppRater {

    public static void recordLaunch(Context context) {
        try {

            // Skip ?
            boolean dontShowAgain =
                context.getSharedPreferences("BattleWordsAppRatingPrefs", 0).getBoolean("AppRaterDontShowAgain", false);
            // Once the prompt is disabled, the counter stays at whatever value it last had.
            if (dontShowAgain) {
                return;
            }

            // Increment counter
            int count =
                context.getSharedPreferences("BattleWordsAppRatingPrefs", 0).getInt("AppRaterLaunchCount", 0) + 1;
            // apply() makes the new count visible to later reads in this process at once, but
            // writes it to disk asynchronously.
            context.getSharedPreferences("BattleWordsAppRatingPrefs", 0).edit().putInt("AppRaterLaunchCount", count)
                .apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showRatingIfDue(Context context) {
        try {
            int count =
                context.getSharedPreferences("BattleWordsAppRatingPrefs", 0).getInt("AppRaterLaunchCount", 0);
            // Example: after the fifteenth recordLaunch the count is 15 and the dialog appears. If
            // the user cancels it, the count stays at 15 and the dialog appears again on the next
            // call.
            if (count >= 15) {
                showRatingDialog(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openStore(Context context) {
        try {
            // If no app handles this store intent, startActivity throws and the catch below only
            // logs it.
            context.startActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()))
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void disableRating(Context context) {
        context.getSharedPreferences("BattleWordsAppRatingPrefs", 0).edit().putBoolean("AppRaterDontShowAgain", true)
            .apply();
    }

    private static void showRatingDialog(final Context context) {
        try {

            // Already done ?
            boolean disabled = context.getSharedPreferences("BattleWordsAppRatingPrefs", 0)
                .getBoolean("AppRaterDontShowAgain", false);

            // This check is what stops a disabled prompt, because showRatingIfDue looks only at
            // the count, which may still be 15 or more.
            if (disabled) {
                return;
            }

            // Prepare dialog
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(R.layout.dialog_rate_battlewords);
            dialog.setCancelable(true);
            Button btnYes = (Button) dialog.findViewById(R.id.btnYes);
            Button btnRemind = (Button) dialog.findViewById(R.id.btnRemind);
            Button btnNo = (Button) dialog.findViewById(R.id.btnNo);

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The prompt is disabled before the store is opened, so it stays off even if
                    // the store cannot be opened.
                    disableRating(context);
                    openStore(context);
                }
            });

            btnRemind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Resetting the count to 0 means 15 more recorded launches are needed before
                    // the next prompt.
                    context.getSharedPreferences("BattleWordsAppRatingPrefs", 0).edit()
                        .putInt("AppRaterLaunchCount", 0).apply();
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    disableRating(context);
                }
            });

            // Show
            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
