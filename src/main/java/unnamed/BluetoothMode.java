/*
 * Scan styles; BluetoothScanner.detectMode returns NORMAL, BLE or NEW_BLE.
 */
package unnamed;

public enum BluetoothMode {
    NORMAL,
    BLE,
    BluetoothType,
    NEW_BLE;
}
