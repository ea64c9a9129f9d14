/*
 * Builds a device-integrity event stamped with the corrected clock time, combining the root
 * detector's compromised check with the emulator detector's check. The detectors are called each
 * time createSessionInfo runs, and this class keeps no state of its own besides its three
 * collaborators.
 */
package com.dortevik.revelocksdklib.services;

import com.dortevik.revelocksdklib.models.IntegrityEvent;
import com.dortevik.revelocksdklib.utils.di.Inject;
import com.dortevik.revelocksdklib.utils.di.Injectable;

@Injectable
public class SessionInfoProvider {
    public final RootDetector userRepository;
    public final EmulatorDetector deviceRepository;
    public final ServerTime clock;

    @Inject
    public SessionInfoProvider(final RootDetector userRepository,
                               final EmulatorDetector deviceRepository,
                               final ServerTime clock) {
        this.userRepository = userRepository;
        this.deviceRepository = deviceRepository;
        this.clock = clock;
    }

    public IntegrityEvent createSessionInfo() {
        // Arguments are evaluated left to right, so the time is read before either check runs.
        return IntegrityEvent.create(this.clock.getCorrectedTime(),
                userRepository.isCompromised(),
                deviceRepository.isEmulator());
    }
}
