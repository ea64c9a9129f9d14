/*
 * Pairs a device identifier with a display name in two public fields set by the constructor.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

public class Device {
    public String deviceId;
    public String deviceName;
    public Device(String  pDeviceId, String pDeviceName) {
        this.deviceId = pDeviceId;
        this.deviceName = pDeviceName;

    }

}
