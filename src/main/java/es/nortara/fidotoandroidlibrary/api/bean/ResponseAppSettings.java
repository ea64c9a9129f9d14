/*
 * Holds the maximum number of devices a user may have, as an int that defaults to zero.
 */
package es.nortara.fidotoandroidlibrary.api.bean;

public class ResponseAppSettings extends ErrorFido{

	int maxDevicesNumberByUser;

	public int getMaxDevicesNumberByUser() {
		return maxDevicesNumberByUser;
	}

	public void setMaxDevicesNumberByUser(int maxDevicesNumberByUser) {
		this.maxDevicesNumberByUser = maxDevicesNumberByUser;
	}
}
