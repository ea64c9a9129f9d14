/*
 * Runs each backend operation against a local onboarding server under Robolectric and checks the
 * error code it returns. Before every test, init reads a document image as text, starts the server
 * on a port taken from resources, and registers a transaction under this class's user id and
 * tokens. It also points OBConfig at a custom host. Each test then builds a DataConexion carrying
 * the bearer token, constructs one operation and calls startOperation. A test passes only when the
 * returned ErrorCode is non-null with code 0, and the upload tests also pass the image text and a
 * listener that prints progress percentages.
 */
package com.zenmeto.dobbackend

import com.zenmeto.R
import com.zenmeto.dobbackend.library.entities.DataConexion
import com.zenmeto.dobbackend.library.entities.ErrorCode
import com.zenmeto.dobbackend.library.entities.NewTransactionRequest
import com.zenmeto.dobbackend.library.interactors.operations.newdevice.NewDeviceOperation
import com.zenmeto.dobbackend.library.interactors.operations.newdevice.NewDeviceOperationImp
import com.zenmeto.dobbackend.library.interactors.operations.newtransaction.NewTransactionOperation
import com.zenmeto.dobbackend.library.interactors.operations.newtransaction.NewTransactionOperationImp
import com.zenmeto.dobbackend.library.interactors.operations.resultsoperation.ResultsOperation
import com.zenmeto.dobbackend.library.interactors.operations.resultsoperation.ResultsOperationImp
import com.zenmeto.dobbackend.library.interactors.operations.uploadandcheckoperation.UploadAndCheckOperation
import com.zenmeto.dobbackend.library.interactors.operations.uploadandcheckoperation.UploadAndCheckOperationImp
import com.zenmeto.dobbackend.library.interactors.operations.uploaddataoperation.UploadDataOperation
import com.zenmeto.dobbackend.library.interactors.operations.uploaddataoperation.UploadDataOperationImp
import java.io.FileInputStream
import java.nio.charset.Charset
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.zenmeto.onboarding.OBConfig
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.OnboardingServer

/**
 * Tests that could be run on any platform e.g. running java locally (ramdom tests that return
 * random results)
 */
@RunWith(RobolectricTestRunner::class)
class ModuleUnitTest {

    /**
     * Filled by init with the whole file's text and passed as the upload payload, so it is empty
     * only if the file is empty.
     */
    private var image: String = ""
    /**
     * The same four values register the server transaction in init and are sent by the operations,
     * so a test can only find the transaction if they stay in step.
     */
    private val userID: String  = "YOUR_USER_ID"
    private val tokenDob: String = "YOUR_DOB_TOKEN"
    private val bearer: String = "YOUR_BEARER_TOKEN"
    private val tokenAuth: String = "YOUR_AUTH_TOKEN"


    /**
     * Sets up the environment before tests are run
     */
    @Before
    fun init() {
        // Present Directory
        println("Present Project Directory : " + System.getProperty("user.dir"))

        // The path is relative to the JVM working directory printed above, so running from another
        // directory makes init throw and every test fail before it starts.
        FileInputStream("./tests/anverso.txt").use { inputStream ->
            image = inputStream.readBytes().toString(Charset.forName("UTF-8"))
        }
        // The stand-in server on this machine, with a transaction under the ids below.
        val context = RuntimeEnvironment.getApplication()
        // Registering the transaction under these ids lets the results, upload and new-device
        // calls find it on the server.
        OnboardingServer.start(context.resources.getInteger(R.integer.onboarding_server_port)).addTransaction(userID, tokenDob, tokenAuth)
        // CUSTOM makes the library use customHost, read from the same application resources as the
        // server port.
        OBConfig.environment = OBConfig.Environment.CUSTOM
        OBConfig.customHost = context.getString(R.string.onboarding_custom_host)
    }

