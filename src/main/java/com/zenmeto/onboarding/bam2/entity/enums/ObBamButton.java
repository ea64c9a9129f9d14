/*
 * Catalogs the user-interface buttons that can be reported, each constant pairing a numeric code
 * with an upper-case Spanish label and a Spanish description. Callers read the three values
 * through code(), type() and description(); nothing is computed or looked up.
 */
package com.zenmeto.onboarding.bam2.entity.enums;

/**
 * Constants are declared in code order, so ordinal() plus 80001 equals code() for every one
 * (BACK_BUTTON has ordinal 1 and code 80002). Inserting a constant mid-list keeps that only if
 * every later code is shifted too.
 */
public enum ObBamButton {

    START_PROCESS_BUTTON(80001, "BOTON INICIAR PROCESO", "P\u00e1gina de instrucciones iniciales. Bot\u00f3n de inicio."),
    BACK_BUTTON(80002, "BOTON ATRAS", "Bot\u00f3n de atr\u00e1s tanto del dispositivo como del Toolbar/NavigationBar"),
    BACK_BUTTON_DIALOGUE_OK(80003, "BOTON ATRAS DIALOGO OK", "Bot\u00f3n OK de di\u00e1logo de confirmaci\u00f3n de cancelaci\u00f3n de proceso"),
    BACK_BUTTON_DIALOGUE_CANCEL(80004, "BOTON ATRAS DIALOGO CANCELAR", "Bot\u00f3n cancelar de di\u00e1logo de confirmaci\u00f3n de cancelaci\u00f3n de proceso"),
    SELECT_BUTTON_MANUAL_INTRODUCTION(80005, "BOTON SELECCIONAR INTRODUCCION MANUAL", "Bot\u00f3n seleccionar introducci\u00f3n manual"),
    SELECT_DOCUMENTS_CAPTURE_BUTTON(80006, "BOTON SELECCIONAR CAPTURA DOCUMENTOS", "Bot\u00f3n seleccionar captura de documentos"),
    SELECT_PASSPORT_CAPTURE_BUTTON(80007, "BOTON SELECCIONAR CAPTURA PASAPORTE", "Bot\u00f3n seleccionar captura pasaporte"),
    END_PROCESS_BUTTON(80008, "BOTON FINALIZAR PROCESO", "P\u00e1gina de instrucciones finales. Bot\u00f3n final."),
    RETRY_NEW_DEVICE_BUTTON(80009, "BOTON REINTENTAR NEW DEVICE", "Bot\u00f3n de reintentar new_device en la pantalla inicial"),
    RETRY_ERROR_BUTTON(80010, "BOTON REINTENTAR ERROR", "Bot\u00f3n reintentar de la pantalla de error"),
    GO_INIT_ERROR_BUTTON(80011, "BOTON VOLVER INICIO ERROR", "Bot\u00f3n volver de la pantalla de error"),
    INSTRUCTION_FRONT_CONTINUE_BUTTON(80012, "BOTON INSTRUCCIONES ANVERSO CONTINUAR", "Bot\u00f3n continuar de instrucciones anverso"),
    INSTRUCTION_MRZ_ID_CONTINUE_BUTTON(80013, "BOTON INSTRUCCIONES MRZ ID CONTINUAR", "Bot\u00f3n continuar de instrucciones MRZ ID"),
    INSTRUCTION_MRZ_PASSPORT_CONTINUE_BUTTON(80014, "BOTON INSTRUCCIONES MRZ PASAPORTE CONTINUAR", "Bot\u00f3n continuar de instrucciones MRZ Pasaporte"),
    INSTRUCTION_FACIAL_CONTINUE_BUTTON(80015, "BOTON INSTRUCCIONES FACIAL CONTINUAR", "Bot\u00f3n de continuar de instrucciones de selfie"),
    INSTRUCTION_VIDEO_CONTINUE_BUTTON(80016, "BOTON INSTRUCCIONES VIDEO CONTINUAR", "Bot\u00f3n de continuar de instrucciones de v\u00eddeo"),
    OPEN_HELP_BUTTON(80017, "BOTON ABRIR AYUDA", "Bot\u00f3n de abrir ayuda del Secondary Bar (Componente gris que aparece en la captura de documentos, captura de pasaporte, selfie,...)"),
    CLOSE_HELP_BUTTON(80018, "BOTON CERRAR AYUDA", "Bot\u00f3n de cerrar ayuda que aparece en el di\u00e1logo de ayuda"),
    PHOTO_CAPTURE_BUTTON(80019, "BOTON CAPTURAR FOTO", "Bot\u00f3n de capturar foto en la captura manual"),
    NFC_ACCEPT_BUTTON(80020, "BOTON ACEPTAR NFC", "Bot\u00f3n de aceptar NFC cuando se pide al usuario que mantenga el documento quieto si ha habido un error temprano en la lectura"),
    INSTRUCTIONS_MANUAL_CAPTURE_CLOSE_BUTTON(80021, "BOTON CERRAR INSTRUCCIONES CAPTURA MANUAL", "Bot\u00f3n de cerrar las instrucciones de captura manual"),
    NFC_ADJUSTMENT_BUTTON(80022, "BOTON AJUSTES NFC", "Bot\u00f3n de ir a ajustes de NFC para activar"),
    ATTACH_EVIDENCE_BUTTON(80023, "BOTON ADJUNTAR EVIDENCIAS", "Bot\u00f3n de adjuntar evidencias del formulario"),
    MANUAL_CONTINUE_BUTTON(80024, "BOTON MANUAL CONTINUAR", "Bot\u00f3n de continuar en la captura de datos manuales"),
    ACCEPT_CAMERA_PERMISSION_BUTTON(80025, "BOTON ACEPTAR PERMISOS CAMARA", "Bot\u00f3n de aceptar permisos de c\u00e1mara"),
    REJECT_CAMERA_PERMISSION_BUTTON(80026, "BOTON RECHAZAR PERMISOS CAMARA", "Bot\u00f3n de rechazar permisos de c\u00e1mara"),
    ACCEPT_AUDIO_PERMISSION_BUTTON(80027, "BOTON ACEPTAR PERMISOS AUDIO", "Bot\u00f3n de aceptar permisos de audio"),
    REJECT_AUDIO_PERMISSION_BUTTON(80028, "BOTON RECHAZAR PERMISOS AUDIO", "Bot\u00f3n de rechazar permisos de\u00a0audio"),
    NFC_NOT_AVAILABLE_BUTTON(80029, "BOTON NFC NO DISPONIBLE", "Bot\u00f3n de aceptar di\u00e1logo de NFC no disponible");

    /**
     * These fields are assigned only by the constructor and no setter exists, so each constant
     * keeps its declared values.
     */
    private int code;
    private String type;
    private String description;

    ObBamButton(int code, String type, String description) {
        this.code = code;
        this.type = type;
        this.description = description;
    }

    /**
     * Returns the declared code, not ordinal(). Finding a constant from a code means scanning
     * values() and comparing code().
     */
    public int code() {
        return code;
    }

    public String description() {
        return description;
    }

    /**
     * Returns the Spanish label, which differs from name(): START_PROCESS_BUTTON.type() is "BOTON
     * INICIAR PROCESO", so valueOf() cannot be fed this label.
     */
    public String type() {
        return type;
    }
}
