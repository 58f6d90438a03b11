/*
 * Maps numeric avatar ids to drawable resources named avatar_<id> and loads them into image views,
 * with a remote image and a bundled placeholder. getAvatarDrawable and getAvatarResId share one
 * range check that falls back to avatar_1. The two list builders return resource ids rather than
 * avatar numbers, split at 480.
 */
package se.dornemex.battlewords.visible.avatar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AvatarLoader {

    /**
     * The locally bundled drawable for the same id is passed to placeholder() before the remote image is
     * requested. A null avatarId throws at intValue().
     */
    public static void loadAvatar(final ImageView iv, final Integer avatarId) {
        Picasso.with(iv.getContext())
            .load("https://media.example/avatars/avatar_" + avatarId + ".png")
            .placeholder(getAvatarDrawable(iv.getContext(), avatarId.intValue()))
            .noFade()
            .into(iv);
    }

    public static Drawable getAvatarDrawable(final Context context, int avatarId) {
        // Ids 1 to 544 get their own drawable, while 0, negative ids and 545 or more all get
        // avatar_1. For example, 37 gives avatar_37 and 600 gives avatar_1.
        if (avatarId <= 544 && avatarId >= 1) {
            return ContextCompat.getDrawable(context, getResourceId(context, "avatar_" + avatarId));
        } else {
            return ContextCompat.getDrawable(context, getResourceId(context, "avatar_1"));
        }
    }

    public static int getAvatarResId(final Context context, int avatarId) {
        if (avatarId <= 544 && avatarId >= 1) {
            return getResourceId(context, "avatar_" + avatarId);
        } else {
            return getResourceId(context, "avatar_1");
        }
    }

    /**
     * getIdentifier finds the drawable by name in this package and returns 0 when no drawable has
     * that name.
     */
    private static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static ArrayList<Integer> getLateAvatarIds(Context context) {
        ArrayList<Integer> list = new ArrayList<>();
        // Yields 64 entries, where index k holds the resource id of avatar_(481 + k).
        for (int i = 481; i <= 544; i++) {
            int res = context.getResources().getIdentifier("avatar_" + i, "drawable", context.getPackageName());
            list.add(res);
        }

        return list;
    }

    public static ArrayList<Integer> getEarlyAvatarIds(Context context) {
        ArrayList<Integer> list = new ArrayList<>();
        // Yields 480 entries, where index k holds the resource id of avatar_(k + 1).
        for (int i = 1; i <= 480; i++) {
            int res = context.getResources().getIdentifier("avatar_" + i, "drawable", context.getPackageName());
            list.add(res);
        }

        return list;
    }

}