    @Test
    fun newTransaction() {
        val newTranRequest = NewTransactionRequest()
        newTranRequest.wFtype_Facial = true
        newTranRequest.wFtype_OCR = true
        newTranRequest.wFtype_Video = true
        newTranRequest.wFtype_Sign = true
        newTranRequest.wFtype_VerifNFC = true
        newTranRequest.wFtype_AntiSpoofing = true
        newTranRequest.application = "DemoAndroid"
        newTranRequest.docID = ""
        newTranRequest.name = ""
        newTranRequest.lastname1 = ""
        newTranRequest.lastname2 = ""
        newTranRequest.country = ""
        newTranRequest.mobilePhone = ""
        newTranRequest.email = ""
        newTranRequest.priority = 3
        newTranRequest.maxRetries = 3
        newTranRequest.maxProcessTime = 30
        newTranRequest.clientID = "democliente"

        // DES selects the environment inside DataConexion, the second argument is left empty, and
        // the bearer token is the credential the operations send.
        val data = DataConexion(DataConexion.Environment.DES, "", bearer)

        var errorCode: ErrorCode? = null
        var operation: NewTransactionOperation = NewTransactionOperationImp(newTranRequest, data)
        // startOperation returns its ErrorCode directly, so the test reads the outcome without
        // waiting on any callback.
        errorCode = operation.startOperation()

        // A null result fails through assertEquals(true, false), just as a non-zero code does;
        // only code 0 reaches the passing branch.
        if (errorCode != null){
            if(errorCode.code == 0) {
                assertEquals(false, false)
            } else {
                assertEquals(true, false)
            }

        } else {
            assertEquals(true, false)
        }
    }

    @Test
    fun newDeviceOperation(){
        val data = DataConexion(DataConexion.Environment.DES, "", bearer)

        var errorCode: ErrorCode? = null
        // The new-device call takes the DOB token rather than the user id.
        var operation: NewDeviceOperation = NewDeviceOperationImp(data, tokenDob)
        errorCode = operation.startOperation()

        if (errorCode != null){
            if(errorCode.code == 0) {
                assertEquals(false, false)
            } else {
                assertEquals(true, false)
            }
        } else {
            assertEquals(true, false)
        }
    }

    @Test
    fun resultsOperation(){
        val data = DataConexion(DataConexion.Environment.DES, "", bearer)

        var errorCode: ErrorCode? = null
        // Results are requested by user id only, against the transaction registered in init.
        var operation: ResultsOperation = ResultsOperationImp(data, userID)
        errorCode = operation.startOperation()

        if (errorCode != null){
            if(errorCode.code == 0) {
                assertEquals(false, false)
            } else {
                assertEquals(true, false)
            }
        } else {
            assertEquals(true, false)
        }
    }

    @Test
    fun uploadAndCheckOperation(){
        val data = DataConexion(DataConexion.Environment.DES, "", bearer)
        // startOperation reports percentages through this callback, which only prints them, so
        // progress never affects the outcome.
        val listener = object : UploadAndCheckOperation.UploadAndCheckOperationListener{
            override fun onUpdateProgressUploadAndCheckFile(percentageUploaded: Int) {
                println("SUBIDO " + percentageUploaded + " %")
            }
        }

        // The metadata list is passed to the operation as its last argument, with the two country
        // codes in this order.
        val  ListMetaData = arrayListOf("ESP", "MEX")

        var errorCode: ErrorCode? = null
        // The arguments are the listener, the upload name "img_doc_front", the image text, the
        // connection, the user id, the auth token and the metadata.
        var operation: UploadAndCheckOperation = UploadAndCheckOperationImp(
                listener,
                "img_doc_front",
                image,
                data,
                userID,
                tokenAuth,
                ListMetaData)
        errorCode = operation.startOperation()

        if (errorCode != null){
            if(errorCode!!.code == 0) {
                assertEquals(false, false)
            } else {
                assertEquals(true, false)
            }
        } else {
            assertEquals(true, false)
        }
    }

    @Test
    fun uploadDataOperation(){
        val data = DataConexion(DataConexion.Environment.DES, "", bearer)
        val listener = object : UploadDataOperation.UploadDataOperationListener{
            override fun onUpdateProgressUploadFile(percentageUploaded: Int) {
                println("SUBIDO " + percentageUploaded + " %")
            }
        }

        var errorCode: ErrorCode? = null
        // This is the same upload as above without metadata, sent under the name "img_selfie" with
        // the same image text.
        var operation: UploadDataOperation = UploadDataOperationImp(
                listener,
                "img_selfie",
                image,
                data,
                userID,
                tokenAuth)
        errorCode = operation.startOperation()

        if (errorCode != null){
            if(errorCode!!.code == 0) {
                assertEquals(false, false)
            } else {
                assertEquals(true, false)
            }
        } else {
            assertEquals(true, false)
        }
    }

}
