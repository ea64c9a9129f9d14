package com.zenmeto.onboarding.instructions.startendinstructions.Protocol

/**
 * MVP contract of the start/end instructions screen: presenter, interactor and view.
 */
interface StartEndInstructionsContract {

    /**
     * The activity calls onViewCreated once in onCreate, then bindView, and unbindView in
     * onDestroy.
     */
    interface Presenter {
        fun bindView(view: View)
        fun unbindView()
        fun onViewCreated()
        fun onClickedButton()
    }

    interface Interactor{
    }

    interface View{
    }
}
