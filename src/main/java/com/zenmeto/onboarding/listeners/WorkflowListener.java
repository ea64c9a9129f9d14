package com.zenmeto.onboarding.listeners;

/**
 * Deprecated; it reports only whether the workflow succeeded, with no cause.
 */
@Deprecated
public interface WorkflowListener {

    /**
     * This method is called when the onboarding workflow finishes.
     *
     * @param success <code>true</code> if the workflow finishes success,
     *                <code>false</code> otherwise.
     */
    @Deprecated
    void onWorkFlowFinish(boolean success);

}
