package se.dornemex.battlewords.interfacez;

/**
 * Receives score and weight changes; weights arrive as one float array per call.
 */
public interface StatsListener {
    void onWeightsChanged(float[] weights);

    void onScoreChanged(int score);

    void onReset();
}
