/*
 * Stores devices reported by the newer LE scanner in the shared map under their advertised name,
 * then passes each result on to the base callback.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.text.TextUtils;

import java.util.Map;

class ScanResultCallback extends ScanCallback {
    final BluetoothScanHandler owner;
    final Map devices;

    ScanResultCallback(BluetoothScanHandler owner, Map devices) {
        this.owner = owner;
        this.devices = devices;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        BluetoothDevice device = result.getDevice();
        if(device != null) {
            String deviceName = device.getName();
            result.getRssi();
            // Devices with no name are skipped, and a name seen again replaces the stored device.
            if(!TextUtils.isEmpty(deviceName)) {
                this.devices.put(deviceName, device);
            }
        }

        super.onScanResult(callbackType, result);
    }
}
