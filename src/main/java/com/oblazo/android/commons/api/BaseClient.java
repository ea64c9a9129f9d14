package com.oblazo.android.commons.api;

import com.oblazo.android.commons.api.requests.BaseRequest;
import com.oblazo.android.commons.api.responses.BaseResponse;
import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.models.ErrorMessage;
import com.oblazo.android.commons.models.ExecutorType;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.commons.utils.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clase BaseClient
 */
public class BaseClient {
    /** Tag **/
    private static final String TAG = "[IND]api.BaseClient";

    /**
     * Tipos de llamadas que usa esta clase
     */
    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    private static final String METHOD_PUT = "PUT";
    private static final String METHOD_DELETE = "DELETE";

    /**
     * Realiza la llamada al servidor según el tipo de ejecutor configurado
     * @param method String con el tipo de llamada
     * @param endPoint Endpoint al que se llama
     * @param request Objeto Request que contiene toda la información que se esta pidiendo
     * @param response Objeto Response que se llamará tras la devolución del servidor
     */
    public static void call(final String method, final String endPoint, final BaseRequest request, final BaseResponse response){
        // The log is created here on the caller's thread and shared with the task, so every
        // strategy below writes through the same tag and context.
        final Log log = new Log(TAG, request.getContext());
        final Runnable task = new Runnable(){
            @Override
            public void run() {
                BaseClient.callHttp(log, method, endPoint, request, response);
            }
        };

        // A null executor type would make the switch below throw NullPointerException before any
        // request is made.
        ExecutorType executorType = CorePreferenceUtils.getExecutorType(request.getContext());

        final ExecutorService executor;

        switch (executorType) {
            case THREAD:
                log.d("THREAD").writeLog();

                //Base thread
                new Thread(task).start();
                break;

            case EXECUTOR_THREAD:
                log.d("EXECUTOR_THREAD").writeLog();
            // EXECUTOR_THREAD has no break, so after logging it runs the default branch and starts
            // a new thread. Any value without its own case also lands here.
            default:
                //Executor thread
                Executor threadExec = new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        new Thread(runnable).start();
                    }
                };
                threadExec.execute(task);
                break;

            // Although these cases come after default in the text, a switch still matches them by
            // label, so they are reached only for their own values.
            case EXECUTOR_RUNNABLE:
                log.d("EXECUTOR_RUNNABLE").writeLog();

