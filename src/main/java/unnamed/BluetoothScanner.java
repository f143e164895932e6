/*
 * Wraps the default Bluetooth adapter in a process-wide singleton and runs a blocking, polling
 * scan for known devices. scanInternal first waits for the adapter to be on. It then starts
 * classic discovery, a legacy LE scan or a newer LE scan, depending on which callback is given.
 * After that it polls the foundDevices map until a wanted address appears or time runs out.
 * scanInternal only clears and reads that map, so finding a device needs entries put in through
 * getFoundDevices; the map is synchronized so concurrent writers and the polling loop can share
 * it.
 */
package unnamed;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothAdapter.LeScanCallback;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.os.Build;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BluetoothScanner {
    /**
     * Timing for scanInternal in 100 ms steps: about 3 s to wait for the adapter and about 20 s of
     * polling.
     */
    private final int shortTimeoutMs = 3000;
    private final int longTimeoutMs = 20000;
    private final int pollIntervalMs = 100;
    private static BluetoothScanner instance;

    /**
     * Null when the device has no Bluetooth adapter; isEnabled, ensureEnabled and the start and
     * stop methods then return false.
     */
    private BluetoothAdapter bluetoothAdapter = null;
    private Map foundDevices = null;

    private BluetoothScanner() {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.foundDevices = Collections.synchronizedMap(new HashMap());
    }

    public static BluetoothScanner getInstance() {
        if(instance == null) {
            instance = new BluetoothScanner();
        }

        return instance;
    }

    public BluetoothMode detectMode(Context context) {
        // A null context gives NORMAL. With the LE hardware feature, SDK 21 or later gives NEW_BLE
        // and older releases give BLE; without the feature the result is NORMAL.
        return context != null && context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")?(Build.VERSION.SDK_INT >= 21?BluetoothMode.NEW_BLE:BluetoothMode.BLE):BluetoothMode.NORMAL;
    }

    public boolean isEnabled() {
        return this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled();
    }

    public boolean ensureEnabled() {
        // Turns the adapter on only if it is off. A true from enable means switching on has
        // started, so isEnabled can still be false for a moment, which is why scanInternal polls.
        return this.bluetoothAdapter != null && (this.isEnabled() || this.bluetoothAdapter.enable());
    }

    public boolean disableAdapter() {
        boolean result = false;
        if(this.isEnabled()) {
            int count = 0;

            // At most two attempts: a false return or an exception on the first try leads to a
            // second, and an exception on the second returns false.
            while(!result && count < 2) {
                try {
                    result = this.bluetoothAdapter.disable();
                } catch (Exception e) {
                    if(count == 1) {
                        return result;
                    }
                }

                ++count;
            }
        }

        return result;
    }

    public String getAddress() {
        return this.bluetoothAdapter.getAddress();
    }

    public boolean startDiscovery() {
        return this.isEnabled() && this.bluetoothAdapter.startDiscovery();
    }

    @TargetApi(18)
    public boolean startLeScan(LeScanCallback callback) {
        boolean result = false;
        if(this.isEnabled()) {
            // The adapter's own result is not used, so true only means the call was made while the
            // adapter was enabled.
            this.bluetoothAdapter.startLeScan(callback);
            result = true;
        }

        return result;
    }

    @TargetApi(21)
    public boolean startScan(ScanCallback callback) {
        boolean result = false;
        if(this.isEnabled()) {
            // getBluetoothLeScanner can return null when Bluetooth is off, and that case yields
            // false.
            BluetoothLeScanner scanner = this.bluetoothAdapter.getBluetoothLeScanner();
            if(scanner != null) {
                scanner.startScan(callback);
                result = true;
            }
        }

        return result;
    }

    public boolean cancelDiscovery() {
        return this.isEnabled() && this.bluetoothAdapter.cancelDiscovery();
    }

    @TargetApi(18)
    public boolean stopLeScan(LeScanCallback callback) {
        boolean result = false;
        if(this.isEnabled()) {
            this.bluetoothAdapter.stopLeScan(callback);
            result = true;
        }

        return result;
    }

    @TargetApi(21)
    public boolean stopScan(ScanCallback callback) {
        boolean result = false;
        if(this.isEnabled()) {
            BluetoothLeScanner scanner = this.bluetoothAdapter.getBluetoothLeScanner();
            if(scanner != null) {
                scanner.stopScan(callback);
                result = true;
            }
        }

        return result;
    }

    public Map getFoundDevices() {
        return this.foundDevices;
    }

    public int scanForDevices(List addresses) {
        return this.scanInternal(addresses, null, null);
    }

    public int scanForDevices(List addresses, LeScanCallback callback) {
        return this.scanInternal(addresses, callback, null);
    }

    public int scanForDevices(List addresses, ScanCallback callback) {
        return this.scanInternal(addresses, null, callback);
    }

    // Returns 0 if a listed device was found, 1 if the adapter was not enabled in time,
    // 2 if the scan could not be started and 3 if the scan timed out.
    private int scanInternal(List addresses, LeScanCallback leScanCallback, ScanCallback scanCallback) {
        boolean result;
        // Entries from an earlier scan are dropped, so only devices seen in this run count.
        this.foundDevices.clear();
        int timeCounter = pollIntervalMs;

        // Wait phase: the counter starts at 100, so sleeps happen at 100 through 3000 and the 31st
        // check, at 3100, returns 1 after about 3 s. Even an already enabled adapter costs one 100
        // ms sleep.
        do {
            result = this.isEnabled();
            if(timeCounter > shortTimeoutMs) {
                return 1;
            }

            try {
                Thread.sleep(pollIntervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            timeCounter += pollIntervalMs;
        } while(!result);

        timeCounter = pollIntervalMs;
        // With neither callback, classic discovery runs. Only leScanCallback selects a legacy LE
        // scan, and only scanCallback selects the newer scanner; passing both returns 2.
        if(leScanCallback == null && scanCallback == null) {
            if(!this.startDiscovery()) {
                return 2;
            }
        } else if(leScanCallback != null && scanCallback == null) {
            if(!this.startLeScan(leScanCallback)) {
                return 2;
            }
        } else if(leScanCallback != null) {
            return 2;
        } else if(!this.startScan(scanCallback)) {
            return 2;
        }

        // Poll phase: 200 checks at counters 100 through 20000, about 20 s. Each check walks the
        // whole address list, and the first listed address present as a key returns 0.
        while(timeCounter <= longTimeoutMs) {
            Iterator iterator = addresses.iterator();

            while(iterator.hasNext()) {
                String address = (String)iterator.next();
                if(this.foundDevices.containsKey(address)) {
                    return 0;
                }
            }

            try {
                Thread.sleep(pollIntervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            timeCounter += pollIntervalMs;
        }

        return 3;
    }
}
