/*
 * Collects exceptions, sorted into general, authentication and connection lists, plus one true
 * marker per addCalled call, in lists that tolerate concurrent adds; subclasses supply getApiCount
 * and checkCompleted to judge completion from them.
 */
package com.rendavio.jancartapi2.Manager.Listener;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseAsyncListener {

    protected CopyOnWriteArrayList<Exception> exceptionList = new CopyOnWriteArrayList<Exception>();
    protected CopyOnWriteArrayList<Exception> authExceptionList = new CopyOnWriteArrayList<Exception>();
    protected CopyOnWriteArrayList<Exception> connectionExceptionList = new CopyOnWriteArrayList<Exception>();
    /**
     * Only the size matters: each addCalled appends true, so the size equals the number of calls
     * recorded.
     */
    protected CopyOnWriteArrayList<Boolean> called = new CopyOnWriteArrayList<Boolean>();

    public synchronized void addException(Exception ex){
        exceptionList.add(ex);
    }

    public synchronized void addAuthException(Exception ex){
        authExceptionList.add(ex);
    }

    public synchronized void addConnectionException(Exception ex){
        connectionExceptionList.add(ex);
    }

    public synchronized void addCalled(){
        called.add(true);
    }

    public abstract int getApiCount();
    public abstract void checkCompleted();
}
