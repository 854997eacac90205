/*
 * Unchecked exception carrying one value, read back with getReturn, from the throw site to the
 * handler that catches it.
 */
package com.obrilor.gamma.jmo.lang.runtime;

public class ReturnException extends RuntimeException
{
    private static final long serialVersionUID = -667377947471909097L;
    private Object ret = null;

    public ReturnException(Object ret)
    {
        super();
        this.ret = ret;
    }

    public Object getReturn()
    {
        return ret;
    }
    
    /**
     * Returning this skips capturing a stack trace.
     */
    @Override
    public Throwable fillInStackTrace()
    {
        return this;
    }
}
