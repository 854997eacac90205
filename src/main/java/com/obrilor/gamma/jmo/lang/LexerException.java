/*
 * Unchecked JmoException whose message is the caller text followed by " on " and the source
 * position.
 */
package com.obrilor.gamma.jmo.lang;

import com.obrilor.gamma.jmo.lang.source.SourcePosition;

public class LexerException extends JmoException {
    private static final long serialVersionUID = -6905527358249165699L;

    public LexerException(String msg, SourcePosition pos) {
        super(msg, pos);
    }
}
