/*
 * Receives classic discovery broadcasts and stores each found device in the shared map keyed by
 * its hardware address, so an address-based lookup can see it.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;

class DeviceFoundReceiver extends BroadcastReceiver {
    final BluetoothScanHandler owner;
    final Map devices;

    DeviceFoundReceiver(BluetoothScanHandler owner, Map devices) {
        this.owner = owner;
        this.devices = devices;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored. A device with no address, or an empty one, is not stored, and
        // a repeated address replaces the earlier entry.
        if("android.bluetooth.device.action.FOUND".equals(intent.getAction())) {
            BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            if(device != null) {
                String address = device.getAddress();
                if(!TextUtils.isEmpty(address)) {
                    this.devices.put(address, device);
                }
            }
        }

    }
}
