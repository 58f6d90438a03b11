package se.dornemex.battlewords.utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns telephony state broadcasts into start, end and missed-call callbacks by comparing each new
 * state with the one seen last.
 */
public abstract class PhonecallReceiver extends BroadcastReceiver {

    // Kept static so the call state survives between receiver instances
    private static int lastState = TelephonyManager.CALL_STATE_IDLE;
    private static String phoneNumber;
    private static Date callStartTime;
    private static boolean wasIncoming;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Expects the intent to carry extras with a state string. A string matching none of the
        // three constants leaves state at 0, which equals CALL_STATE_IDLE.
        String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
        int state = 0;

        if(stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)){
            state = TelephonyManager.CALL_STATE_IDLE;
        }
        else if(stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        }
        else if(stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)){
            state = TelephonyManager.CALL_STATE_RINGING;
        }


        onCallStateChanged(context, state);
    }

    //Derived classes should override these to respond to specific events of interest
    protected void onIncomingCallStarted(Context ctx, String number, Date start){}
    protected void onOutgoingCallStarted(Context ctx, String number, Date start){}
    protected void onIncomingCallEnded(Context ctx, String number, Date start, Date end){}
    protected void onOutgoingCallEnded(Context ctx, String number, Date start, Date end){}
    protected void onMissedCall(Context ctx, String number, Date start){}

    //Deals with actual events
    public void onCallStateChanged(Context context, int state){

        // Repeats of the same state are dropped, so each transition fires at most one callback.
        if(lastState == state){
            //No change
            return;
        }

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                wasIncoming = true;
                callStartTime = new Date();
                // An incoming start always passes an empty number. phoneNumber is never assigned
                // in this class.
                onIncomingCallStarted(context, "", callStartTime);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //Transition of ringing->offhook are pickups of incoming calls.  Nothing done on them
                if(lastState != TelephonyManager.CALL_STATE_RINGING){
                    wasIncoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(context, phoneNumber, callStartTime);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                //Went to idle-  this is the end of a call.  What type depends on previous state(s)
                if(lastState == TelephonyManager.CALL_STATE_RINGING){
                    //Ring but no pickup-  a miss
                    onMissedCall(context, phoneNumber, callStartTime);
                }
                else
                {
                    // wasIncoming is kept from the RINGING or OFFHOOK that began the call and
                    // picks which end callback fires.
                    if(wasIncoming){
                        onIncomingCallEnded(context, phoneNumber, callStartTime, new Date());
                    }
                    else{
                        onOutgoingCallEnded(context, phoneNumber, callStartTime, new Date());
                    }
                }
                break;
        }
        // Set only after the switch, so the cases above still compare against the previous state.
        lastState = state;
    }


}
