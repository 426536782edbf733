/*
 * Keeps no state: each start forwards one empty Message, then stops only that start id and returns
 * START_NOT_STICKY, so the system won't restart it after killing it.
 */
package service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Started by a thermostat screen's refresh alarm: tells the screen, through the Messenger it put
 * in the "MESSENGER" extra, that the refresh time has come, then stops.
 */
public class DeviceRefreshService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or a missing extra leaves nobody to tell, but the service still stops.
        Messenger messenger = intent != null ? (Messenger) intent.getParcelableExtra("MESSENGER") : null;
        if (messenger != null) {
            try {
                messenger.send(Message.obtain());
            } catch (RemoteException e) {
                // The send fails when the receiving side is gone; the error is only printed.
                e.printStackTrace();
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
