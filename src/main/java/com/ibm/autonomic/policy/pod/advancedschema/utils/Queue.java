package com.ibm.autonomic.policy.pod.advancedschema.utils;

/**
 * Fixed-size queue; pushing a new element drops the oldest one.
 */
public class Queue {

    static final String COPYRIGHT_NOTICE_Queue=
	"(C) Copyright IBM Corp. 2004, 2005";
    static final String CMVC_ID_Queue="$Header: /cvsroot/pmac/pod/src/com/ibm/autonomic/policy/pod/advancedschema/utils/Queue.java,v 1.2 2005/05/13 18:47:29 devuser Exp $";
    static final String VERSION_Queue="File version $Revision: 1.2 $, last changed $Date: 2005/05/13 18:47:29 $";

    private Object[] q;
    
    /**
     * Creates a new <code>Queue</code> instance.
     *  Requires knowledge of the expected size.
     *  
     * @param maxSize the maximum size of the queue
     */
    public Queue(int maxSize)
    {
        // maxSize must be at least 1, or push fails on q[-1]. All slots start as null.
        q = new Object[maxSize];
    }


    /**
     * return the nth item in the queue. If the index is out of range
     * null is returned.
     *
     * @param index position in the queue, 0 being the newest element
     * @return the requested queue element
     */
    public Object getElement(int index)
    {
        Object return_object = null;

        // A null result is also returned for slots not yet filled.
        if ((index >= 0) && (index < q.length))
            return_object = q[index];

        return return_object;
    }


    /**
     * push an object into the queue, move all other elements down one.
     *
     * @param obj the object to push onto the queue
     *
     * @return the object removed from the queue
     */
    public Object push( Object obj)
    {

        // The last slot holds the oldest element, which is dropped. This is null until the queue
        // has been filled. For example, with size 3 holding [c,b,a], pushing d gives [d,c,b] and
        // returns a.
        Object return_object = q[ q.length - 1];

        //move elements in array
        for (int i = q.length; i > 1; i--)
        {
            q[i - 1] = q[i - 2];
        }

        //use obj parameter for new top element
        q[0] = obj;

        return return_object;
        
    }
    
}