                //Executor runnable
                Executor exec = new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        // This runs the request on the caller's thread, so call() does not return
                        // until the whole HTTP exchange and processData have finished.
                        runnable.run();
                    }
                };
                exec.execute(task);
                break;

            case ASYNC_EXECUTOR:
                log.d("ASYNC_EXECUTOR").writeLog();

                //Executor async
                executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callHttp(log, method, endPoint, request, response);
                    }
                });
                // shutdown() lets the task already submitted run to completion and then lets the
                // pool's threads end. It does not cancel the request.
                executor.shutdown();
                break;

            case ASYNC_BACKGROUND:
                log.d("ASYNC_BACKGROUND").writeLog();

                //Executor async
                executor = Executors.newSingleThreadExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        callHttp(log, method, endPoint, request, response);
                    }
                });
                executor.shutdown();
                break;

            case ASYNC_RUNNABLE:
                log.d("ASYNC_RUNNABLE").writeLog();

                //Executor async
                executor = Executors.newSingleThreadExecutor();
                executor.execute(task);
                executor.shutdown();
                break;
        }
    }

    /**
     * Realiza la llamada http al servidor
     * @param method String con el tipo de llamada
     * @param endPoint Endpoint al que se llama
     * @param request Objeto Request que contiene toda la información que se esta pidiendo
     * @param response Objeto Response que se llamará tras la devolución del servidor
     */
    public static void callHttp(final Log log, final String method, final String endPoint, final BaseRequest request, final BaseResponse response) {
        try {
            //Preparo la conexión
            URL url = new URL(request.getPath(endPoint)+request.getParams());
            // Only HTTPS connections are handled. Any other scheme falls to the warning at the end
            // and never calls response.
            URLConnection urlConnection = url.openConnection();
            if (urlConnection instanceof HttpsURLConnection) {
                // Hago un casting para que sepa que es https
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
                try {

                // Si entra por aquí es que es https y no debe producirse ningún error ...
                // Particularizo el tipo de petición por si es GET, POST, ETC ...
                httpsURLConnection.setRequestMethod(method);
                httpsURLConnection.setDoOutput(!METHOD_GET.equals(method));
                // A value of zero or less leaves the platform's default connect timeout in place.
                if(CorePreferenceUtils.getTimeOutRequests(request.getContext())>0)
                    httpsURLConnection.setConnectTimeout(CorePreferenceUtils.getTimeOutRequests(request.getContext()));
                // Añado lo cabeceras
                httpsURLConnection.setRequestProperty("Content-Type", "application/json");
                httpsURLConnection.setRequestProperty("x-app-android", request.getPackageName());
                // At most one extra header is sent, namely the first non-null entry returned by
                // addHeaders().
                String[] header = request.addHeaders();
                if(header!=null)
                    httpsURLConnection.setRequestProperty(header[0], header[1]);
                // Empiezo la conexión
                httpsURLConnection.connect();

                // Empiezo a generar el BODY
                if(!METHOD_GET.equals(method)) {
                    OutputStream outputStream = new BufferedOutputStream(httpsURLConnection.getOutputStream());
                    outputStream.write(request.getBody().getBytes());
                    outputStream.flush();
                    outputStream.close();
                }

                // Obtengo info de la respuesta
                int responseCode = httpsURLConnection.getResponseCode();
                String responseMessage = httpsURLConnection.getResponseMessage();
                // This stays null for non-2xx codes, because the body is only read on success, so
                // processData gets a null JSON object in that case.
                JSONObject jsonResponse = null;
                String jsonResponseString = "";

                // Proceso el BODY
                if (responseCode >= 200 && responseCode < 300) {
                    BufferedReader bufferedReader =
                            new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                    //Escribo el contenido del BODY
                    StringBuilder stringBuilder = new StringBuilder();
                    String line;
                    // Lines are rejoined with "\n", so the text handed to JSONObject keeps line
                    // breaks but not the original line endings.
                    while ((line = bufferedReader.readLine()) != null)
                        stringBuilder.append(line).append("\n");
                    bufferedReader.close();

                    // Escribo la información de la respuesta de la llamada
                    try {
                        jsonResponse = new JSONObject(stringBuilder.toString());
                        jsonResponseString = jsonResponse.toString(4);

                    } catch (JSONException e) {
                        // An empty or non-JSON success body becomes an empty JSONObject rather
                        // than null, and the logged body stays "".
                        jsonResponse = new JSONObject();
                    }

                    log.i("Method: " + method + "\n" +
                            "URL: " + url.toString() + "\n")
                            .d((METHOD_GET.equals(method) ? "" : "Request Body: " + request.getBody() + "\n"))
                            .i("Response Code: " + responseCode + "\n" +
                                    "Response Message: " + responseMessage + "\n")
                            .d("Response Body: " + jsonResponseString)
                            .writeLog();
                } else {
                    log.i("Method: " + method + "\n" +
                            "URL: " + url.toString() + "\n")
                            .d((METHOD_GET.equals(method) ? "" : "Request Body: " + request.getBody() + "\n"))
                            .i("Response Code: " + responseCode + "\n" +
                                    "Error: " + responseMessage + "\n")
                            .writeLog();
                }

                // Cierro la conexión
                httpsURLConnection.disconnect();

                // The connection is already closed here, and processData runs on whichever thread
                // the chosen executor used.
                if (response != null)
                    response.processData(responseCode, responseMessage, jsonResponse);
                } finally {
                    httpsURLConnection.disconnect();
                }

            } else {
                log.w("Is not a HttpsConnection: " + url.toString()).writeLog();
            }
        } catch (SocketTimeoutException e) {
            log.e(ErrorUtils.INSTANCE.showError(ErrorCode.CALL_TIME_OUT.getErrorId(), e.getLocalizedMessage())).writeLog();
            e.printStackTrace(System.err);
            if(response!=null) {
                // The value 600 is used only when the enum has no id for this error.
                if(ErrorCode.CALL_TIME_OUT.getErrorId()!=null)
                    response.processData(ErrorCode.CALL_TIME_OUT.getErrorId(), ErrorMessage.CALL_TIME_OUT.getErrorMessage(), new JSONObject());
                else
                    response.processData(600, e.getLocalizedMessage(), new JSONObject());
            }
        } catch (Exception e) {
            // Every other failure, including a malformed URL or an I/O error, is reported to the
            // caller as API_PARAMETER_MISSING.
            log.e(ErrorUtils.INSTANCE.showError(ErrorCode.API_PARAMETER_MISSING.getErrorId(), e.getLocalizedMessage())).writeLog();
            e.printStackTrace(System.err);
            if(response!=null) {
                if(ErrorCode.API_PARAMETER_MISSING.getErrorId()!=null)
                    response.processData(ErrorCode.API_PARAMETER_MISSING.getErrorId(), e.getLocalizedMessage(), new JSONObject());
                else
                    response.processData(600, e.getLocalizedMessage(), new JSONObject());
            }
        }
    }

    /**
     * Realiza llamada tipo Get
     * @param endPoint String con la ruta al endpoint
     * @param request Request contiene valores del cliente
     * @param response BaseResponse recibe la devolución del servidor
     */
    protected static void get(String endPoint, BaseRequest request, BaseResponse response){
        call(METHOD_GET, endPoint, request, response);
    }

    /**
     * Realiza llamada tipo Post
     * @param endPoint String con la ruta al endpoint
     * @param request Request contiene valores del cliente
     * @param response BaseResponse recibe la devolución del servidor
     */
    protected static void post(String endPoint, BaseRequest request, BaseResponse response){
        call(METHOD_POST, endPoint, request, response);
    }

    /**
     * Realiza llamada tipo Put
     * @param endPoint String con la ruta al endpoint
     * @param request Request contiene valores del cliente
     * @param response BaseResponse recibe la devolución del servidor
     */
    protected static void put(String endPoint, BaseRequest request, BaseResponse response){
        call(METHOD_PUT, endPoint, request, response);
    }

    /**
     * Realiza llamada tipo Delete
     * @param endPoint String con la ruta al endpoint
     * @param request Request contiene valores del cliente
     * @param response BaseResponse recibe la devolución del servidor
     */
    protected static void delete(String endPoint, BaseRequest request, BaseResponse response){
        call(METHOD_DELETE, endPoint, request, response);
    }
}
