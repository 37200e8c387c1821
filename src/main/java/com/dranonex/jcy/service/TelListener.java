/*
 * Logs phone call state changes under the TelephoneState tag. Idle, ringing and off-hook each log
 * their own name, while any other state logs nothing inside the switch; after the switch, every
 * callback logs the number as well.
 */
package com.dranonex.jcy.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

public class TelListener extends PhoneStateListener {

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Each of the three known constants maps to one log line, and unknown states fall through
        // to default without logging anything.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                Log.i("TelephoneState", "IDLE");
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                Log.i("TelephoneState", "RINGING");
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                Log.i("TelephoneState", "OFFHOOK");
                break;
            default:
                break;

        }
        // Runs for every state, including ones the switch ignores, and String.valueOf turns a null
        // number into the text "null" instead of throwing.
        Log.i("TelephoneState", String.valueOf(incomingNumber));
    }
}
