package com.ibm.autonomic.policy.am;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Information about a queued policy update.
 */
class UpdateQueueElement {
   
    private String _scope;
    private Map _updateTime;
    private char _source;
    private List _depPolicies;
    private List _undepPolicies;
    
    
    /**
     * @param updateTime Map of update time stamps; the "" (empty string) key
     * holds the update time.
     *
     * @param source the source of the update
     */
    UpdateQueueElement(String scope, Map updateTime, char source, 
    List depPolicies, List undepPolicies) {
        // The map and lists are stored as given, so the caller and this element share them.
        this._scope = scope;
        this._updateTime = updateTime;
        this._source = source;
        this._depPolicies = depPolicies;
        // Null lists are kept. depPolicies() and undepPolicies() return an empty list in their
        // place on every read.
        this._undepPolicies = undepPolicies;
    }
    
    String scope() { return _scope; }
    
    /** The time stamp from the "" map entry, or null if there is none. */
    Date updateTime() { return (Date)_updateTime.get(""); }
    
    /** All update time stamps, keyed as given to the constructor. */
    Map updateTimeMap() { return _updateTime; }
   
    char source() { return _source; }
    
    /** @return the dependent policies.
     * MAY BE AN EMPTY LIST, but not null. */
    List depPolicies() { return (_depPolicies==null) ? Collections.EMPTY_LIST : _depPolicies; }

    /** Same as depPolicies, but for undependencies.
     * MAY BE AN EMPTY LIST, but not null. */
    List undepPolicies() { return (_undepPolicies==null) ? Collections.EMPTY_LIST : _undepPolicies; }
    
}
