package com.zenmeto.onboarding.instructions.startendinstructions.Interactor

import com.zenmeto.onboarding.instructions.startendinstructions.Protocol.StartEndInstructionsContract

/**
 * Interactor of the start/end instructions screen.
 */
class StartEndInstructionsInteractor: StartEndInstructionsContract.Interactor {
}
