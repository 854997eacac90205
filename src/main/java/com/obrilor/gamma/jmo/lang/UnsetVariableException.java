/*
 * Signals a read of a variable that holds no value, with the message "<name> is not set" and the
 * source position.
 */
package com.obrilor.gamma.jmo.lang;

import com.obrilor.gamma.jmo.lang.source.SourcePosition;

public class UnsetVariableException extends JmoException {

    private static final long serialVersionUID = -3917677724213982759L;

    public UnsetVariableException(String varName, SourcePosition srcPosition) {
        super(varName + " is not set", srcPosition);
    }

}
