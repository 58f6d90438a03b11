/*
 * Opens a named word database through SQLiteAssetHelper and answers queries against its
 * TABLE_WORDS table. hasWords and isWord test for a single matching row, and findWords loads every
 * word returned by a LetterTables query into a WordTrie. Each query runs while holding the read
 * lock and closes its cursor through try-with-resources. An SQLiteException turns into a false or
 * partly filled result.
 */
package se.dornemex.battlewords.game;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import se.dornemex.battlewords.data.solver.WordTrie;
import se.dornemex.battlewords.utility.log.Logger;

/**
 * This classes a wrapper for accessing the database.
 */

public class WordDatabase extends SQLiteAssetHelper {

    private final Lock readLock;
    private static HashSet<Character> letters = new HashSet<>();
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();

    public WordDatabase(Context context, String databaseName) {
        // The application context is passed, so the helper does not keep a shorter-lived caller
        // context reachable; 7 is the database version given to the helper.
        super(context.getApplicationContext(), databaseName, null, 7);
        readLock = rwLock.readLock();
    }

    public boolean hasWords() {
        long start = System.currentTimeMillis();
        boolean hasWords = false;
        readLock.lock();
        try {
            try (
                Cursor c = getReadableDatabase().rawQuery("SELECT WORD FROM TABLE_WORDS LIMIT 1", new String[]{})
            ) {
                // moveToFirst is true only when the LIMIT 1 query returned a row, so an empty
                // table gives false.
                hasWords = c.moveToFirst();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        } finally {
            readLock.unlock();
        }
        // The elapsed time is logged in seconds, e.g. 250 ms appears as 0.25.
        Logger.logDebug("DB exec time: " + (System.currentTimeMillis() - start) / 1000.0 + " seconds");
        return hasWords;
    }

    public boolean isWord(String word) {
        boolean result = false;
        // Only words of 2 to 10 characters are looked up; "a" or an 11-letter word returns false
        // without a query.
        if (word.length() <= 1 || word.length() > 10) {
            return false;
        }
        readLock.lock();
        try {
            try (Cursor c = getReadableDatabase().rawQuery("SELECT WORD FROM TABLE_WORDS WHERE WORD = ? LIMIT 1", new String[]{word})) {
                result = c.moveToFirst();
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        } finally {
            readLock.unlock();
        }
        return result;

    }

    /**
     * Collects all words returned by the query built from the given pattern.
     */

    public WordTrie findWords(String pattern, Integer letterTable) {

        WordTrie trie = new WordTrie();
        readLock.lock();
        try {
            try (
                    Cursor c = getReadableDatabase().rawQuery(LetterTables.buildWordQuery(pattern, letterTable), new String[]{})
            ) {
                while (c.moveToNext()) {
                    // If a query error stops the loop, the words inserted so far are still
                    // returned.
                    trie.insert(c.getString(c.getColumnIndex("WORD")));
                }
            } catch (SQLiteException e) {
                e.printStackTrace();

            }
        } finally {
            readLock.unlock();
        }
        return trie;
    }

}
