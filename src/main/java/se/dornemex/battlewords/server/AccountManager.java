/*
 * Keeps the signed-in player in a static field and mirrors it to preferences as a string.
 * setPlayerAccount updates memory, saves, then broadcasts. loadAccount and getCachedAccount read
 * the saved string back through parseAccount only while the in-memory player is null, so after the
 * first successful parse later calls return the same object without touching preferences.
 * parseAccount tries the Gson-based parser first and falls back to reading each field with
 * org.json. signOut clears the match caches, the account, the push token and the preferences, then
 * signs out of Firebase and the Facebook login manager.
 */
package se.dornemex.battlewords.server;

import android.app.Activity;

import com.game.endpoint.model.Achievement;
import com.game.endpoint.model.AchievementList;
import com.game.endpoint.model.Player;
import com.game.endpoint.model.PlayerContacts;
import com.game.endpoint.model.PlayerSummary;
import com.game.endpoint.model.UnlockedAvatars;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.game.Preferences;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.server.local.Broadcasts;
import se.dornemex.battlewords.server.local.cache.MatchCategoryMap;
import se.dornemex.battlewords.server.local.cache.MatchQueueList;
import se.dornemex.battlewords.utility.log.Logger;

/**
 * Saves and restores accounts.
 */

public class AccountManager {
    /**
     * Shared by every method here; null means no account is in memory yet, which makes both load
     * methods fall through to preferences.
     */
    private static Player currentAccount;

    /**
     * setGcmToken ignores null, so through that setter the token can be replaced but never
     * cleared; signOut clears it.
     */
    public static String gcmToken;

    /**
     * Written only through setAccessToken; nothing in this class saves it to preferences, so it
     * lasts only as long as the process.
     */
    private static String accessToken;

    public static void setAccessToken(String token) {
        accessToken = token;
    }

    /**
     * Never returns null: an unset token reads as an empty string.
     */
    public static String getAccessToken() {
        return accessToken == null ? "" : accessToken;
    }

    /**
     * Returns without changing anything, not even the in-memory account, when the activity
     * reference is null or cleared, because saving needs a live activity as context. A null
     * account is saved as null rather than as an empty string.
     */
    public static void setPlayerAccount(final WeakReference<ApplicationLifecycleActivity> activity, final Player account) {
        if (activity == null || activity.get() == null) {
            Logger.logError("Account not updated, activity reference was dead!");
            return;
        }

        Logger.logError("setPlayerAccount");
        // Assigned before the save so that a failing save still leaves the new account in memory;
        // the exception is only logged.
        currentAccount = account;
        try {
            if (account == null) {
                Preferences.saveUserAccount(activity.get(), null);
            } else {
                Preferences.saveUserAccount(activity.get(), account.toString());
            }
        } catch (Exception e) {
            Logger.logError("Account not updated, crash detected!");
            e.printStackTrace();
        }

        // Sent both after a successful save and after a caught save failure, so listeners see the
        // in-memory account even when it was not persisted.
        Broadcasts.sendPlayerAccountUpdated();
    }

