package es.nortara.fidotoandroidlibrary.backend.api.impl;

/**
 * <b>Responsabilidad:</b> Mantener la lista de códigos devueltos por el servidor agrupados.
 *
 */
public class ResponseCodes {


    /**
     * Respuesta que no devolverá nada pero se ha ejecutado correctamente.
     */
    public static final  int RESPONSE_NOCONTENT = 204;

    /**
     * Respuesta con que avisa que todo es correcto y te llegará información.
     */
    public static final int RESPONSE_CODE_SUCCESS = 200;

    /**
     * Respuesta que avisa de un error en la petición del cliente.
     */
    public static final int RESPONSE_CODE_BAD_REQUEST = 400;

    /**
     * El usuario no obtiene acceso al recurso. Un ejemplo seria si la app intenta acceder a una
     * pantalla a la que sólo se puede acceder logando.
     */
    public static final  int RESPONSE_CODE_UNAUTHORIZED = 401;

    /**
     * El usuario tiene permiso para solicitar el recurso. Sin embargo el usuario no tiene los
     * permisos para ver el recurso por cualquier otro motivo.
     */
    public static final  int RESPONSE_CODE_FORBIDDEN = 403;

    /**
     * No existe el recurso.
     */
    public static final  int RESPONSE_CODE_NOT_FOUND = 404;

    /**
     * El servidor dio un error al realizar la operación.
     */
    public static final  int RESPONSE_CODE_SERVER_ERROR = 500;

}
