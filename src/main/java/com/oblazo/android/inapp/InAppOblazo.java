package com.oblazo.android.inapp;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.oblazo.android.commons.callbacks.BaseCallback;
import com.oblazo.android.commons.models.ErrorCode;
import com.oblazo.android.commons.models.ErrorMessage;
import com.oblazo.android.commons.models.ErrorModel;
import com.oblazo.android.commons.utils.CorePreferenceUtils;
import com.oblazo.android.commons.utils.ErrorUtils;
import com.oblazo.android.commons.utils.Log;
import com.oblazo.android.inapp.Utils.EventUtils;
import com.oblazo.android.inapp.Utils.InAppAudienceUtils;
import com.oblazo.android.inapp.Utils.InAppErrorUtils;
import com.oblazo.android.inapp.Utils.InAppFilterUtils;
import com.oblazo.android.inapp.Utils.InAppPreferenceUtils;
import com.oblazo.android.inapp.Utils.InAppTopicsUtils;
import com.oblazo.android.inapp.Utils.InAppUtils;
import com.oblazo.android.inapp.Utils.InAppValidations;
import com.oblazo.android.inapp.Utils.ServiceUtils;
import com.oblazo.android.inapp.Utils.ShowInAppUtils;
import com.oblazo.android.inapp.api.InAppClient;
import com.oblazo.android.inapp.api.request.CampaignInAppRequest;
import com.oblazo.android.inapp.api.request.InAppApplicationRequest;
import com.oblazo.android.inapp.api.request.InAppAudiencesRequest;
import com.oblazo.android.inapp.callbacks.GetInAppCallback;
import com.oblazo.android.inapp.callbacks.InAppApplicationCallback;
import com.oblazo.android.inapp.callbacks.InAppAudienceCallback;
import com.oblazo.android.inapp.callbacks.InAppCallback;
import com.oblazo.android.inapp.callbacks.InAppDeviceCallback;
import com.oblazo.android.inapp.callbacks.InAppTopicCallback;
import com.oblazo.android.inapp.callbacks.InAppTopicListCallback;
import com.oblazo.android.inapp.callbacks.ShowInAppCallback;
import com.oblazo.android.inapp.dao.InAppDatabase;
import com.oblazo.android.inapp.models.InApp;
import com.oblazo.android.inapp.models.InAppApplication;
import com.oblazo.android.inapp.models.InAppAudience;
import com.oblazo.android.inapp.models.InAppDevice;
import com.oblazo.android.inapp.models.InAppErrorCode;
import com.oblazo.android.inapp.models.InAppErrorMessage;
import com.oblazo.android.inapp.models.InAppErrorModel;
import com.oblazo.android.inapp.models.InAppNotification;
import com.oblazo.android.inapp.models.InAppTopic;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class InAppOblazo
 *
 * Clase principal para la implementación del sistema de inApps en aplicaciones de Android
 *
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class InAppOblazo {

    // Public, and used as the base of the log tag below.
    public static final String INAPP_OBLAZO = "InAppOblazo";
    /**
     * Etiqueta para mensajes log
     */
    private static final String TAG = "[IND]" + INAPP_OBLAZO;
    /**
     * Base de datos
     */
    private static InAppDatabase mDb;

    /**
     * Función para abrir la base de datos, guardar la configuración, generar el identificador del dispositivo
     * si no existe y actualizar los datos de la aplicación
     *
     * @param context  Contexto de la aplicación android
     * @param callback respuesta de obtener la información de la aplicación de oblazo
     */
    private static void init(final Context context, InAppConfiguration configuration, final InAppApplicationCallback callback) {
        //Se abre acceso a la base de datos
        if (mDb == null)
            mDb = new InAppDatabase(context).open();
        //Se guarda configuración
        if (configuration != null)
            setConfiguration(context, configuration);
        //Se genera el identificador para el dispositivo en caso de no estar creado
        if (CorePreferenceUtils.getInAppDeviceId(context) == null)
            CorePreferenceUtils.setInAppDeviceId(context, EventUtils.INSTANCE.generateId());
        //Se actualizan datos de la aplicación
        InAppClient.getApplicationWithInAppChannel(context, new InAppApplicationRequest(context), new InAppApplicationCallback(context, TAG) {
            @Override
            public void onSuccess(final InAppApplication inAppApplication) {
                // Audiences are fetched only when the stored audience cache is reported as
                // finished. Otherwise the application data alone counts as success.
                if (InAppAudienceUtils.INSTANCE.isAudienceCacheFinish(context)) {
                    InAppClient.getAudiences(new InAppAudiencesRequest(context), new InAppAudienceCallback(context) {
                        @Override
                        public void onSuccess(InAppAudience inAppAudience) {
                            // The cache is saved with the device TTL taken from the application
                            // response. This happens only after a successful audience fetch.
                            InAppAudienceUtils.INSTANCE.saveAudienceCache(context, inAppApplication.getAudienceDeviceTtl());
                            callback.onSuccess(inAppApplication);
                        }

                        @Override
                        public void onFail(ErrorModel errorModel) {
                            // An audience failure is only logged. The caller still gets onSuccess
                            // with the application, so showing inApps does not depend on
                            // audiences.
                            new Log(TAG).e(errorModel != null ? errorModel.getErrorMessage().getErrorMessage() : ErrorMessage.GENERAL_ERROR.getErrorMessage()).writeLog();
                            callback.onSuccess(inAppApplication);
                        }
                    });
                } else {
                    callback.onSuccess(inAppApplication);
                }
            }

            @Override
            public void onFail(ErrorModel errorModel) {
                // Only a failure to get the application reaches the caller as onFail.
                callback.onFail(errorModel);
            }
        });

    }

    /**
     * Función para mostrar una inApp de tipo popup
     *
     * @param containerView Es la vista a la que se le añadirá el webView
     * @param context       Contexto de la aplicación
     * @param inAppCode     inAppCode de la inApp a mostrar
     * @param showInApp     callback para mostrar o no la inApp
     */
    public static void showPopUp(final View containerView, final Context context, final String inAppCode, final ShowInAppCallback showInApp) {
        // No configuration: the one stored by the full form or setConfiguration stays in force.
        showPopUp(null, context, containerView, inAppCode, null, false, showInApp);
    }

    /**
     * Función para mostrar una inApp de tipo popup
     *
     * @param configuration       Configuración de oblazo
     * @param context      Contexto de la vista activa
     * @param containerView      Vista que será contenedor para la inApp
     * @param closeIcon Imagen de cierre de la vista inApp
     * @param closeIconDisabled mantiene visible la imagen para cerrar
     * @param inAppCode  inAppCode de la inApp a mostrar
     * @param showInApp        Callback para filtros y listeners
     */
    public static void showPopUp(InAppConfiguration configuration, final Context context, final View containerView, final String inAppCode, final ImageButton closeIcon, final boolean closeIconDisabled, final ShowInAppCallback showInApp) {
        init(context, configuration, new InAppApplicationCallback(context, TAG) {
            @Override
            public void onSuccess(InAppApplication inAppApplication) {
                // The close icon, its flag and a trailing true are passed here. showInApp passes
                // null, false, false on the same path.
                ShowInAppUtils.INSTANCE.inAppValidations(context, containerView, inAppCode, closeIcon, closeIconDisabled, true, showInApp);
            }

            @Override
            public void onFail(ErrorModel errorModel) {
                // Failures are reported only when a callback was given. A null errorModel falls
                // back to the general error message.
                if (showInApp != null)
                    showInApp.onFail(inAppCode, null, errorModel != null ? errorModel.getErrorMessage().getErrorMessage() : ErrorMessage.GENERAL_ERROR.getErrorMessage());
            }
        });
    }


    /**
     * Función para mostrar/gestionar inApps
     *
     * @param context   Contexto de la aplicación
     * @param inAppCode identificador de la inApp
     * @param webView   vista destino para visualizar la inApp
     * @param showInApp      Callback que llamará onLoad cuando se haya cargado en el webView
     */
    public static void showInApp(final Context context, final String inAppCode, final WebView webView, final ShowInAppCallback showInApp) {
        // As with showPopUp, the stored configuration stays in force.
        showInApp(context, null, inAppCode, webView, showInApp);
    }

    /**
     * Función para mostrar/gestionar inApps
     *
     * @param context   Contexto de la aplicación
     * @param configuration InAppConfiguration para inApp
     * @param inAppCode identificador de la inApp
     * @param webView   vista destino para visualizar la inApp
     * @param showInApp     ShowInApp con listener de peticiones y mensajes
     */
    public static void showInApp(final Context context, InAppConfiguration configuration, final String inAppCode, final WebView webView, final ShowInAppCallback showInApp) {
        init(context, configuration, new InAppApplicationCallback(context, TAG) {
            @Override
            public void onSuccess(InAppApplication inAppApplication) {
                ShowInAppUtils.INSTANCE.inAppValidations(context, webView, inAppCode, null, false, false, showInApp);
            }

            @Override
            public void onFail(ErrorModel errorModel) {
                // A null errorModel falls back to the general error message.
                if (showInApp != null)
                    showInApp.onFail(inAppCode, null, errorModel != null ? errorModel.getErrorMessage().getErrorMessage() : ErrorMessage.GENERAL_ERROR.getErrorMessage());
            }
        });
    }

    /**
     * Función para mostrar/gestionar inApps
     *
     * @param context    Contexto de la aplicación
     * @param inAppCodes identificadores de las inApp
     * @param webViews   vistas destino para visualizar la inApp
     * @param showInApp       ShowInApp con listener de peticiones y mensajes
     */
    public static void showMultipleInApp(final Context context, final ArrayList<String> inAppCodes, final ArrayList<WebView> webViews, final ShowInAppCallback showInApp) {
        // The stored configuration serves the whole batch.
        showMultipleInApp(context, null, inAppCodes, webViews, showInApp);
    }

    /**
     * Función para mostrar/gestionar inApps
     *
     * @param context Contexto de la aplicación
     * @param configuration InAppConfiguration para inApp
     * @param inAppCodes identificadores de las inApp
     * @param showInApp       ShowInApp con listener de peticiones y mensajes
     * @param webViews vistas destino para visualizar la inApp
     */
    public static void showMultipleInApp(final Context context, InAppConfiguration configuration, final ArrayList<String> inAppCodes, final ArrayList<WebView> webViews, final ShowInAppCallback showInApp) {
        init(context, configuration, new InAppApplicationCallback(context, TAG) {
            @Override
            public void onSuccess(InAppApplication inAppApplication) {
                // The batch starts only after the application data has been refreshed by init.
                createMultipleInApp(context, inAppCodes, webViews, showInApp);
            }

            @Override
            public void onFail(ErrorModel errorModel) {
                if (showInApp != null)
                    showInApp.onFail("multiple", null, errorModel != null ? errorModel.getErrorMessage().getErrorMessage() : ErrorMessage.GENERAL_ERROR.getErrorMessage());
            }
        });

    }

    /**
     * Función para validar y crear la secuencia de mensajes
     *
     * @param context Contexto de la aplicación android
     * @param inAppCodes  identificadores de las inApp
     * @param showInApp        ShowInApp con listener de peticiones y mensajes
     * @param webViews vista destino para visualizar la inApp
     */
    private static void createMultipleInApp(final Context context, final ArrayList<String> inAppCodes, final ArrayList<WebView> webViews, final ShowInAppCallback showInApp) {
        // Nothing runs, and no callback fires, when the lists differ in size or are empty. For
        // example, three codes with two views produce no output at all.
        if (inAppCodes.size() == webViews.size() && inAppCodes.size() > 0)
            thread(context, inAppCodes, webViews, showInApp);
    }

    /**
     * Función para mostrar/gestionar inApps en caso de showMultiple
     *
     * @param context    Contexto de la aplicación
     * @param inAppCodes identificadores de las inApp
     * @param showInApp       showInApp con listener de peticiones y mensajes
     * @param webViews   vistas destino donde se visualizarán las inApp
     */
    private static void thread(final Context context, final ArrayList<String> inAppCodes, final ArrayList<WebView> webViews, final ShowInAppCallback showInApp) {
        // Each call handles only the first pending code, on a new background thread. The next code
        // is started when a callback of that step calls thread again, so the inApps are shown one
        // after another, not in parallel.
        new Thread() {
            @Override
            public void run() {
                // An empty list ends the chain without any callback. This is how the sequence
                // stops after the last inApp.
                if (inAppCodes.size() > 0 && webViews.size() > 0) {
                    // The code and view are removed from the caller's own lists, at the same
                    // index. Both lists shrink by one per step and stay paired, so the n-th code
                    // is always shown in the n-th view.
                    final String inAppCode = inAppCodes.remove(0);
                    final WebView webView = webViews.remove(0);
                    // Each step checks the stored settings again before fetching, because every
                    // code runs on its own thread.
                    if (InAppValidations.INSTANCE.isValidFormatRequest(context)) {
                        InAppFilterUtils.INSTANCE.inAppWasGot(context, inAppCode, webView, null, false, false, new GetInAppCallback() {
                            private boolean nextStarted;

                            // Starts the next pair once for this code: an expired inApp reports
                            // didExpired and, after it is fetched again, may report a filter too.
                            private synchronized void thread(Context context, ArrayList<String> inAppCodes, ArrayList<WebView> webViews, ShowInAppCallback showInApp) {
                                if (!nextStarted) {
                                    nextStarted = true;
                                    InAppOblazo.thread(context, inAppCodes, webViews, showInApp);
                                }
                            }

                            @Override
                            public void didFound(InApp inApp) {
                                showMultipleInApp(context, inApp, webView, inAppCodes, webViews, showInApp);
                            }

                            @Override
                            public void notFound() {
                                // An inApp not found among the stored ones is fetched from the
                                // server by its code.
                                inAppGet(context, inAppCode, new InAppCallback(context) {
                                    @Override
                                    public void onSuccess(InApp inApp) {
                                        // An inApp fetched from the server passes through
                                        // addNewInApp before it is shown. The returned object, not
                                        // the fetched one, is what gets displayed.
                                        InApp newInApp = ShowInAppUtils.INSTANCE.addNewInApp(context, inApp);
                                        showMultipleInApp(context, newInApp, webView, inAppCodes, webViews, showInApp);
                                    }

                                    @Override
                                    public void onFail(ErrorModel errorModel) {
                                        if (showInApp != null)
                                            showInApp.onFail(inAppCode, webView, errorModel.getErrorMessage().getErrorMessage());
                                        // A failed fetch reports this code with its view and then
                                        // moves on to the next pair. One missing campaign does not
                                        // stop the rest.
                                        thread(context, inAppCodes, webViews, showInApp);
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMessage, String description) {
                                        if (showInApp != null)
                                            showInApp.onFail(inAppCode, webView, errorMessage);
                                        thread(context, inAppCodes, webViews, showInApp);
                                    }
                                });
                            }

                            @Override
                            public void didShowManyTimes(InApp inApp, InAppErrorModel inAppErrorModel) {
                                if (showInApp != null)
                                    showInApp.didShowManyTimes(inApp, inAppErrorModel);
                                thread(context, inAppCodes, webViews, showInApp);
                            }

                            @Override
                            public void didClickOut(InApp inApp, InAppErrorModel inAppErrorModel) {
                                if (showInApp != null)
                                    showInApp.didClickOut(inApp, inAppErrorModel);
                                thread(context, inAppCodes, webViews, showInApp);
                            }

                            @Override
                            public void didDismissForever(InApp inApp, InAppErrorModel inAppErrorModel) {
                                if (showInApp != null)
                                    showInApp.didDismissForever(inApp, inAppErrorModel);
                                thread(context, inAppCodes, webViews, showInApp);
                            }

                            @Override
                            public void didExpired(InApp inApp, InAppErrorModel inAppErrorModel) {
                                thread(context, inAppCodes, webViews, showInApp);
                            }
                        }, showInApp);
                    } else {
                        if (showInApp != null)
                            showInApp.onFail(inAppCode, webView, ErrorMessage.APPKEY_BAD_REQUEST.getErrorMessage());
                    }
                }
            }
        }.start();
    }

    /**
     * Función para crear el inApp y gestionar acciones de los listeners
     *
     * @param context Contexto de la aplicación
     * @param inApp       inApp a visualizar
     * @param webView Vista de visualización del inApp
     * @param inAppCodes inAppCodes a visualizar
     * @param webViews   Vistas de visualización del inApp
     * @param showInApp       ShowInApp con listener de acciones del webView
     */
    private static void showMultipleInApp(final Context context, final InApp inApp, final WebView webView, final ArrayList<String> inAppCodes, final ArrayList<WebView> webViews, final ShowInAppCallback showInApp) {
        // Every outcome of the show below forwards to the caller and then calls thread. Only the
        // first outcome of this inApp starts the next code, whether a load, a failure, a click or
        // a finished show time.
        InAppNotification.showInApp(context, webView, inApp, new ShowInAppCallback() {
            private boolean nextStarted;

            // Starts the next pair once for this inApp.
            private synchronized void thread(Context context, ArrayList<String> inAppCodes, ArrayList<WebView> webViews, ShowInAppCallback showInApp) {
                if (!nextStarted) {
                    nextStarted = true;
                    InAppOblazo.thread(context, inAppCodes, webViews, showInApp);
                }
            }

            @Override
            public void onLoad(String inAppCode, WebView webView) {
                if (showInApp != null)
                    showInApp.onLoad(inAppCode, webView);
                // The next pair starts only after the caller has been notified of this load.
                thread(context, inAppCodes, webViews, showInApp);
            }

            @Override
            public void onFail(String inAppCode, WebView webView, String error) {
                if (showInApp != null)
                    showInApp.onFail(inApp.getSchema().getCode(), webView, error);
                thread(context, inAppCodes, webViews, showInApp);
            }

            @Override
            public void onShowTimeFinished(String inAppCode, WebView webView, int time) {
                if (showInApp != null)
                    showInApp.onShowTimeFinished(inApp.getSchema().getCode(), webView, time);
                thread(context, inAppCodes, webViews, showInApp);
            }

            @Override
            public void onSuccess(final InApp inApp) {
                if (showInApp != null)
                    showInApp.onSuccess(inApp);
                thread(context, inAppCodes, webViews, showInApp);
            }

            @Override
            public void didClicked() {
                // The base behaviour runs first. Then the caller is notified, and then the chain
                // continues.
                super.didClicked();
                if (showInApp != null)
                    showInApp.didClicked();
                thread(context, inAppCodes, webViews, showInApp);
            }

            @Override
            public void didShowManyTimes(InApp inApp, InAppErrorModel inAppErrorModel) {
                super.didShowManyTimes(inApp, inAppErrorModel);
                if (showInApp != null)
                    showInApp.didShowManyTimes(inApp, inAppErrorModel);
                thread(context, inAppCodes, webViews, showInApp);
            }

            @Override
            public void didClickOut(InApp inApp, InAppErrorModel inAppErrorModel) {
                super.didClickOut(inApp, inAppErrorModel);
                if (showInApp != null)
                    showInApp.didClickOut(inApp, inAppErrorModel);
                thread(context, inAppCodes, webViews, showInApp);
            }

            @Override
            public void didExpired(InApp inApp, InAppErrorModel inAppErrorModel) {
                super.didExpired(inApp, inAppErrorModel);
                // An expired inApp is not forwarded to the caller, but the chain still moves on to
                // the next code.
                thread(context, inAppCodes, webViews, showInApp);
            }

            @Override
            public void didDismissForever(InApp inApp, InAppErrorModel inAppErrorModel) {
                super.didDismissForever(inApp, inAppErrorModel);
                if (showInApp != null)
                    showInApp.didDismissForever(inApp, inAppErrorModel);
                thread(context, inAppCodes, webViews, showInApp);
            }

            @Override
            public void didFormError(InApp inApp, ArrayList<InAppErrorModel> inAppErrorModels) {
                super.didFormError(inApp, inAppErrorModels);
                if (showInApp != null)
                    showInApp.didFormError(inApp, inAppErrorModels);
                thread(context, inAppCodes, webViews, showInApp);
            }

            @Override
            public void didFormSubmit(InApp inApp) {
                super.didFormSubmit(inApp);
                if (showInApp != null)
                    showInApp.didFormSubmit(inApp);
                thread(context, inAppCodes, webViews, showInApp);
            }
        });
    }

    /**
     * Función para obtener la campaña del inApp
     *
     * @param inAppId  inApp ID
     * @param callback inAppCallback
     */
    public static void inAppGet(final Context context, final String inAppId, final InAppCallback callback) {
        // The request is sent only when the stored settings pass the format check. Otherwise the
        // callback gets APPKEY_BAD_REQUEST and nothing is sent.
        if (InAppValidations.INSTANCE.isValidFormatRequest(context)) {
            CampaignInAppRequest request = new CampaignInAppRequest(context);
            // The id given by the caller is set as the inApp id of the campaign request.
            request.setInAppId(inAppId);
            InAppClient.getInAppCampaign(request, callback);
        } else {
            if (callback != null)
                callback.onFail(ErrorUtils.INSTANCE.showError(ErrorCode.APPKEY_BAD_REQUEST, null));
        }

    }

    /**
     * Función para obtener una lista de topics a los que se ha subscrito el usuario
     *
     * @param context  contexto del sistema
     * @param callback InAppTopicListCallback con el listado de topics registrados en el inApp
     */
    public static void topicsList(Context context, InAppTopicListCallback callback) {
        Log log = new Log("[IND]InAppOblazo.topicsList");
        try {
            String topicsJsonObject = InAppPreferenceUtils.INSTANCE.getInAppTopicList(context);
            ArrayList<InAppTopic> topics = new ArrayList<>();
            // A null or empty stored string yields an empty list through onSuccess, not an error.
            if (topicsJsonObject != null && !topicsJsonObject.isEmpty()) {
                topics = InAppTopicsUtils.INSTANCE.parseTopicsFromArray(topicsJsonObject);
                // The log uses an indent of 4. A JSONException while building it is caught below
                // and turns the whole result into onError, even though the topics were already
                // parsed.
                log.d("\"topics inApp\": " + (InAppTopic.Companion.jsonArrayFromTopicArrayList(topics).toString(4))).writeLog();
            }

            if (callback != null)
                callback.onSuccess(topics);
        } catch (Exception e) {
            if (callback != null)
                callback.onError(InAppErrorUtils.INSTANCE.showError(InAppErrorCode.INAPP_ERROR, "topic list error"));
        }
    }


    /**
     * Función para obtener una lista de topics a los que se ha subscrito el usuario
     *
     * @param context  contexto del sistema
     * @param callback BaseCallback con un JSON del listado de topics registrados en el inApp
     */
    public static void topicsList(Context context, final BaseCallback callback) {
        topicsList(context, new InAppTopicListCallback(context) {
            @Override
            public void onSuccess(ArrayList<InAppTopic> topicList) {
                JSONObject jsonResponseObject = new JSONObject();
                JSONArray topicsArray = new JSONArray();
                // A null or empty list yields an empty JSON object with no "topics" key, not an
                // object holding an empty array.
                if (topicList != null && !topicList.isEmpty()) {
                    for (int i = 0; i < topicList.size(); i++) {
                        // Topics are converted in list order, so the array keeps the stored order.
                        topicsArray.put(InAppTopic.Companion.jsonFromTopic(topicList.get(i)));
                    }
                    try {
                        jsonResponseObject.put("topics", topicsArray);
                    } catch (JSONException e) {
                        // A failure while adding the array is only printed, and onSuccess still
                        // fires with the object as it stands.
                        e.printStackTrace();
                    }
                }
                if (callback != null)
                    callback.onSuccess(jsonResponseObject);
            }

            @Override
            public void onFail(ErrorModel errorModel) {
                if (callback != null)
                    callback.onFail(errorModel);
            }
        });
    }

    /**
     * Función para suscribir usuario a uno o varios topic
     *
     * @param context  Contexto de la aplicación
     * @param topics   Topics a los que suscribir
     * @param callback callback del proceso
     */
    public static void topicsSubscribe(Context context, InAppTopic[] topics, InAppTopicCallback callback) {
        String[] topicsString;
        try {
            // The conversion runs inside the try, so a failure there reaches the callback as
            // onError before anything is saved.
            topicsString = InAppTopicsUtils.INSTANCE.topicsArrayToStringArray(topics);
            InAppTopicsUtils.INSTANCE.saveTopics(context, topicsString, new InAppTopicCallback() {
                @Override
                public void onSuccess(ArrayList<InAppTopic> topicList) {
                    Log log = new Log("[IND]InAppOblazo");
                    // A JSON failure while logging is only logged. The subscribe result still
                    // reaches the callback.
                    try {
                        log.d("\"topics inApp subscribe\": " + (InAppTopic.Companion.jsonArrayFromTopicArray(topics, true).toString(4))).writeLog();
                        log.d("\"topics inApp\": " + (InAppTopic.Companion.jsonArrayFromTopicArrayList(topicList).toString(4))).writeLog();
                    } catch (JSONException e) {
                        log.e(e.getLocalizedMessage()).writeLog();
                    }
                    if (callback != null)
                        callback.onSuccess(topicList);
                }

                @Override
                public void onSuccess(String response) {
                    if (callback != null)
                        callback.onSuccess(response);
                }

                @Override
                public void onError(InAppErrorModel errorModel) {
                    if (callback != null)
                        callback.onError(errorModel);
                }
            });
        } catch (Exception e) {
            if (callback != null)
                callback.onError(InAppErrorUtils.INSTANCE.showError(InAppErrorCode.INAPP_ERROR, e.getLocalizedMessage()));

        }

    }

    /**
     * Función para suscribir usuario a uno o varios topic
     *
     * @param context  Contexto de la aplicación
     * @param topics   Topics en String a los que suscribir
     * @param callback callback del proceso
     */
    public static void topicsSubscribe(Context context, String[] topics, InAppTopicCallback callback) {
        // Strings are passed straight to saveTopics with the caller's callback, without the extra
        // debug logging done by the InAppTopic overload.
        InAppTopicsUtils.INSTANCE.saveTopics(context, topics, callback);
    }

    /**
     * Función para retirar la suscripción de uno o varios topic
     *
     * @param context  Contexto de la aplicación
     * @param topics   Array de topics para desuscribir
     * @param callback callback del proceso
     */
    public static void topicsUnsubscribe(Context context, InAppTopic[] topics, InAppTopicCallback callback) {
        String[] topicsString;
        try {
            // As in topicsSubscribe, a conversion failure is caught below and reported through
            // onError.
            topicsString = InAppTopicsUtils.INSTANCE.topicsArrayToStringArray(topics);
            InAppTopicsUtils.INSTANCE.deleteTopics(context, topicsString, new InAppTopicCallback() {
                @Override
                public void onSuccess(ArrayList<InAppTopic> topicList) {
                    Log log = new Log("[IND]InAppOblazo");
                    // A logging failure does not block onSuccess for the unsubscribe.
                    try {
                        log.d("\"topics inApp unsubscribe\": " + (InAppTopic.Companion.jsonArrayFromTopicArray(topics, false).toString(4))).writeLog();
                        log.d("\"topics inApp\": " + (InAppTopic.Companion.jsonArrayFromTopicArrayList(topicList).toString(4))).writeLog();
                    } catch (JSONException e) {
                        log.e(e.getLocalizedMessage()).writeLog();
                    }
                    if (callback != null)
                        callback.onSuccess(topicList);
                }

                @Override
                public void onSuccess(String response) {
                    if (callback != null)
                        callback.onSuccess(response);
                }

                @Override
                public void onError(InAppErrorModel errorModel) {
                    if (callback != null)
                        callback.onError(errorModel);
                }
            });
        } catch (Exception e) {
            if (callback != null)
                callback.onError(InAppErrorUtils.INSTANCE.showError(InAppErrorCode.INAPP_ERROR, e.getLocalizedMessage()));

        }

    }

    /**
     * Función para retirar la suscripción de uno o varios topic
     *
     * @param context  Contexto de la aplicación
     * @param topics   Array de topics para desuscribir
     * @param callback callback del proceso
     */
    public static void topicsUnsubscribe(Context context, String[] topics, InAppTopicCallback callback) {
        // Strings go straight to deleteTopics with the caller's callback, without the debug
        // logging.
        InAppTopicsUtils.INSTANCE.deleteTopics(context, topics, callback);
    }

    /**
     * Función para borrar todos los topics inApps registrados
     *
     * @param context  contexto del sistema
     * @param callback InAppTopicCallback con el listado de topics registrados en el inApp
     */
    public static void topicsUnsubscribeAll(Context context, InAppTopicCallback callback) {
        Log log = new Log("[IND]InAppOblazo");
        try {
            // All topics are cleared by storing an empty JSON array, "[]", in preferences. The
            // setter reports with a boolean whether it succeeded.
            boolean result = InAppPreferenceUtils.INSTANCE.setInAppTopicList(context, (new JSONArray()).toString());

            // A false result means the empty array was not stored. The list still held in
            // preferences is parsed and passed to onSuccess.
            if (!result) {
                log.w("inApp topic can not read in this moment").writeLog();
                String cacheTopicsJson = InAppPreferenceUtils.INSTANCE.getInAppTopicList(context);
                if (cacheTopicsJson != null) {
                    if (callback != null)
                        callback.onSuccess(InAppTopicsUtils.INSTANCE.parseTopicsFromArray(cacheTopicsJson));
                    return;
                } else {
                    // When neither the write nor the read gives a value, this is only logged.
                    log.w("inApp topic is null").writeLog();
                }
            }

            log.d("inApp was unsubscribe all topics").writeLog();
            if (callback != null)
                callback.onSuccess(new ArrayList<InAppTopic>());
        } catch (Exception e) {
            // A parse failure of the cached list also ends here as onError.
            if (callback != null)
                callback.onError(InAppErrorUtils.INSTANCE.showError(InAppErrorCode.INAPP_ERROR, e.getLocalizedMessage()));

        }
    }

    /**
     * Función para guardar configuración de usuario
     *
     * @param context          Contexto de la aplicación
     * @param configuration configuración a guardar
     */
    public static void setConfiguration(Context context, InAppConfiguration configuration) {
        // Services are registered with the configuration before it is stored. configuration must
        // not be null, since both calls use it.
        ServiceUtils.INSTANCE.registerServices(context, configuration);
        configuration.updateConfiguration(context);
    }

    /**
     * Código para obtener un inApp cargado en oblazo sin mostrarlo, aplicando los filtros
     *
     * @param context   Contexto de la aplicación
     * @param configuration configuración de oblazo
     * @param inAppCode identificador de la inApp
     * @param callback  callback que recibe el inApp en onSuccess o el error en onError
     */
    public static void showCustomInApp(final Context context, final InAppConfiguration configuration, final String inAppCode, final InAppCallback callback) {
        init(context, configuration, new InAppApplicationCallback(context, TAG) {
            @Override
            public void onSuccess(InAppApplication application) {
                // A null view is passed because this call returns the inApp to the caller without
                // showing it.
                InAppFilterUtils.INSTANCE.inAppWasGot(context, inAppCode, null, null, false, false, new GetInAppCallback() {
                    @Override
                    public void didFound(InApp stored) {
                        // A stored inApp that passes the filters is returned as is, without a new
                        // request.
                        if (callback != null)
                            callback.onSuccess(stored);
                    }

                    @Override
                    public void notFound() {
                        // A code with no stored inApp is fetched from the server before the
                        // filters are applied.
                        inAppGet(context, inAppCode, new InAppCallback(context) {
                            @Override
                            public void onSuccess(InApp inApp) {
                                InApp preparedInApp =
                                        InAppUtils.INSTANCE.isInAppSaveOnDDBBAndFilters(context, inApp, new ShowInAppCallback() {
                                            @Override
                                            public void onLoad(String inAppCode, WebView webView) {
                                            }
                                            @Override
                                            public void onShowTimeFinished(String inAppCode, WebView webView, int time) {
                                            }
                                            @Override
                                            public void onFail(String inAppCode, WebView webView, String error) {
                                                if (callback != null)
                                                    callback.onError(ErrorCode.GENERAL_ERROR.getErrorId(), inApp.getInAppId() + ": " + ErrorMessage.GENERAL_ERROR.getErrorMessage(), error);
                                            }
                                            @Override
                                            public void didShowManyTimes(InApp inApp, InAppErrorModel inAppErrorModel) {
                                                if (callback != null)
                                                    callback.onError(inAppErrorModel.getErrorCode().getErrorId(), inApp.getInAppId() + ": " + inAppErrorModel.getErrorMessage().getErrorMessage(), inAppErrorModel.getDescriptionMessage());
                                            }
                                            @Override
                                            public void didClickOut(InApp inApp, InAppErrorModel inAppErrorModel) {
                                                if (callback != null)
                                                    callback.onError(inAppErrorModel.getErrorCode().getErrorId(), inApp.getInAppId() + ": " + inAppErrorModel.getErrorMessage().getErrorMessage(), inAppErrorModel.getDescriptionMessage());
                                            }
                                            @Override
                                            public void didDismissForever(InApp inApp, InAppErrorModel inAppErrorModel) {
                                                if (callback != null)
                                                    callback.onError(inAppErrorModel.getErrorCode().getErrorId(), inApp.getInAppId() + ": " + inAppErrorModel.getErrorMessage().getErrorMessage(), inAppErrorModel.getDescriptionMessage());
                                            }
                                        });
                                // Success is reported only when a non-null inApp comes back. A
                                // null result sends nothing from this line.
                                if (callback != null && preparedInApp != null)
                                    callback.onSuccess(preparedInApp);
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage, String description) {
                                // The base handling runs before the error is forwarded.
                                super.onError(errorCode, errorMessage, description);
                                if (callback != null)
                                    callback.onError(errorCode, errorMessage, description);
                            }

                            @Override
                            public void onFail(ErrorModel errorModel) {
                                if (callback != null)
                                    callback.onError(errorModel.getErrorCode().getErrorId(), errorModel.getErrorMessage().getErrorMessage(), errorModel.getDescriptionMessage());
                            }
                        });
                    }

                    @Override
                    public void didExpired(InApp inApp, InAppErrorModel inAppErrorModel) {
                    }

                    @Override
                    public void didDismissForever(InApp inApp, InAppErrorModel inAppErrorModel) {
                        if (callback != null)
                            callback.onError(inAppErrorModel.getErrorCode().getErrorId(), inApp.getInAppId() + ": " + inAppErrorModel.getErrorMessage().getErrorMessage(), inAppErrorModel.getDescriptionMessage());
                    }

                    @Override
                    public void didShowManyTimes(InApp inApp, InAppErrorModel inAppErrorModel) {
                        if (callback != null)
                            callback.onError(inAppErrorModel.getErrorCode().getErrorId(), inApp.getInAppId() + ": " + inAppErrorModel.getErrorMessage().getErrorMessage(), inAppErrorModel.getDescriptionMessage());
                    }

                    @Override
                    public void didClickOut(InApp inApp, InAppErrorModel inAppErrorModel) {
                        if (callback != null)
                            callback.onError(inAppErrorModel.getErrorCode().getErrorId(), inApp.getInAppId() + ": " + inAppErrorModel.getErrorMessage().getErrorMessage(), inAppErrorModel.getDescriptionMessage());
                    }
                }, new ShowInAppCallback() {
                    @Override
                    public void onLoad(String inAppCode, WebView webView) {
                    }

                    @Override
                    public void onShowTimeFinished(String inAppCode, WebView webView, int time) {
                    }

                    @Override
                    public void onFail(String inAppCode, WebView webView, String error) {
                        if (callback != null) {
                            // A campaign that does not exist is recognised by a substring match on
                            // the error text, so error must not be null here. For example, an
                            // error containing that message is reported with the
                            // campaign-not-exist code as "code: message". Any other text falls
                            // back to the general error.
                            if (error.contains(InAppErrorMessage.INAPP_CAMPAIGN_NOT_EXIST.getErrorMessage()))
                                callback.onError(InAppErrorCode.INAPP_CAMPAIGN_NOT_EXIST.getErrorId(), inAppCode + ": " + InAppErrorMessage.INAPP_CAMPAIGN_NOT_EXIST.getErrorMessage(), error);
                            else
                                callback.onError(ErrorCode.GENERAL_ERROR.getErrorId(), inAppCode + ": " + ErrorMessage.GENERAL_ERROR.getErrorMessage(), error);
                        }
                    }
                });
            }

            @Override
            public void onFail(ErrorModel errorModel) {
                if (callback != null && errorModel != null)
                    callback.onError(errorModel.getErrorCode().getErrorId(), errorModel.getErrorMessage().getErrorMessage(), errorModel.getDescriptionMessage());
            }
        });
    }

    /**
     * Función para obtener datos de oblazo inApp
     *
     * @param context  Contexto de la aplicación
     * @param callback inAppDeviceCallback
     */
    public static void deviceGet(Context context, InAppDeviceCallback callback) {
        InAppDevice device = new InAppDevice(context);
        // A device without an id is reported through onError. callback must not be null, since
        // both branches call it.
        if (device.getDeviceId() != null)
            callback.onSuccess(device);
        else
            callback.onError(new InAppErrorModel(InAppErrorCode.INAPP_ERROR, InAppErrorMessage.INAPP_ERROR, "InApp Device Id was not created"));
    }

    /**
     * Función para señalizar un usuario en su logIn
     *
     * @param context      Contexto de la aplicación
     * @param userReference identificador del usuario
     */
    public static void logIn(Context context, String userReference) {
        // The user reference is stored as the external code. logOut clears it by storing null.
        InAppUtils.INSTANCE.setExternalCode(context, userReference);
    }

    /**
     * Función para señalizar que el usuario cierra su sesión
     *
     * @param context Contexto de la aplicación
     */
    public static void logOut(Context context) {
        // null removes the external code set by logIn.
        InAppUtils.INSTANCE.setExternalCode(context, null);
    }


    /**
     * Función para finalizar los permisos para el servicio de geolocalización
     *
     * @param context {@link Context} de la actividad que lanza los permisos.
     * @param requestCode código del permiso
     * @param permissions array de permisos
     * @param grantResults array de aceptación o negación de los permisos
     */
    public static void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // Only results for request code 50001 are handled. Any other code is ignored.
        if (requestCode == 50001) {
            if (grantResults.length > 0) {
                // permissions and grantResults are read as parallel arrays at the same index i.
                for (int i = 0; i < permissions.length; i++) {
                    if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            // The location service is registered only when fine location is
                            // granted. A denied or missing entry leaves it unregistered.
                            ServiceUtils.INSTANCE.registerLocationService(context);
                        }
                    }
                }
            }
        }
    }
}
