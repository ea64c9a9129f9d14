package es.nortara.fidotoandroidlibrary.backend.api.impl;

/**
 * Respuestas en el Listener.
 */
public enum StatusResponse {

    /**
     * Errores con la petición.
     */
    BAD_REQUEST,

    /**
     * Error en el servidor.
     */
    SERVER_ERROR,

    /**
     * Respuesta que avisa que el usuario no está autorizado en la información.
     */
    UNAUTHORIZED,

    /**
     * No existe Internet.
     */
    NO_INTERNET,

    /**
     * Respuesta cuando se consiguió el acceso a los servicios con éxito.
     */
    SUCCESS,

    /**
     * Error de conexión con el servidor. Esto se emite cuando no es posible conectar con el servidor.
     */
    TIMEOUT,

    /**
     * El servicio no ha sido encontrado.
     */
    NOT_FOUND,

    /**
     * Se cerró el socket.
     */
    SOCKETCLOSED,

    /**
     * El servicio ha tenido éxito al ejecutarse pero no va a emitir información al móvil.
     */
    NOCONTENT
}