    /**
     * Lazily fills currentAccount from the saved string, using the given activity to reach
     * preferences. Returns null when nothing is saved or when parsing throws JSONException; in the
     * latter case currentAccount stays null and the next call tries to parse again.
     */
    public static Player loadAccount(Activity activity) {
        if (currentAccount == null) {
            String input = Preferences.loadUserAccount(activity);
            if (input == null || input.length() == 0) {
                Logger.logError("There is no account saved!");
                return currentAccount;
            }
            try {
                currentAccount = parseAccount(input);
                Logger.logError("Parsed account from shared prefs!");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return currentAccount;
    }

    /**
     * Same lazy load as loadAccount, but takes its context from MainActivity's weak reference;
     * when that reference is missing or cleared it returns the in-memory value, possibly null,
     * without reading preferences.
     */
    public static Player getCachedAccount() {
        if (currentAccount == null && MainActivity.getActivityRef() != null && MainActivity.getActivityRef().get() != null) {
            String input = Preferences.loadUserAccount(MainActivity.getActivityRef().get());
            if (input == null || input.length() == 0) {
                return currentAccount;
            }
            try {
                currentAccount = parseAccount(input);
                Logger.logError("Parsed account from shared prefs!");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return currentAccount;
    }

    /**
     * Throws JSONException only from the fallback path, because every exception from the first
     * parser is caught and logged.
     */
    private static Player parseAccount(String input) throws JSONException {
        com.google.api.client.json.JsonFactory factory = new com.google.api.client.json.gson.GsonFactory();
        try {
            // Generic parse of the whole JSON string into Player; when it succeeds none of the
            // fallback code runs.
            Player output = factory.createJsonParser(input).parse(Player.class);
            Logger.logError("RESULT FROM FACTORY!");
            return output;
        } catch (Exception e) {
            Logger.logError("EXCEPTION FROM FACTORY!");
            e.printStackTrace();
            // Fallback rebuilds the player field by field. Each getString, getInt, getLong,
            // getDouble, getBoolean and getJSONObject call throws JSONException when its key is
            // missing or has the wrong type, which aborts the whole parse. Only gcmId,
            // playerContact, its three arrays, unlockedAvatars and its array are checked with has
            // and so may be absent.
            Player output = new Player();
            JSONObject obj = new JSONObject(input);
            output.setUserId(obj.getString("userId"));
            output.setFilterDisplayName(obj.getString("filterDisplayName"));
            output.setDisplayName(obj.getString("displayName"));
            output.setIconId(obj.getInt("iconId"));
            if (obj.has("gcmId"))
                output.setGcmId(obj.getString("gcmId"));
            output.setLastUpdated(obj.getLong("lastUpdated"));
            output.setRatingDeviation(obj.getDouble("ratingDeviation"));
            output.setComputerMatches(obj.getInt("computerMatches"));
            output.setComputerRank(obj.getInt("computerRank"));
            output.setRank10(obj.getInt("rank10"));
            output.setRank11(obj.getInt("rank11"));
            output.setRank12(obj.getInt("rank12"));
            output.setRank13(obj.getInt("rank13"));
            output.setRank14(obj.getInt("rank14"));
            output.setRank15(obj.getInt("rank15"));
            output.setRank16(obj.getInt("rank16"));
            output.setRank17(obj.getInt("rank17"));
            output.setRank18(obj.getInt("rank18"));
            output.setRank19(obj.getInt("rank19"));
            output.setRank20(obj.getInt("rank20"));
            output.setInGameCurrency(obj.getInt("inGameCurrency"));
            output.setExperienceLevel(obj.getInt("experienceLevel"));
            output.setCurrentExperience(obj.getInt("currentExperience"));
            output.setCurrentWinsInARow(obj.getInt("currentWinsInARow"));
            output.setBestWinsInARow(obj.getInt("bestWinsInARow"));
            output.setTotalMatches(obj.getInt("totalMatches"));
            output.setTotalWins(obj.getInt("totalWins"));
            output.setTotalLosses(obj.getInt("totalLosses"));
            output.setTotalDraws(obj.getInt("totalDraws"));
            output.setBestWord(obj.getString("bestWord"));
            output.setBestWordScore(obj.getInt("bestWordScore"));
            output.setLongestWord(obj.getString("longestWord"));
            output.setLongestWordScore(obj.getInt("longestWordScore"));
            output.setBestMatch(obj.getInt("bestMatch"));
            output.setBestTurn(obj.getInt("bestTurn"));
            output.setTimePlayedSeconds(obj.getInt("timePlayedSeconds"));
            output.setBadgeTopNotch(obj.getBoolean("badgeTopNotch"));
            output.setBadgeWinning(obj.getBoolean("badgeWinning"));
            output.setBadgeMonsterWord(obj.getBoolean("badgeMonsterWord"));
            output.setBadgeTimeOut(obj.getBoolean("badgeTimeOut"));
            output.setBadgeSpeedster(obj.getBoolean("badgeSpeedster"));
            output.setBadgeLeveller(obj.getBoolean("badgeLeveller"));
            output.setBadgeAchiever(obj.getBoolean("badgeAchiever"));
            // Achievements are nested twice: an object under "achievements" holds another object
            // of the same name, keyed by numeric id strings.
            JSONObject rawAchievements = obj.getJSONObject("achievements").getJSONObject("achievements");
            List<Achievement> achievements = new ArrayList<>();
            // Probes the 24 keys "1000000" to "1000023" in order. Absent keys are skipped and keys
            // outside that range are ignored, so the list holds at most 24 achievements, in
            // ascending key order.
            for (int i = 1000000; i < 1000024; i++) {
                if (rawAchievements.has(i + "")) {
                    Achievement achievement = new Achievement();
                    achievement.setCurrentProgress(rawAchievements.getJSONObject(i + "").getInt("currentProgress"));
                    achievement.setHasProgress(rawAchievements.getJSONObject(i + "").getBoolean("hasProgress"));
                    achievement.setId(rawAchievements.getJSONObject(i + "").getInt("id"));
                    achievement.setPoints(rawAchievements.getJSONObject(i + "").getInt("points"));
                    achievement.setTargetProgress(rawAchievements.getJSONObject(i + "").getInt("targetProgress"));
                    achievement.setTimeAchieved(rawAchievements.getJSONObject(i + "").getLong("timeAchieved"));
                    achievement.setAchieved(rawAchievements.getJSONObject(i + "").getBoolean("achieved"));
                    achievements.add(achievement);
                }
            }
            AchievementList achievementList = new AchievementList();
            achievementList.setItems(achievements);
            output.setAchievements(achievementList);

            // The lists start empty and are set on the player even when the contact object or one
            // of its arrays is absent, so callers get empty lists rather than null.
            PlayerContacts playerContacts = new PlayerContacts();
            List<PlayerSummary> banned = new ArrayList<>();
            List<PlayerSummary> recent = new ArrayList<>();
            List<PlayerSummary> friends = new ArrayList<>();
            // The key is singular here.
            if(obj.has("playerContact")) {
                JSONObject objPlayerContact = obj.getJSONObject("playerContact");
                if (objPlayerContact.has("friends")) {
                    JSONArray friendsArray = objPlayerContact.getJSONArray("friends");
                    for (int i = 0; i < friendsArray.length(); i++) {
                        JSONObject jsonObject = friendsArray.getJSONObject(i);
                        PlayerSummary summary = new PlayerSummary();
                        summary.setDisplayName(jsonObject.getString("displayName"));
                        summary.setIconId(jsonObject.getInt("iconId"));
                        summary.setUserId(jsonObject.getString("userId"));
                        friends.add(summary);
                    }
                }
                if (objPlayerContact.has("recentPlayers")) {
                    JSONArray recentArray = objPlayerContact.getJSONArray("recentPlayers");
                    for (int i = 0; i < recentArray.length(); i++) {
                        JSONObject jsonObject = recentArray.getJSONObject(i);
                        PlayerSummary summary = new PlayerSummary();
                        summary.setDisplayName(jsonObject.getString("displayName"));
                        summary.setIconId(jsonObject.getInt("iconId"));
                        summary.setUserId(jsonObject.getString("userId"));
                        recent.add(summary);
                    }
                }
                if (objPlayerContact.has("bannedPlayers")) {
                    JSONArray bannedArray = objPlayerContact.getJSONArray("bannedPlayers");
                    for (int i = 0; i < bannedArray.length(); i++) {
                        JSONObject jsonObject = bannedArray.getJSONObject(i);
                        PlayerSummary summary = new PlayerSummary();
                        summary.setDisplayName(jsonObject.getString("displayName"));
                        summary.setIconId(jsonObject.getInt("iconId"));
                        summary.setUserId(jsonObject.getString("userId"));
                        banned.add(summary);
                    }
                }
            }
            playerContacts.setBannedPlayers(banned);
            playerContacts.setRecentPlayers(recent);
            playerContacts.setFriends(friends);
            output.setPlayerContact(playerContacts);

            // Same rule as the contacts: a missing unlockedAvatars object or array yields an empty
            // avatar list, not null.
            UnlockedAvatars unlockedAvatars = new UnlockedAvatars();
            List<Integer> avatars = new ArrayList<>();
            if(obj.has("unlockedAvatars")) {
                JSONObject objUnlockedAvatars = obj.getJSONObject("unlockedAvatars");
                if(objUnlockedAvatars.has("unlockedAvatarsArray")) {
                    JSONArray avatarArray = objUnlockedAvatars.getJSONArray("unlockedAvatarsArray");
                    for (int i = 0; i < avatarArray.length(); i++) {
                        avatars.add(avatarArray.getInt(i));
                    }
                }
            }
            unlockedAvatars.setUnlockedAvatarsArray(avatars);
            output.setUnlockedAvatars(unlockedAvatars);

            return output;
        }
    }

    /**
     * The parameter shadows the static field, hence the class-qualified assignment below.
     */
    public static void setGcmToken(String gcmToken) {
        Logger.logError("Setting gcm token");
        if(gcmToken == null) {
            return;
        }
        AccountManager.gcmToken = gcmToken;
    }

    /**
     * Match caches are cleared first. Then setPlayerAccount nulls and saves the account and
     * broadcasts the change, the push token is dropped, and all preferences are cleared before the
     * remote sign-outs. When the weak reference is dead, setPlayerAccount changes nothing, so the
     * in-memory account stays set.
     */
    public static void signOut(WeakReference<ApplicationLifecycleActivity> activityWeakReference) {
        MatchCategoryMap.getInstance().clearCategories();
        MatchQueueList.getInstance().clear();
        AccountManager.setPlayerAccount(activityWeakReference, null);
        AccountManager.gcmToken = null;
        Preferences.clearPrefs(activityWeakReference.get());
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
    }
}
