/*
 * Holds the onboarding settings as mutable fields on one singleton object, so every reader and
 * writer shares the same values for the life of the process. Keyed access goes through the Type
 * enum: setProperty checks the runtime type of a value before assigning the matching field,
 * getProperty returns that field as Any, and setProperties applies a whole map through
 * setProperty. getBasePath builds the server URL from environment and, for CUSTOM, customHost, so
 * set those two before reading it.
 */
package com.zenmeto.onboarding

import com.zenmeto.onboarding.capturer.entity.mrz.MRZTypes
import com.zenmeto.onboarding.speech_synthesizer.SpeechSynthesizer

object OBConfig {

    /**  General params  */
    var bearer: String = ""
    var broadcastToApp: Boolean = true
    /**
     * The VERSION key lets a caller overwrite this value through setProperty, so it is not fixed
     * at build time.
     */
    var version = "4.1.1"
    var customHost = ""
    var environment: Environment = Environment.DES
    var client: String = ""
    var source = "app"
    var bamEnabled = false
    /**
     * backendCheck, bearer and the fields from jsonResponse down to voiceLanguage have no Type
     * key, so only direct assignment changes them.
     */
    var backendCheck = true
    var jsonResponse: String = ""

    /**
     * Starts empty, so any code reading these tokens before they are assigned gets an empty
     * string, not null.
     */
    var userId: String = ""
    var tokenDob: String = ""
    var tokenAuth: String = ""

    /**
     * The default flow applies until a caller assigns another FlowTypeEnum directly, since no Type
     * key reaches this field.
     */
    var flowType: FlowTypeEnum = FlowTypeEnum.DOCUMENT_CAPTURE_VIDEO

    var voiceEnable = false
    var voiceLanguage: SpeechSynthesizer.VoiceLanguage = SpeechSynthesizer.VoiceLanguage.spanishSpain

    var logEnable = false
    var showLogs = false

    /**
     * setProperty accepts any Int for these two, so zero or negative values are stored unchecked.
     */
    var stepMaxRetries = 3
    var stepMaxTimeout = 30

    /** Customer name  */
    var customerName = ""
    /** Facial antispoofing  */
    var facialAntispoofing = ""

    var showTorch = false

    var uploadAndCheck = true
    /** Show DNI guide  */
    var videoSelfieShowDNI: Boolean = true
    /** Show document check before upload */
    var showDocumentCheckBeforeUpload: Boolean = true
    /** Navigation bar back button show / hide */
    var navigationBarBackButtonShow = false
    /** Video selfie messages show / hide  */
    var videoSelfieMessages = true
    /** Video selfie setTimeOut video duration  */
    var videoSelfieDurationInSeconds = 43
    /** Two sides of document required  */
    var videoSelfieTwoSides = true
    /** MRZ Type */
    var mrzType: MRZTypes = MRZTypes.TD1
    /** Constants  */
    val LENGHT_FILE_OFFSET_PERCENT : Float = 0.12f

    // Getter con la base path dependiendo de los enviroments
    fun getBasePath(): String {
        // Starts from the DES address, so the DES branch below can leave it unchanged.
        var environmentPath = "https://des.idcheck.example/"

        // Each Environment constant has its own branch, so a new constant needs a branch here to
        // get its URL.
        when(environment) {
            // customHost is returned as given, with no check or trailing slash added, and it stays
            // empty until CUSTOM_HOST or direct assignment sets it.
            Environment.CUSTOM -> environmentPath = customHost
            Environment.PRE -> environmentPath = "https://pre.idcheck.example/"
            Environment.DES -> environmentPath
            Environment.API -> environmentPath = "https://api.idcheck.example/"
            Environment.PRO -> environmentPath = "https://pro.idcheck.example/"
            Environment.DEMO -> environmentPath = "https://demo.idcheck.example/"
        }

        return environmentPath
    }

    // Establece una propiedad comprobando el tipo del valor
    fun setProperty(type: Type, property: Any) {
        // Each branch uses an is check, and the smart cast lets it assign the value; a value of
        // the wrong runtime type goes to sendException instead.
        when(type) {
            Type.SHOW_DNI_GUIDE          -> if (property is Boolean) videoSelfieShowDNI = property else sendException(Type.SHOW_DNI_GUIDE.toString())
            Type.SHOW_FACIAL_CENTER_MESSAGES          -> if (property is Boolean) videoSelfieMessages = property else sendException(
                    Type.SHOW_FACIAL_CENTER_MESSAGES.toString())
            Type.ALLOW_CANCELLATION           -> if (property is Boolean) navigationBarBackButtonShow = property else sendException(Type.ALLOW_CANCELLATION.toString())
            Type.SHOW_DOCUMENT_CHECK_BEFORE_UPLOAD  -> if (property is Boolean) showDocumentCheckBeforeUpload = property else sendException(
                    Type.SHOW_DOCUMENT_CHECK_BEFORE_UPLOAD.toString())
            // Only an Int passes this check, so setProperty(Type.VIDEO_TIMEOUT_DURATION, 60L)
            // throws even though 60 would fit.
            Type.VIDEO_TIMEOUT_DURATION      -> if (property is Int) videoSelfieDurationInSeconds = property else sendException(Type.VIDEO_TIMEOUT_DURATION.toString())
            // MRZ_TYPE and ENVIRONMENT accept only their own enum type, so passing the constant's
            // name as a String throws.
            Type.MRZ_TYPE               -> if (property is MRZTypes) mrzType = property else sendException(Type.MRZ_TYPE.toString())
            Type.CUSTOMER_NAME         -> if (property is String) customerName = property else sendException(Type.CUSTOMER_NAME.toString())
            Type.FACIAL_ANTISPOOFING   -> if (property is String) facialAntispoofing = property else sendException(Type.FACIAL_ANTISPOOFING.toString())
            Type.SHOW_TORCH             -> if (property is Boolean) showTorch = property else sendException(Type.SHOW_TORCH.toString())
            Type.UPLOAD_AND_CHECK                  -> if (property is Boolean) uploadAndCheck = property else sendException(Type.UPLOAD_AND_CHECK.toString())
            Type.VERSION                 -> if (property is String) version = property else sendException(Type.VERSION.toString())
            Type.LOG_ENABLE                -> if (property is Boolean) logEnable = property else sendException(Type.LOG_ENABLE.toString())
            Type.SHOW_LOGS                 -> if (property is Boolean) showLogs = property else sendException(Type.SHOW_LOGS.toString())
            Type.BROADCAST_TO_APP          -> if (property is Boolean) broadcastToApp = property else sendException(Type.BROADCAST_TO_APP.toString())
            Type.CUSTOM_HOST           -> if (property is String) customHost = property else sendException(Type.CUSTOM_HOST.toString())
            Type.ENVIRONMENT              -> if (property is Environment) environment = property else sendException(Type.ENVIRONMENT.toString())
            Type.CLIENT                    -> if (property is String) client = property else sendException(Type.CLIENT.toString())
            Type.SOURCE                    -> if (property is String) source = property else sendException(Type.SOURCE.toString())
            Type.BAM_ENABLED             -> if (property is Boolean) bamEnabled = property else sendException(Type.BAM_ENABLED.toString())
            Type.STEP_MAX_RETRIES          -> if (property is Int) stepMaxRetries = property else sendException(Type.STEP_MAX_RETRIES.toString())
            Type.STEP_MAX_TIMEOUT         -> if (property is Int) stepMaxTimeout = property else sendException(Type.STEP_MAX_TIMEOUT.toString())
        }
    }

