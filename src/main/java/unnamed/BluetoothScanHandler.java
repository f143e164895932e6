/*
 * Builds the one scan listener that matches a BluetoothMode and wires it to a shared device map,
 * which the listener fills as devices are reported. Callers read the mode and then hand the
 * matching getter's object to the adapter's discovery or scan call.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;

import java.util.Map;

public class BluetoothScanHandler {
    private BluetoothMode mode;
    private ScanCallback scanCallback;
    private LeScanCallback leScanCallback;
    private BroadcastReceiver receiver;

    @SuppressLint("NewApi")
    public BluetoothScanHandler(BluetoothMode mode, Map devices) {
        this.mode = mode;
        // Only the listener for the given mode is created, and the other two fields stay null;
        // BluetoothType creates none.
        switch(mode) {
            case NORMAL:
                this.receiver = new DeviceFoundReceiver(this, devices);
                break;
            case BLE:
                this.leScanCallback = new LeDeviceScanCallback(this, devices);
                break;
            case NEW_BLE:
                this.scanCallback = new ScanResultCallback(this, devices);
        }

    }

    public BluetoothMode getMode() {
        return this.mode;
    }

    public LeScanCallback getLeScanCallback() {
        return this.leScanCallback;
    }

    public ScanCallback getScanCallback() {
        return this.scanCallback;
    }

    public BroadcastReceiver getReceiver() {
        return this.receiver;
    }
}
