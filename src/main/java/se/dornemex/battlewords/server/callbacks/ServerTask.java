/*
 * AsyncTask base taking no parameters and reporting no progress, returning Result.
 */
package se.dornemex.battlewords.server.callbacks;

import android.os.AsyncTask;

public abstract class ServerTask<Result> extends AsyncTask<Void, Void, Result> {
}
