/*
 * Base for events whose rows end with a timestampUp slot that is filled in after the rows are
 * added.
 */
package com.dortevik.revelocksdklib.models;

import java.util.List;

public class TimedEvent extends BaseModel {

    public TimedEvent(String name, String... columns){
        super(name,columns);
    }

    /**
     * sets the timestamp when the event was released.
     */
    public synchronized void setTimestampUp(long timestampUp){
        // Only the rows present at call time get the value; their last element is replaced with
        // the boxed long.
        for(List m: (List<List>) getRows()) {
            m.set(m.size() - 1, timestampUp);
        }
    }

}
