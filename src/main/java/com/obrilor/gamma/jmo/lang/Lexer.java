package com.obrilor.gamma.jmo.lang;

import com.obrilor.gamma.jmo.lang.source.SourceNamedReader;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns the characters of a source into tokens, one per call of next. Lines and columns count
 * from 1 in each source the reader names.
 */
public class Lexer {
    /**
     * Looked up only after a whole identifier is read, so 'iffy' stays a VARIABLE; 'and', 'or' and
     * 'not' give the same token types as '&', '|' and '!'.
     */
    private static final Map<String, TokenType> KEYWORDS = new HashMap<String, TokenType>();

    static {
        KEYWORDS.put("true", TokenType.TRUE);
        KEYWORDS.put("false", TokenType.FALSE);
        KEYWORDS.put("if", TokenType.IF);
        KEYWORDS.put("else", TokenType.ELSE);
        KEYWORDS.put("while", TokenType.WHILE);
        KEYWORDS.put("foreach", TokenType.FOR_EACH);
        KEYWORDS.put("as", TokenType.AS);
        KEYWORDS.put("function", TokenType.FUNCTION);
        KEYWORDS.put("return", TokenType.RETURN);
        KEYWORDS.put("exit", TokenType.EXIT);
        KEYWORDS.put("break", TokenType.BREAK);
        KEYWORDS.put("continue", TokenType.CONTINUE);
        KEYWORDS.put("catch", TokenType.CATCH);
        KEYWORDS.put("and", TokenType.AND);
        KEYWORDS.put("or", TokenType.OR);
        KEYWORDS.put("not", TokenType.NOT);
    }

    private SourceNamedReader reader;
    /**
     * Null until the first character is read; advance then sets it from the reader.
     */
    private String sourceName;
    // Position of the character read ahead; the first advance moves to column 1.
    private int lineNo = 1;
    private int columnNo = 0;
    // The character read ahead, or -1 at the end.
    private int ch;

    /**
     * Reading the first character here fills ch, which next relies on to decide the first token.
     */
    public Lexer(SourceNamedReader reader) throws IOException {
        this.reader = reader;
        advance();
    }

    /**
     * Reads the next character into ch, starting the count again when the source changes.
     */
    private void advance() throws IOException {
        // The line count moves on only when stepping past a '\n', so the '\n' itself belongs to
        // the end of its line: in "a\nb", 'a' is 1:1, the '\n' is 1:2 and 'b' is 2:1.
        if (ch == '\n') {
            lineNo++;
            columnNo = 1;
        } else {
            columnNo++;
        }
        ch = reader.read();
        // Skipped at the end so the last position stays put; sourceName starts null, so the first
        // character read always sets it and resets to 1:1.
        if (ch != -1 && !reader.getSourceName().equals(sourceName)) {
            sourceName = reader.getSourceName();
            lineNo = 1;
            columnNo = 1;
        }
    }

    private SourcePosition position() {
        return new SourcePosition(sourceName, lineNo, columnNo);
    }

