/*
 * Generic callback delivering either a success value T or an error K.
 */
package se.dornemex.battlewords.server.callbacks;

public interface ResultCallback<T, K> {

    void onSuccess(T response);

    void onFailure(K error);
}
