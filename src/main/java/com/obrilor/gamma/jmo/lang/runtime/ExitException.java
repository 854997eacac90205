/*
 * Unchecked exception carrying one value, read back with getExit, from the throw site to the
 * handler that catches it.
 */
package com.obrilor.gamma.jmo.lang.runtime;

public class ExitException extends RuntimeException
{
    private static final long serialVersionUID = -667377947471909097L;
    private Object ret = null;

    public ExitException(Object ret)
    {
        super();
        this.ret = ret;
    }

    public Object getExit()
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
