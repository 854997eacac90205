/*
 * Reports a call that got fewer arguments than required, building its message from the function
 * name and both counts.
 */
package com.obrilor.gamma.jmo.lang;

import com.obrilor.gamma.jmo.lang.source.SourcePosition;

public class TooFewArgumentsException extends JmoException {

    private static final long serialVersionUID = -8841576834370732148L;

    /**
     * For funcName f, minArgs 2 and actualArgs 1, the message reads "f expects at least 2
     * arguments but got 1".
     */
    public TooFewArgumentsException(String funcName, int minArgs, int actualArgs, SourcePosition srcPosition) {
        super(funcName + " expects at least " + minArgs + " arguments but got " + actualArgs, srcPosition);
    }
}
