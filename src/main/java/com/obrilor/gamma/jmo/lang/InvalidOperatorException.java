/*
 * Unchecked JmoException whose message is always "Invalid operator" followed by the source
 * position.
 */
package com.obrilor.gamma.jmo.lang;

import com.obrilor.gamma.jmo.lang.source.SourcePosition;

public class InvalidOperatorException extends JmoException {
    private static final long serialVersionUID = -57261291654807212L;

    public InvalidOperatorException(SourcePosition pos) {
        super("Invalid operator", pos);
    }
    
}
