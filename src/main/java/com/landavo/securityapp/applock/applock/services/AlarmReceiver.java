/*
 * For any broadcast delivered to this receiver, calls AppLockUtilities.startSercice with the
 * receiving context and true, ignoring the intent's contents.
 */
package com.landavo.securityapp.applock.applock.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.landavo.securityapp.applock.applock.Utils.AppLockUtilities;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent)
    {
        AppLockUtilities.startSercice(context, true);
    }

}
