/*
 * Concrete PhonecallReceiver whose five call-event hooks each only write a fixed label through
 * Logger.logError, ignoring the context, number and times they receive. PhonecallReceiver's
 * onCallStateChanged decides which hook runs from the broadcast call-state transitions.
 */
package se.dornemex.battlewords.utility;

import android.content.Context;

import java.util.Date;

import se.dornemex.battlewords.utility.log.Logger;

public class CallReceiver extends PhonecallReceiver {

    @Override
    protected void onIncomingCallStarted(Context ctx, String number, Date start){
        Logger.logError("onIncomingCallStarted");
    }

    @Override
    protected void onOutgoingCallStarted(Context ctx, String number, Date start) {
        Logger.logError("onIncomingCallStarted");
    }

    @Override
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end) {
        Logger.logError("onIncomingCallEnded");
    }
    @Override
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end) {
        Logger.logError("onOutgoingCallEnded");
    }

    @Override
    protected void onMissedCall(Context ctx, String number, Date start) {
        Logger.logError("onMissedCall");
    }
}
