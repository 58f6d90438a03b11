/*
 * Holds the mutable state of one game: a list of words with their scores, timing values, and
 * counters for moves, hits, clicks and penalties. The countdown is driven by tick, which lowers
 * timeLeft and raises the moves and hits counters, while addTime extends it and records the extra
 * seconds separately. getMaxScore and getMaxWordLength scan the word list, and the remaining
 * members are plain accessors for reading and setting values. deckType, seed and language stay
 * null until their setters run.
 */
package se.dornemex.battlewords.game;

import java.util.ArrayList;
import java.util.List;

/**
 * This class holds the state of the board
 */

public class GameState {

    /**
     * Scans every entry and keeps the highest score, e.g. scores 3, 7 and 5 give 7. An empty list,
     * or one whose scores are all zero or below, gives 0. Each score must be non-null, because it
     * is unboxed for the comparison.
     */
    public int getMaxScore() {
        int max = 0;
        for (WordScore w : words) {
            if (w.score > max) {
                max = w.score;
            }
        }
        return max;
    }

    /**
     * An immutable pair of a word and its score; toString joins them with a space, e.g. "horse 5".
     */
    public static class WordScore {
        public String getWord() {
            return word;
        }

        public Integer getScore() {
            return score;
        }

        private final String word;
        private final Integer score;

        public WordScore(String word, Integer score) {
            this.word = word;
            this.score = score;
        }

        @Override
        public String toString() {
            return word + " " + score;
        }
    }

    /**
     * Returns the length of the longest word, e.g. "cat" and "horse" give 5; an empty list gives
     * 0.
     */
    public int getMaxWordLength() {
        int max = 0;
        for (WordScore w : words) {
            if (w.word.length() > max) {
                max = w.word.length();
            }
        }
        return max;
    }

    /**
     * Words paired with their scores.
     */

    List<WordScore> words = new ArrayList<>();

    private Boolean hintsEnabled = false;
    private Integer score = 0;
    private Long startTime = 0L;
    private Boolean hintUsed = false;
    private Boolean solved = false;
    private Long totalTime = 0L;
    private Long bestTime = 0L;
    /**
     * Seconds left in the countdown, starting at 60; tick lowers it by one and addTime raises it.
     */
    private Integer timeLeft = 60;

    private Integer moves = 0;

    private Integer hits = 0;

    private Integer extraTime = 0;

    private Integer limit = 10;

    private Integer penalties = 0;
    private Integer clicks = 0;
    private Boolean active = false;
    private Boolean muted = false;
    private Boolean timedOut = false;
    private Integer deckType;
    private Long seed;
    private Integer language;

    /**
     * Returns the live list rather than a copy, so callers that add entries change what
     * getMaxScore and getMaxWordLength see.
     */
    public List<WordScore> getWords() {
        return words;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getScore() {
        return score;
    }

    public void setHintUsed(Boolean hintUsed) {
        this.hintUsed = hintUsed;
    }

    public Boolean isHintUsed() {
        return hintUsed;
    }

    public Boolean isSolved() {
        return solved;
    }

    public void setTotalTime(Long time) {
        this.totalTime = time;
    }

    public Long getTotalTime() {
        return totalTime;
    }

    public void setTimeLeft(Integer time) {
        this.timeLeft = time;
    }

    public Integer getTimeLeft() {
        return timeLeft;
    }

    public Integer getHits() {
        return hits;
    }

    public Integer getExtraTime() {
        return extraTime;
    }

    public void setMoves(Integer moves) {
        this.moves = moves;
    }

    public Integer getMoves() {
        return moves;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public Integer getLimit() {
        return limit;
    }

    public Integer getPenalties() {
        return penalties;
    }

    public Integer getClicks() {
        return clicks;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public Boolean isActive() {
        return active;
    }

    public Boolean isTimedOut() {
        return timedOut;
    }

    /**
     * Raises both values by the same amount, e.g. timeLeft 60 and addTime(15) give 75 with
     * extraTime 15, so extraTime keeps the total granted across calls.
     */
    public void addTime(int seconds) {
        timeLeft += seconds;
        extraTime += seconds;
    }

    public void addPenalty(int penalty) {
        penalties += penalty;
    }

    public void recordClick() {
        clicks++;
    }

    /**
     * Counts down the time left, flagging a time-out once it runs out.
     */
    public void tick() {
        // Example: with timeLeft at 1, this makes it 0 and the check below sets timedOut. No
        // method here clears the flag, so it stays set even if addTime later lifts timeLeft above
        // 0.
        timeLeft--;
        if (timeLeft <= 0) {
            timedOut = true;
        }
        // moves and hits rise on every tick, whether or not the time has run out.
        moves++;
        hits++;
    }

    public void markSolved() {
        solved = true;
    }

    public void setDeckType(Integer deckType) {
        this.deckType = deckType;
    }

    public Integer getDeckType() {
        return deckType;
    }

    public void setSeed(Long seed) {
        this.seed = seed;
    }

    public Long getSeed() {
        return seed;
    }

    public void setLanguage(Integer language) {
        this.language = language;
    }

    public Integer getLanguage() {
        return language;
    }


}
