package com.oblazo.android.inapp.dao.audiences;

/** The columns of the Audience table. */
public interface AudienceSchema {
    String[] AUDIENCE_COLUMNS = {"id", "audiences", "lastSync"};
}
