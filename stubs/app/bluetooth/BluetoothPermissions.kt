// Stand-in for core-telecom's Bluetooth endpoint helper (named app.bluetooth.BluetoothPermissions in the tree): the tag its lookups log under.
package app.bluetooth

object BluetoothPermissions {
    const val LOG_TAG = "BluetoothPermissions"
}
