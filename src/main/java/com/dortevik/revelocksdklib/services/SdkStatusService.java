package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

/** The SDK's state for the host app: started or not, and whether every id needed to send is set. */
@Injectable
public class SdkStatusService {
    public final ConfigState configState;

    @Inject
    public SdkStatusService(ConfigState configState) {
        this.configState = configState;
    }

    public SdkStatus getStatus(ServiceState state) {
        return new SdkStatus(state, configState.isReady());
    }

    public static class SdkStatus {
        public final ServiceState state;
        public final boolean sending;

        public SdkStatus(ServiceState state, boolean sending) {
            this.state = state;
            this.sending = sending;
        }
    }
}
