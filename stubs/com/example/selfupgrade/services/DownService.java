// Stand-in for the self-upgrade module's DownService: a plain service with no upgrade to fetch, so it stops itself.
package com.example.selfupgrade.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
