/*
 * Declares the view, interactor and presenter contracts for BAM tracking under a process ID. The
 * presenter receives start and finish calls for screens and components plus events. The interactor
 * adds, looks up and closes components, collects events and sends them, and reports the result
 * through OnFinish. The view only learns whether a send succeeded.
 */
package com.zenmeto.onboarding.bam2;

import com.zenmeto.onboarding.bam2.entity.BAMComponent;
import com.zenmeto.onboarding.bam2.entity.BAMEvent;
import com.zenmeto.onboarding.bam2.entity.BAMRequest;
import com.zenmeto.onboarding.bam2.entity.enums.ObBamComponent;
import com.zenmeto.onboarding.bam2.entity.enums.ObEvents;
import com.zenmeto.onboarding.bam2.entity.enums.ObScreen;

/**
 * Interface class for all VIP classes used in BAM project
 */
public interface BAMVIP {

    /**
     * VIEW
     */
    interface View {
        void onSendEventError();

        void onSendEventOk();
    }

    /**
     * INTERACTOR
     */
    interface Interactor {
        void addComponent(int sourceID, String sourceName, String processID);

        /**
         * Components can be fetched as the current one, by numeric source ID, or by span ID
         * string.
         */
        BAMComponent checkCurrentComponent();
        BAMComponent getComponentBySourceId(int sourceId);
        BAMComponent getComponentBySpanID(String spanID);

        void addEvent(BAMEvent bamEvent);

        void closeComponent(String spanID);

        void closeEvents(String processID);

        void sendEvents();

        interface OnFinish {
            /**
             * The error callback receives the BAMRequest that was being sent, while the success
             * callback carries nothing.
             */
            void onSendEventError(BAMRequest bamRequest);

            void onSendEventOk();
        }
    }

    /**
     * PRESENTER
     */
    interface Presenter {
        void initialize(String processID);

        void start(ObScreen obScreen);

        /**
         * start and finish are overloaded so that screens and components are opened and closed
         * through the same pair of calls.
         */
        void start(ObBamComponent obBamComponent);

        void finish(ObScreen obScreen);

        void finish(ObBamComponent obBamComponent);

        void addEvent(ObEvents eventSource, String eventSpanID);

        void addCustomEvent(BAMEvent customBamEvent);
    }

}
