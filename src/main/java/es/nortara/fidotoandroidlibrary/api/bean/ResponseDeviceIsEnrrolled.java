/*
 * Holds one flag saying whether the device is enrolled; it is false until set.
 */
package es.nortara.fidotoandroidlibrary.api.bean;

public class ResponseDeviceIsEnrrolled  extends ErrorFido{

	boolean isEnrrolled;

	public boolean isEnrrolled() {
		return isEnrrolled;
	}

	public void setEnrrolled(boolean enrrolled) {
		isEnrrolled = enrrolled;
	}
}
