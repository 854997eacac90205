/*
 * Signals a parse error with a message and, through the second constructor, the source position
 * passed on to JmoException.
 */
package com.obrilor.gamma.jmo.lang;

import com.obrilor.gamma.jmo.lang.source.SourcePosition;

public class ParserException extends JmoException {

    private static final long serialVersionUID = 7505060960165209530L;

    public ParserException(String errMsg) {
        super(errMsg);
    }

    public ParserException(String errMsg, SourcePosition srcPosition) {
        super(errMsg, srcPosition);
    }

}
