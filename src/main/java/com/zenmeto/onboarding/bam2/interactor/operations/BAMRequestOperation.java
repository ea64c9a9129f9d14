/*
 * Sends one BAMRequest as a JSON POST over HTTPS on a background thread and reports the outcome to
 * the OnFinish listener afterwards. doInBackground returns the response body, or null on any
 * failure. onPostExecute maps null to onSendEventError, passing back the original request, and any
 * other value to onSendEventOk. Connection setup is delegated to UrlConnUtil, with the base path,
 * bearer token and a fixed timeout taken from BAMDataConexion.
 */
package com.zenmeto.onboarding.bam2.interactor.operations;

import android.os.AsyncTask;

import com.zenmeto.onboarding.bam2.BAMVIP;
import com.zenmeto.onboarding.bam2.entity.BAMRequest;
import com.zenmeto.onboarding.bam2.interactor.BAMDataConexion;
import com.zenmeto.onboarding.bam2.interactor.UrlConnUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.net.ssl.HttpsURLConnection;

public class BAMRequestOperation extends AsyncTask<Void, String, String> {

    private static final String TAG = "BAMRequestOperation";
    /**
     * 120000 ms, that is 120 seconds, passed to UrlConnUtil.getConn.
     */
    private static final int TIMEOUT = 120000;
    private String url;
    private BAMRequest request;
    private BAMVIP.Interactor.OnFinish listener;
    private BAMDataConexion dataConexion;

    public BAMRequestOperation(BAMRequest request, BAMVIP.Interactor.OnFinish listener, BAMDataConexion dataConexion) {
        this.request = request;
        this.listener = listener;
        this.dataConexion = dataConexion;
        // The URL is read once here, while the bearer token is read later, when the task runs.
        url = dataConexion.getBasePath();
    }

    @Override
    protected String doInBackground(Void... voids) {

        HttpsURLConnection conex = null;
        try {

            conex = UrlConnUtil.getConn(url, UrlConnUtil.POST, TIMEOUT, dataConexion);

            conex.setRequestProperty("Content-Type", "application/json");
            conex.setRequestProperty("Authorization", "Bearer " + dataConexion.getBearer());


            // Write JSON request
            String inputJson = this.request.toJSON().toString();
            OutputStream os = conex.getOutputStream();
            // String.getBytes uses the platform default charset, which is UTF-8 on Android.
            os.write(inputJson.getBytes());
            os.flush();
            os.close();

            // Response service
            int code = conex.getResponseCode();
            // Statuses 200 through 300 inclusive pass. For example, 204 passes and 404 throws, and
            // the throw lands in the catch below.
            if (code < 200 || code > 300) {
                throw new IOException("Failed : HTTP error code : " + conex.getResponseCode());
            }

            // TODO Autoclose
            BufferedReader br = new BufferedReader(new InputStreamReader(conex.getInputStream()));

            StringBuilder result = new StringBuilder();
            String output;
            // readLine strips line terminators, so a multi-line body is joined without newlines.
            while ((output = br.readLine()) != null) {
                result.append(output);
            }

            br.close();
            return result.toString();

        } catch (Exception e) {
            // Every exception, including the status check above, becomes null, which onPostExecute
            // reports as an error. An empty body returns "" and counts as success.
            return null;
        } finally {
            // Runs on both success and failure, so the connection is released either way.
            if (conex != null) {
                conex.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            listener.onSendEventError(request);
        } else {
            listener.onSendEventOk();
        }
    }
}
