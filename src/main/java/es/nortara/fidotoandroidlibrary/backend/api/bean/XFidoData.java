/*
 * Four public string fields, idProceso, state, payload and source, with no behaviour.
 */
package es.nortara.fidotoandroidlibrary.backend.api.bean;

public class XFidoData {
    public String idProceso;
    public String state;
    public String payload;
    public String source;
}
