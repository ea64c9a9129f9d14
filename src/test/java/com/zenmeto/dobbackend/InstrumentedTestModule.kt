/*
 * Builds a new-transaction request in a known state before each test on an Android runner, using
 * AndroidJUnit4. The request is kept in a shared lateinit field, which JUnit re-creates for every
 * test instance.
 */
package com.zenmeto.dobbackend

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.zenmeto.dobbackend.library.entities.NewTransactionRequest
import java.util.concurrent.CountDownLatch
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Tests that need to be run on an android system (all tests) or that need access to system
 * resources
 */
@RunWith(AndroidJUnit4::class)
class InstrumentedTestModule {

    var resultado: Boolean? = null
    var userID: String = ""
    var tokenAuth: String = ""
    var tokenDob: String = ""
    var tieneQueFuncionar = true
    lateinit var newTransactionRequest: NewTransactionRequest
    var latch: CountDownLatch = CountDownLatch(1)

    /*
       Sets up the environment before tests are run
       */
    @Before
    fun init() {

        // Enables all six workflow types, leaves every personal field as an empty string, and sets
        // priority 3, maxRetries 3 and maxProcessTime 30 for the fixed application and client
        // names.
        newTransactionRequest = NewTransactionRequest()
        newTransactionRequest.wFtype_Facial = true
        newTransactionRequest.wFtype_OCR = true
        newTransactionRequest.wFtype_Video = true
        newTransactionRequest.wFtype_Sign = true
        newTransactionRequest.wFtype_VerifNFC = true
        newTransactionRequest.wFtype_AntiSpoofing = true
        newTransactionRequest.application = "DemoAndroid"
        newTransactionRequest.docID = ""
        newTransactionRequest.name = ""
        newTransactionRequest.lastname1 = ""
        newTransactionRequest.lastname2 = ""
        newTransactionRequest.country = ""
        newTransactionRequest.mobilePhone = ""
        newTransactionRequest.email = ""
        newTransactionRequest.priority = 3
        newTransactionRequest.maxRetries = 3
        newTransactionRequest.maxProcessTime = 30
        newTransactionRequest.clientID = "democliente"
    }

    @Test
    fun completeTest() {
    }

}
