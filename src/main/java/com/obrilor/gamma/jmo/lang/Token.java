/*
 * Holds one lexer result: its type, its text and where it starts; no setters, so the parser reads
 * tokens without changing them.
 */
package com.obrilor.gamma.jmo.lang;

import com.obrilor.gamma.jmo.lang.source.SourcePosition;

/**
 * One token of a script: its kind, its text and the position of its first character.
 */
public class Token {
    private TokenType type;
    private String text;
    private SourcePosition position;

    public Token(TokenType type, String text, SourcePosition position) {
        this.type = type;
        this.text = text;
        this.position = position;
    }

    public TokenType getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public SourcePosition getPosition() {
        return position;
    }

    @Override
    public String toString() {
        return type + " '" + text + "' on " + position;
    }
}
