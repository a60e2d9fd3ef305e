/*
 * Plain data: the computer, the path it reaches the resource by, and the next path in the chain.
 */
package com.syrerio.itsrm.TStorm.common;

import java.io.Serializable;

/**
 * A computer's access path to a resource (t_res_dev_access through its controller), linked to the
 * next path through next.
 */
public class Share implements Serializable {

    private static final long serialVersionUID = 1L;

    public int computerID;
    public String path;
    public Share next;
}