    fun getProperty(type: Type): Any {
        // Used as an expression, this when must cover every Type constant, so a new key will not
        // compile until it has a branch here. Callers get boxed Boolean, Int, String, MRZTypes or
        // Environment values and must cast them.
        return when(type) {
            Type.SHOW_DNI_GUIDE                  -> videoSelfieShowDNI
            Type.SHOW_FACIAL_CENTER_MESSAGES         -> videoSelfieMessages
            Type.ALLOW_CANCELLATION                  -> navigationBarBackButtonShow
            Type.SHOW_DOCUMENT_CHECK_BEFORE_UPLOAD         -> showDocumentCheckBeforeUpload
            Type.VIDEO_TIMEOUT_DURATION         -> videoSelfieDurationInSeconds
            Type.MRZ_TYPE                  -> mrzType
            Type.CUSTOMER_NAME            -> customerName
            Type.FACIAL_ANTISPOOFING      -> facialAntispoofing
            Type.SHOW_TORCH               -> showTorch
            Type.UPLOAD_AND_CHECK                     -> uploadAndCheck
            Type.VERSION                    -> version
            Type.LOG_ENABLE                   -> logEnable
            Type.SHOW_LOGS                    -> showLogs
            Type.BROADCAST_TO_APP             -> broadcastToApp
            Type.CUSTOM_HOST              -> customHost
            Type.ENVIRONMENT                 -> environment
            Type.CLIENT                       -> client
            Type.SOURCE                       -> source
            Type.BAM_ENABLED                -> bamEnabled
            Type.STEP_MAX_RETRIES             -> stepMaxRetries
            Type.STEP_MAX_TIMEOUT            -> stepMaxTimeout
        }
    }

    /**
     * It never returns normally, and the message names the rejected Type constant.
     */
    private fun sendException(property: String) {
        val message = "Tipo de dato inválido para la propiedad $property"
        // NotImplementedError is an Error, not an Exception, so a caller's catch (e: Exception)
        // will not catch it.
        throw NotImplementedError(message)
    }

    /**
     * Read by getBasePath to pick the server address, with CUSTOM deferring to customHost.
     */
    enum class Environment {
        PRE,
        PRO,
        API,
        DES,
        DEMO,
        CUSTOM
    }

    /**
     * No Type key maps to this enum, so the flow is chosen only by assigning flowType directly.
     */
    enum class FlowTypeEnum {
        DOCUMENT_CAPTURE_VIDEO,
        DOCUMENT_CAPTURE_SELFIE,
        NFC_CAPTURE,
        DOCUMENT_CAPTURE_CERTIFICATE_VIDEO
    }

    /**
     * These keys are the ones that setProperty, getProperty and setProperties work with.
     */
    enum class Type {
        UPLOAD_AND_CHECK, SHOW_DNI_GUIDE, SHOW_FACIAL_CENTER_MESSAGES, ALLOW_CANCELLATION, SHOW_DOCUMENT_CHECK_BEFORE_UPLOAD, VIDEO_TIMEOUT_DURATION, MRZ_TYPE, CUSTOMER_NAME, FACIAL_ANTISPOOFING, SHOW_TORCH, VERSION, LOG_ENABLE, SHOW_LOGS, BROADCAST_TO_APP, CUSTOM_HOST, ENVIRONMENT, CLIENT, SOURCE, BAM_ENABLED, STEP_MAX_RETRIES, STEP_MAX_TIMEOUT
    }

    /** SetProperties  */
    fun setProperties(properties: HashMap<Type, Any>) {
        // Entries are applied in HashMap iteration order, which is unspecified. If one value has
        // the wrong type, the throw stops the loop, and entries applied before it stay set. For
        // example, with SHOW_TORCH mapped to true and STEP_MAX_RETRIES mapped to "3", showTorch
        // may already be true when the String throws.
        properties.entries.forEach {
            setProperty(it.key, it.value)
        }
    }
}
