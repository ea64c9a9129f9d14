package com.oblazo.android.inapp

import android.content.Context
import com.oblazo.android.commons.CoreConfiguration
import com.oblazo.android.commons.models.LogLevel
import com.oblazo.android.commons.utils.CorePreferenceUtils
import com.oblazo.android.commons.utils.Utils
import com.oblazo.android.inapp.Utils.InAppPreferenceUtils
import com.oblazo.android.inapp.Utils.ServiceUtils
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class InAppConfiguration : CoreConfiguration() {
    private var urlInAppApi: String = "https://device-api.sdk.example/v2"

    /** Variable para indicar si se debe cerrar el inapp cuando se pulsa sobre este.
     * Si es true lo cierra, en caso contrario no.
     *
     * Por defecto false **/
    var closePopupWhenClicked: Boolean = false

    /** Variable para indicar si las acciones Handle_app se deben ejecutar o no en el sdk en caso de estar implementadas en la app.
     * Si es true no se ejecutan, en caso contrario sí se ejecutan.
     *
     * Por defecto false (sí se ejecutan)**/
    var intentActionDisabled: Boolean = false

    init {
        productName = "android"
        productVersion = ""
    }

    /**
     * Función que determina la configuración de que funciones deberá operar
     * el SDK característico de este paquete.
     *
     * Esta configuración será guardada en las preferencias de la app para que el sdk
     * conozca la función que debe hacer.
     *
     * Se sobreescibe la función para completarla con la característica de inapp
     *
     * @param context En cual se pedirán las preferencias,
     */
    override fun updateConfiguration(context: Context) {
        if (defaultActivity != null) {
            if (CorePreferenceUtils.getDefaultActivity(context) == null || CorePreferenceUtils.getDefaultActivity(
                    context
                ) != defaultActivity
            ) {
                CorePreferenceUtils.setDefaultActivity(context, defaultActivity)
            }
        }

        if (appKey != null) {
            CorePreferenceUtils.setAppKey(context, appKey)
        }

        if (CorePreferenceUtils.getProductName(context) == null) {
            if (productName != null) {
                if (!ServiceUtils.isGoogleServicesEnabled(context)) {
                    val clazz = Utils.isImplementedClass("com.oblazo.android.hms.utils.HMSUtils")
                    if (clazz != null) {
                        try {
                            val harmonyEnabled: Method =
                                clazz.getDeclaredMethod("isHarmonyEnabled", Context::class.java)
                            val isEnabled: Boolean =
                                harmonyEnabled.invoke(clazz, context) as Boolean
                            if (isEnabled) {
                                CorePreferenceUtils.setHarmonyEnabled(context, true)
                                productName = "harmony"
                            } else {
                                CorePreferenceUtils.setHarmonyEnabled(context, false)
                            }
                        } catch (e: NoSuchMethodException) {
                            e.printStackTrace()
                            CorePreferenceUtils.setHarmonyEnabled(context, false)
                        } catch (e: InvocationTargetException) {
                            e.printStackTrace()
                            CorePreferenceUtils.setHarmonyEnabled(context, false)
                        } catch (e: IllegalAccessException) {
                            e.printStackTrace()
                            CorePreferenceUtils.setHarmonyEnabled(context, false)
                        }
                    }
                } else {
                    CorePreferenceUtils.setHarmonyEnabled(context, false)
                }
                CorePreferenceUtils.setProductName(context, productName)
            }
        }

        if (CorePreferenceUtils.getProductVersion(context) == null) {
            if (productVersion != null) {
                CorePreferenceUtils.setProductVersion(context, productVersion)
            }
        }
        if (serviceSyncTime != 0) {
            InAppPreferenceUtils.setConfigInAppV2ServiceSyncTime(context, serviceSyncTime)
        } else {
            InAppPreferenceUtils.setConfigInAppV2ServiceSyncTime(
                context,
                InAppConstants.CACHETTL_DEFAULT
            )
        }

        if (CorePreferenceUtils.getMaintenanceStart(context) == null) {
            CorePreferenceUtils.setMaintenanceStart(context, maintenanceStart)
        }

        if (CorePreferenceUtils.getMaintenanceEnd(context) == null) {
            CorePreferenceUtils.setMaintenanceEnd(context, maintenanceEnd)
        }

        CorePreferenceUtils.setLogLevel(context, logLevel)
        InAppPreferenceUtils.setInAppApiURL(context, urlInAppApi)
        CorePreferenceUtils.setLocationEnabled(context, locationEnabled)
        CorePreferenceUtils.setLocationAccuracy(context, locationAccuracy)
        CorePreferenceUtils.setLocationDistance(context, locationDistance)
        CorePreferenceUtils.setLocationUpdateMinutes(context, locationUpdateMinutes)
        CorePreferenceUtils.setAvoidCypher(context, avoidCypher)
        InAppPreferenceUtils.setClosePopupWhenClicked(context, closePopupWhenClicked)
        InAppPreferenceUtils.setIntentActionDisabled(context, intentActionDisabled)
        if (timeoutRequestsInMilliseconds == null || timeoutRequestsInMilliseconds == 0){
            CorePreferenceUtils.setTimeoutRequests(context, 0)
        }else{
            CorePreferenceUtils.setTimeoutRequests(context, timeoutRequestsInMilliseconds!!)
        }
    }

    class Builder(appKey: String) {
        var configuration: InAppConfiguration

        /**
         * Crea la configuración de esta función del sdk.
         * @param appKey la clave de la aplicación proporcionada por el backoffice.
         */
        init {
            configuration = InAppConfiguration()
            configuration.appKey = appKey
            configuration.logLevel = LogLevel.DEBUG
        }

        /**
         * Por defecto 'android'. Utilizado para sacar estadísticas de las plataformas.
         * @param productName
         * @return
         */
        fun setProductName(productName: String): Builder {
            configuration.productName = productName
            return this
        }

        /**
         * Por defecto, valor vacío. Utilizado para sacar estadísticas de las versiones.
         * @param productVersion
         * @return
         */
        fun setProductVersion(productVersion: String): Builder {
            configuration.productVersion = productVersion
            return this
        }

        /**
         * Indica si se quiere usar la localización.
         *
         * Si no se indican los valores de 'accuracy', 'distance' y
         * 'updateMinutes' por defecto las intervalos se coloca el sdk:
         *
         *   - accuracy = 50
         *   - distance = 100
         *   - updateMinutes = 10
         * @param isLocationEnabled
         * @return
         */
        fun setLocationEnabled(isLocationEnabled: Boolean): Builder {
            configuration.locationEnabled = isLocationEnabled
            if (isLocationEnabled) {
                configuration.locationAccuracy = 50
                configuration.locationDistance = 100
                configuration.locationUpdateMinutes = 10
            }
            return this
        }

        /**
         * Si el sdk debe solicitar automáticamente el permiso de localización.
         * @param autoRequestPermissionLocation A true permitirá que el sdk solicite el permiso de la localización.
         * @return
         */
        fun setAutoRequestPermissionLocation(autoRequestPermissionLocation: Boolean): Builder {
            configuration.autoRequestPermissionLocation = autoRequestPermissionLocation
            return this
        }


        /**
         * Si el sdk debe solicitar automáticamente el permiso de telefonía.
         * @param autoRequestPermissionTelephony A true permitirá que el sdk solicite el permiso de la telefonía.
         * @return
         */
        fun setAutoRequestPermissionTelephony(autoRequestPermissionTelephony: Boolean): Builder {
            configuration.autoRequestPermissionTelephony = autoRequestPermissionTelephony
            return this
        }

        /**
         * Activity por defecto de la app
         * @param defaultActivity
         * @return
         */
        fun setDefaultActivity(defaultActivity: String): Builder {
            configuration.defaultActivity = defaultActivity
            return this
        }

        /**
         * Nivel de exhaustividad del log por defecto, avanzado.
         * @param level nivel de log a exponer
         * @return builder
         */
        fun setLogDebug(level: LogLevel): Builder {
            configuration.logLevel = level
            return this
        }

        /**
         * Url raíz del dominio de la API.
         * @param urlDeviceApi Ruta que compone el inicio de la API.
         * @return
         */
        fun setUrlDeviceApi(urlDeviceApi: String): Builder {
            configuration.urlDeviceApi = urlDeviceApi
            return this
        }

        /**
         * Url raíz del dominio del módulo de inapp.
         * @param urlInAppApi Ruta que compone el inicio de la API para obtener los inapps.
         * @return
         */
        fun setUrlInAppApi(urlInAppApi: String): Builder {
            configuration.urlInAppApi = urlInAppApi
            return this
        }

        /**
         * Indica si se evitará el cifrado.
         * @param avoidCypher si true evita el cifrado de la información con la que opera el sdk.
         * @return
         */
        fun setAvoidCypher(avoidCypher: Boolean): Builder {
            configuration.avoidCypher = avoidCypher
            return this
        }

        /**
         * Indica si se debe cerrar el inapp cuando se pulsa sobre él.
         * @param closePopupWhenClicked si true se cerrará sino continuará mostrándose.
         * @return builder
         */
        fun setClosePopupWhenClicked(closePopupWhenClicked: Boolean): Builder {
            configuration.closePopupWhenClicked = closePopupWhenClicked
            return this
        }

        /**
         * Indica si se debe las acciones "Action Deeplink in app" se deben ejecutar o no en el sdk en caso de estar implementadas en la app.
         * @param intentActionDisabled si true no se ejecutarán.
         * @return builder
         */
        fun setIntentActionDisabled(intentActionDisabled: Boolean): Builder {
            configuration.intentActionDisabled = intentActionDisabled
            return this
        }

        /**
         * Timeout para las peticiones de la red en milisegundos
         * @param timeout tiempo máximo de espera en milisegundos.
         */
        fun setTimeoutRequestsInMilliseconds(timeout: Int):Builder{
            configuration.timeoutRequestsInMilliseconds = timeout
            return this
        }

        /**
         * Tipo de configuración
         * @return la configuración
         */
        fun build(): InAppConfiguration {
            return configuration
        }

    }
}
