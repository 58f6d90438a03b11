/*
 * Extracts a language's word database from a 7z asset into the app's databases directory, and
 * checks whether an extracted copy can be used. databaseExists looks for the file and opens it
 * through WordDatabase to confirm it holds at least one word, deleting it when it does not.
 * unpackDatabase records the language in a shared static list and runs the extraction on
 * AsyncTask's thread pool. When the extraction ends, it removes that entry and reports through the
 * callback, so the same language cannot be unpacked twice at once. Both methods derive the file
 * name from the language id through getDatabaseFileName.
 */
package se.dornemex.battlewords.game;

import android.content.Context;
import android.os.AsyncTask;

import com.hzy.lib7z.ExtractCallback;
import com.hzy.lib7z.Z7Extractor;

import java.io.File;
import java.util.ArrayList;

import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.battlewords.server.callbacks.ResultCallback;
import se.dornemex.battlewords.server.callbacks.ServerTask;
import se.dornemex.battlewords.utility.log.Logger;

public class DatabaseUnpacker {

    /**
     * Languages, stored as their id strings, whose extraction has started and not yet reported; an
     * entry is added before the task starts and removed in handleResult.
     */
    private static ArrayList<String> unpackingDatabases = new ArrayList<>();

    public static boolean databaseExists(Context context, Integer language) {
        try {
            // The path is built from getDatabaseFileName, while the WordDatabase below is opened
            // with LanguageResources.getDatabaseName; for each of the nine language ids both give
            // the same name.
            File databaseFile = new File(context.getApplicationInfo().dataDir +
                    "/databases/" + getDatabaseFileName(language));
            if (!databaseFile.exists()) {
                return false;
            } else {
                WordDatabase database = new WordDatabase(context, LanguageResources.getDatabaseName(language));
                // A file that exists but returns no row from TABLE_WORDS, or whose query fails, is
                // removed, so the caller sees false and can unpack again.
                if (!database.hasWords()) {
                    Logger.logError("Deleting corrupt database");
                    databaseFile.delete();
                    return false;
                }

            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static void unpackDatabase(final Context context, final Integer language, final ResultCallback<Boolean, Boolean> callback) {

        // A second unpack of the same file would write it while the first one does, so it is
        // refused and its caller told.
        if (unpackingDatabases.contains(language.toString())) {
            Logger.logError("Already unpacking this database, please stand by");
            callback.onFailure(false);
            return;
        }
        unpackingDatabases.add(language.toString());
        final String databaseName = getDatabaseFileName(language);
        final String DATABASES_DIR = context.getApplicationInfo().dataDir + "/databases/";

        // Captured before the task starts, so the logged duration covers the whole background
        // extraction as well as the wait to be scheduled.
        final Long startTime = System.currentTimeMillis();

        new ServerTask<Boolean>() {

            // This task's own outcome, so that another language's unpack does not overwrite it.
            private boolean unpackSucceeded;

            @Override
            protected Boolean doInBackground(Void... params) {
                // Extracts, for example, the asset databases/db_german.7z for id 13. The result is
                // whatever unpackSucceeded holds when this call returns: each extracted entry sets
                // it true and each error sets it false, so the last callback decides, and no
                // callback at all leaves the default false.
                Z7Extractor.extractAsset(
                        context.getAssets(),
                        "databases/" + databaseName + ".7z",
                        DATABASES_DIR,
                        new ExtractCallback() {

                            @Override
                            public void onProgress(String name, long size) {
                                Logger.logError("onNext: " + name);
                                unpackSucceeded = true;
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                Logger.logError("Error: " + message);
                                unpackSucceeded = false;
                            }
                        }
                );
                return unpackSucceeded;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                handleResult(result);
            }

            // Frees the language's slot first, so a later call can retry even after a failure. A
            // null or false result both report onFailure(false); only true logs the elapsed
            // milliseconds and reports onSuccess(true).
            protected void handleResult(Boolean result) {
                if (unpackingDatabases.contains(language.toString())) {
                    unpackingDatabases.remove(language.toString());
                }
                if (result == null) {
                    callback.onFailure(false);
                } else if (!result) {
                    callback.onFailure(false);
                } else {
                    Logger.logError("Took " + (System.currentTimeMillis() - startTime) + " ms to unpack database");
                    callback.onSuccess(true);
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    /**
     * Maps a language id to the base name shared by the asset and the extracted file, e.g. SWEDISH
     * (11) gives db_swedish; any id outside the nine falls back to db_english.
     */
    private static String getDatabaseFileName(int language) {
        switch (language) {
            case LanguageResources.AMERICAN_ENGLISH:
                return "db_english";
            case LanguageResources.SWEDISH:
                return "db_swedish";
            case LanguageResources.NORWEGIAN:
                return "db_norwegian";
            case LanguageResources.GERMAN:
                return "db_german";
            case LanguageResources.DANISH:
                return "db_danish";
            case LanguageResources.ITALIAN:
                return "db_italian";
            case LanguageResources.FRENCH:
                return "db_french";
            case LanguageResources.SPANISH:
                return "db_spanish";
            case LanguageResources.PORTUGUESE:
                return "db_portuguese";
            default:
                return "db_english";
        }

    }


}
