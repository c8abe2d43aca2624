/*
 * On the boot-completed broadcast, calls AlarmeReceiver.verificaAlarmes to re-register stored
 * appointment alarms, since AlarmManager alarms do not survive a device restart.
 */
package br.gov.branotor.projetosocialminas.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.gov.branotor.comum.util.LogUtils;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.LOGD("BootReceiver", "Boot ");
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            AlarmeReceiver alarmeReceiver = new AlarmeReceiver();
            alarmeReceiver.verificaAlarmes(context);
        }
    }


}