    /**
     * Returns the next token, or null at the end of the input.
     */
    public Token next() throws IOException {
        while (ch != -1 && Character.isWhitespace(ch)) {
            advance();
        }
        if (ch == -1) {
            return null;
        }
        // Taken before any character is consumed, so every token points at its first character.
        SourcePosition pos = position();
        StringBuilder text = new StringBuilder();
        if (Character.isDigit(ch)) {
            // At most one '.' is taken and a number always starts with a digit: '3.14.5' gives
            // '3.14', and the lexer then stops at the second '.', which no rule accepts.
            while (ch != -1 && (Character.isDigit(ch) || ch == '.' && text.indexOf(".") < 0)) {
                text.append((char) ch);
                advance();
            }
            return new Token(TokenType.NUMBER, text.toString(), pos);
        }
        if (Character.isLetter(ch) || ch == '_') {
            while (ch != -1 && (Character.isLetterOrDigit(ch) || ch == '_')) {
                text.append((char) ch);
                advance();
            }
            TokenType keyword = KEYWORDS.get(text.toString());
            return new Token(keyword == null ? TokenType.VARIABLE : keyword, text.toString(), pos);
        }
        if (ch == '"') {
            // Skips the opening quote; pos still points at it for the unclosed-string error.
            advance();
            while (ch != '"') {
                if (ch == -1) {
                    throw new LexerException("Unclosed string", pos);
                }
                char out = (char) ch;
                // Only \n, \t, \" and \\ are escapes; the reported position is the character after
                // the backslash.
                if (ch == '\\') {
                    advance();
                    switch (ch) {
                    case 'n': out = '\n'; break;
                    case 't': out = '\t'; break;
                    case '"': case '\\': out = (char) ch; break;
                    case -1: throw new LexerException("Unclosed string", pos);
                    default: throw new LexerException("Invalid escape", position());
                    }
                }
                text.append(out);
                advance();
            }
            // Consumes the closing quote so the next token starts after it.
            advance();
            return new Token(TokenType.STRING_LITERAL, text.toString(), pos);
        }
        // The character is saved before advancing, so ch now holds the following character, which
        // the '/' case and twoChar inspect.
        char c = (char) ch;
        advance();
        switch (c) {
        case '/':
            if (ch != '*') {
                return new Token(TokenType.DIVIDE, "/", pos);
            }
            advance();
            while (true) {
                if (ch == -1) {
                    throw new LexerException("Unclosed comment", pos);
                }
                char last = (char) ch;
                advance();
                if (last == '*' && ch == '/') {
                    advance();
                    // Comments reach the parser as COMMENT tokens, which its peek drops.
                    return new Token(TokenType.COMMENT, "/*...*/", pos);
                }
            }
        case '=': return twoChar('=', TokenType.EQUAL, TokenType.ASSIGN, c, pos);
        case '<': return twoChar('=', TokenType.LESS_EQUAL, TokenType.LESS_THEN, c, pos);
        case '>': return twoChar('=', TokenType.GREATER_EQUAL, TokenType.GREATER_THEN, c, pos);
        case '!': return twoChar('=', TokenType.NOT_EQUAL, TokenType.NOT, c, pos);
        case '+': return new Token(TokenType.PLUS, "+", pos);
        case '-': return new Token(TokenType.MINUS, "-", pos);
        case '*': return new Token(TokenType.MULTIPLY, "*", pos);
        case '%': return new Token(TokenType.MOD, "%", pos);
        case '^': return new Token(TokenType.POWER, "^", pos);
        case '(': return new Token(TokenType.LPAREN, "(", pos);
        case ')': return new Token(TokenType.RPAREN, ")", pos);
        case '{': return new Token(TokenType.LBRACE, "{", pos);
        case '}': return new Token(TokenType.RBRACE, "}", pos);
        case '[': return new Token(TokenType.LBRACKET, "[", pos);
        case ']': return new Token(TokenType.RBRACKET, "]", pos);
        case ',': return new Token(TokenType.COMMA, ",", pos);
        case ':': return new Token(TokenType.COLON, ":", pos);
        case ';': return new Token(TokenType.END_STATEMENT, ";", pos);
        case '~': return new Token(TokenType.CONCAT, "~", pos);
        case '&': return new Token(TokenType.AND, "&", pos);
        case '|': return new Token(TokenType.OR, "|", pos);
        default:
            throw new LexerException("Unknown character '" + c + "'", pos);
        }
    }

    /**
     * c alone gives single; c followed by second gives double.
     */
    private Token twoChar(char second, TokenType pair, TokenType single, char c, SourcePosition pos) throws IOException {
        // At most two characters are joined: '===' gives EQUAL then ASSIGN.
        if (ch == second) {
            advance();
            return new Token(pair, "" + c + second, pos);
        }
        return new Token(single, "" + c, pos);
    }
}
