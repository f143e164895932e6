/*
 * Stores each device reported by a legacy LE scan in the shared map, keyed by its advertised name
 * rather than its address.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import java.util.Map;

class LeDeviceScanCallback implements LeScanCallback {
    final BluetoothScanHandler owner;
    final Map devices;

    LeDeviceScanCallback(BluetoothScanHandler owner, Map devices) {
        this.owner = owner;
        this.devices = devices;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        if(device != null) {
            String deviceName = device.getName();
            // Unnamed devices are skipped, and when two devices share a name only the later one is
            // kept.
            if(!TextUtils.isEmpty(deviceName)) {
                this.devices.put(deviceName, device);
            }
        }

    }
}
