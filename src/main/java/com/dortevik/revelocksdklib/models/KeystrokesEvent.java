/*
 * Builds one keystroke-summary row per addSample call for the field named by fieldId. Scalar
 * counts and flags are boxed, and arrays are added as single values. The cut and paste timing
 * lists each become a nested record through buildFeatures, all in the constructor's column order.
 */
package com.dortevik.revelocksdklib.models;

import com.dortevik.revelocksdklib.models.internal.KeystrokeTiming;

import java.util.List;

public class KeystrokesEvent extends BaseModel {

    public KeystrokesEvent() {
        super("mobileKeystrokes", "id","timestamp","fieldId","features","featuresCount","featuresDuration","contentLength", "backspaceKey", "cut", "paste", "autocomplete", "view");
    }


    public void addSample(Long timestamp, String fieldId, Long [] features, int featuresCount, int featuresDuration, int contentLength,Long [] backspaceKey,List<KeystrokeTiming> cut,List<KeystrokeTiming> paste, boolean autocomplete, String view){
        RecordBuilder rb = new RecordBuilder();
        Integer placeholder = -1;
        rb.values.add(placeholder);
        rb.addSize(placeholder, 4);
        rb.values.add(timestamp);
        rb.addSize(timestamp, 8);
        rb = rb.addString(fieldId);
        // features and backspaceKey are Long arrays, each added as one value with width 8.
        rb.values.add(features);
        rb.addSize(features, 8);
        // The int parameters are boxed into named locals so that the same Integer object goes to
        // both values and addSize.
        Integer featuresCountValue = featuresCount;
        rb.values.add(featuresCountValue);
        rb.addSize(featuresCountValue, 4);
        Integer featuresDurationValue = featuresDuration;
        rb.values.add(featuresDurationValue);
        rb.addSize(featuresDurationValue, 4);
        Integer contentLengthValue = contentLength;
        rb.values.add(contentLengthValue);
        rb.addSize(contentLengthValue, 4);
        rb.values.add(backspaceKey);
        rb.addSize(backspaceKey, 8);
        // cut comes before paste, matching their column order. Each list must be non-null for
        // buildFeatures to loop over it.
        rb = rb.addRecord(buildFeatures(cut))
                .addRecord(buildFeatures(paste));
        Boolean autocompleteValue = autocomplete;
        rb.values.add(autocompleteValue);
        rb.addSize(autocompleteValue, 1);
        rb = rb.addString(view);

        addRecord(rb);
    }

    /**
     * this is used to build string keystroke features for the rb.addRecord
     */
    public final RecordBuilder buildFeatures(List<KeystrokeTiming> features){
        // Each timing becomes a nested entry: a Long timestamp with width 8, followed by its text.
        // An empty list gives an empty record.
        RecordBuilder rb = new RecordBuilder();
        for (KeystrokeTiming ktiming:features){
            RecordBuilder entry = new RecordBuilder();
            Long time = ktiming.getTimestamp();
            entry.values.add(time);
            entry.addSize(time, 8);
            entry.addString(ktiming.getText());
            rb.addRecord(entry);
        }
        return rb;
    }
}
