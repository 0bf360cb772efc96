// Stand-in for flutter_webrtc's AudioSwitchManager: b is its audio-device change listener, which logs the
// available devices and the selected one.
package com.cloudwebrtc.webrtc.audio

import android.util.Log

class AudioSwitchManager {
    companion object {
        @JvmStatic
        fun b(devices: List<wd.i_2>?, selected: wd.i_2?) {
            Log.i("AudioSwitchManager", "audioDevices: $devices, selected: $selected")
        }
    }
}
