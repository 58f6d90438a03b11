/*
 * Serializable record of one player's turn: the scored words with their values, counters, per-turn
 * flags and derived statistics. setWordList both stores the words and folds them into lettersUsed,
 * longestWord and bestWord. getScore, the accuracy methods and getLettersPerWord instead recompute
 * from the current list on each call. Because the fold adds to whatever totals are already held,
 * call order matters: calling setLettersUsed after setWordList replaces the folded letter count.
 */
package se.dornemex.battlewords.server.local;

import com.game.matchapi.model.WordScore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MatchTurn implements Serializable {

    /**
     * The list starts empty, so the statistics methods return zero results before setWordList is
     * called.
     */
    List<WordScore> wordList = new ArrayList<>();
    Integer turnId;
    Integer numberOfAttempts = 0;
    Integer lettersUsed = 0;
    Integer bestWordScore = 0;
    Integer longestWordScore = 0;
    Integer timePlayed = 0;
    String bestWord = "";
    String longestWord = "";
    String playerId = "";
    Boolean bonusCardsAchievement = false;
    Boolean speedyGonzales = false;
    Boolean petty = false;

    public List<WordScore> getWordList() {
        return wordList;
    }

    public Integer getTurnId() {
        return turnId;
    }

    public void setTurnId(Integer turnId) {
        this.turnId = turnId;
    }

    public Integer getNumberOfAttempts() {
        return numberOfAttempts;
    }

    public void setNumberOfAttempts(Integer numberOfAttempts) {
        this.numberOfAttempts = numberOfAttempts;
    }

    public Integer getLettersUsed() {
        return lettersUsed;
    }

    public void setLettersUsed(Integer lettersUsed) {
        this.lettersUsed = lettersUsed;
    }

    public Integer getBestWordScore() {
        return bestWordScore;
    }

    public void setBestWordScore(Integer bestWordScore) {
        this.bestWordScore = bestWordScore;
    }

    public Integer getLongestWordScore() {
        return longestWordScore;
    }

    public void setLongestWordScore(Integer longestWordScore) {
        this.longestWordScore = longestWordScore;
    }

    public Integer getTimePlayed() {
        return timePlayed;
    }

    public void setTimePlayed(Integer timePlayed) {
        this.timePlayed = timePlayed;
    }

    public String getBestWord() {
        return bestWord;
    }

    public void setBestWord(String bestWord) {
        this.bestWord = bestWord;
    }

    public String getLongestWord() {
        return longestWord;
    }

    public void setLongestWord(String longestWord) {
        this.longestWord = longestWord;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public Boolean getBonusCardsAchievement() {
        return bonusCardsAchievement;
    }

    public void setBonusCardsAchievement(Boolean bonusCardsAchievement) {
        this.bonusCardsAchievement = bonusCardsAchievement;
    }

    public Boolean getSpeedyGonzales() {
        return speedyGonzales;
    }

    public void setSpeedyGonzales(Boolean speedyGonzales) {
        this.speedyGonzales = speedyGonzales;
    }

    public Boolean getPetty() {
        return petty;
    }

    public void setPetty(Boolean petty) {
        this.petty = petty;
    }

    /**
     * Each word is folded into the existing totals rather than recomputed from scratch:
     * lettersUsed accumulates, and a word replaces longestWord or bestWord only when it is
     * strictly longer or higher, so the first of equal words wins. Example: CAT=5 then DOGS=5 adds
     * 7 to lettersUsed, sets longestWord to DOGS with score 5, and keeps bestWord as CAT because 5
     * does not beat 5.
     */
    public void setWordList(ArrayList<WordScore> wordList) {
        this.wordList = wordList;
        for (WordScore wordScore : wordList) {
            lettersUsed += wordScore.getWord().length();
            if (wordScore.getWord().length() > longestWord.length()) {
                longestWordScore = wordScore.getValue();
                longestWord = wordScore.getWord();
            }
            if (wordScore.getValue() > bestWordScore) {
                bestWordScore = wordScore.getValue();
                bestWord = wordScore.getWord();
            }
        }
    }

    public Integer getScore() {
        int score = 0;

        for (WordScore wordScore : wordList) {
            score += wordScore.getValue();
        }

        return score;
    }

    /**
     * Accepted words divided by numberOfAttempts as a percentage, with one decimal in US format;
     * for example, 3 words from 4 attempts gives "75.0". An empty list returns "0" without
     * dividing.
     */
    public String getAccuracy() {
        float accuracy = 0f;

        if (wordList.size() == 0)
            return "0";

        accuracy = (float) wordList.size() / numberOfAttempts * 100.0f;
        return String.format(Locale.US, "%.1f", accuracy);
    }

    /**
     * Same ratio as getAccuracy but unrounded, and it returns 0.0 for an empty list.
     */
    public Float getAccuracyF() {
        float accuracy = 0f;

        if (wordList.size() == 0)
            return 0.0f;

        accuracy = (float) wordList.size() / numberOfAttempts * 100.0f;
        return accuracy;
    }

    /**
     * lettersUsed divided by the word count, with one decimal; for example, 7 letters over 2 words
     * gives "3.5". It reads the lettersUsed field, so it reflects any value set directly.
     */
    public String getLettersPerWord() {
        float lpw = 0f;

        if (getAmountOfWords() == 0)
            return "0";

        lpw = (float) getLettersUsed() / (float) getAmountOfWords();
        return String.format(Locale.US, "%.1f", lpw);
    }

    public Integer getAmountOfWords() {
        return wordList.size();
    }

}
