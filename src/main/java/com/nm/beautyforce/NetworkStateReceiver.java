/*
 * Keeps the global Constants.IS_ONLINE flag in step with each broadcast received, using
 * Utils.isNetAvailable to judge the connection.
 */
package com.nm.beautyforce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

public class NetworkStateReceiver extends BroadcastReceiver {

    static NetworkStateReceiver receiverObj;

    public static NetworkStateReceiver getInstance(){
        return receiverObj;
    }
    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Only going online sends the local 'connectivity_changed' broadcast. Going offline just
        // clears the flag, so code learns of it only by reading IS_ONLINE.
        if(Utils.getInstance().isNetAvailable(context))
        {
            Log.d("network_state", "onReceive: avaialable ");
            Constants.IS_ONLINE = true;
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("connectivity_changed"));
        }
        else
        {
            Log.d("network_state", "onReceive: not avaialable ");
            Constants.IS_ONLINE = false;
        }
    }
}
