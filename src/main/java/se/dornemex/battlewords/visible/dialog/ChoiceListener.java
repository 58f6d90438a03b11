/*
 * Callback the dialogs use to report the pressed button's code.
 */
package se.dornemex.battlewords.visible.dialog;

public interface ChoiceListener<T> {
    void onResult(T result);
}
