/*
 * Speaks fixed onboarding prompts aloud through Android's TextToSpeech engine. Construction starts
 * the engine asynchronously, and its init callback sets the ready flag. That flag, OBConfig's
 * voice switch and the engine's current speaking state decide whether speech plays a prompt.
 * Callers choose a prompt through VoiceStep and call release when finished.
 */
package com.zenmeto.onboarding.speech_synthesizer

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import com.zenmeto.onboarding.OBConfig
import com.zenmeto.textos.OBStrings
import java.util.Locale

class SpeechSynthesizer(val context: Context) {
    private val textToSpeech: TextToSpeech
    private var textToSpeechReady = false

    /**
     * Each step holds its prompt text, read from OBStrings when the enum class is first used.
     */
    enum class VoiceStep(val text: String) {
        ID_FRONT(OBStrings.voice.idFront.text),
        ID_FRONT_MANUAL(OBStrings.voice.idFrontManual.text),
        ID_BACK(OBStrings.voice.idBack.text),
        ID_BACK_MANUAL(OBStrings.voice.idBackManual.text),
        PASSPORT(OBStrings.voice.passport.text),
        CERTIFICATE(OBStrings.voice.certificate.text),
        MRZ_ID(OBStrings.voice.mrzID.text),
        MRZ_PASSPORT(OBStrings.voice.mrzPassport.text),
        NFC(OBStrings.voice.nfc.text),
        SELFIE(OBStrings.voice.selfie.text),
        SELFIE_MANUAL(OBStrings.voice.manualSelfie.text),
        VIDEO_SELFIE_ID_FRONT(OBStrings.voice.videoSelfieIDFront.text),
        VIDEO_SELFIE_ID_BACK(OBStrings.voice.videoSelfieIDBack.text),
        DOWN_DEVICE(OBStrings.voice.downDevice.text),
        RAISE_DEVICE(OBStrings.voice.downDevice.text),
        ROTATE_FACE(OBStrings.voice.rotateFace.text)
    }

    /**
     * Each entry holds a language tag that is turned into a Locale for the voice and the engine
     * language.
     */
    enum class VoiceLanguage(val language: String) {
        spanishSpain("es-ES"),
        spainshMexico("es-MX"),
        spainshArgentina("es-AR"),
        catalanSpain("ca-ES"),
        basqueSpain("eu-ES"),
        spanishColombia("es-CO"),
        englishGB("en-GB"),
        englishUS("en-US"),
        englishCA("en-CA"),
        frenchFR("fr-FR")
    }

    init {
        textToSpeech = TextToSpeech(context, TextToSpeech.OnInitListener { status ->
            if (status == TextToSpeech.SUCCESS) {
                textToSpeechReady = true
            }
        })

        textToSpeech.voice = Voice("Voice", Locale(OBConfig.voiceLanguage.language), Voice.QUALITY_HIGH, Voice.LATENCY_HIGH, false, null)
    }

    /**
     * Requests are dropped, not queued, while the engine is speaking, before the init callback has
     * reported success, or while OBConfig.voiceEnable is false. A prompt that arrives
     * mid-utterance is therefore never spoken. The language is read from OBConfig again on every
     * call.
     */
    @Synchronized
    fun speech(voiceStep: VoiceStep) {
        if (!textToSpeech.isSpeaking && textToSpeechReady && OBConfig.voiceEnable) {
            textToSpeech.language = Locale(OBConfig.voiceLanguage.language)
            textToSpeech.speak(voiceStep.text, TextToSpeech.QUEUE_ADD, null, "1")
        }
    }

    /**
     * Shuts the engine down, so this instance cannot speak afterwards.
     */
    fun release() {
        textToSpeech.shutdown()
    }
}
