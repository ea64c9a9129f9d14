package com.oblazo.android.inapp.Utils

import com.oblazo.android.inapp.models.InAppErrorCode
import com.oblazo.android.inapp.models.InAppErrorModel
import com.oblazo.android.inapp.models.InAppForm
import org.json.JSONArray
import org.json.JSONObject

object InAppFormUtils {
    /** One error per required input left empty, and per number input that holds no number. */
    fun checkFieldsForm(form: InAppForm, jsonForm: JSONObject): ArrayList<InAppErrorModel> {
        val errors = ArrayList<InAppErrorModel>()
        for (input in form.inputs) {
            val id = input.optString("id")
            val value = jsonForm.opt(id)
            if (value == null || value == "" || (value is JSONArray && value.length() == 0)) {
                if (input.optBoolean("required")) errors.add(InAppErrorUtils.showError(InAppErrorCode.INAPP_FORM_FIELD_IS_EMPTY, id))
            } else if (input.optString("type") == "number" && value.toString().toDoubleOrNull() == null) {
                errors.add(InAppErrorUtils.showError(InAppErrorCode.INAPP_FORM_TYPE_NOT_CORRECT, id))
            }
        }
        return errors
    }
}
