/*
 * Builds the syntax tree from lexer tokens by recursive descent, one method per precedence level
 * from expr down to primary. peek fills the ahead buffer on demand and drops COMMENT tokens, take
 * removes the front token and remembers it in last, and every other method reads tokens only
 * through these. Statements need no separator: an expression ends at the first token that cannot
 * continue it, and stray ';' are skipped wherever statements are read. From loosest to tightest:
 * range ':', or, and, one comparison, '~', '+ -', '* / %', unary '-' and 'not', then '^'.
 */
package com.obrilor.gamma.jmo.lang;

import com.obrilor.gamma.jmo.lang.ast.AddOpNode;
import com.obrilor.gamma.jmo.lang.ast.AndOpNode;
import com.obrilor.gamma.jmo.lang.ast.AssignNode;
import com.obrilor.gamma.jmo.lang.ast.BlockNode;
import com.obrilor.gamma.jmo.lang.ast.BreakNode;
import com.obrilor.gamma.jmo.lang.ast.CatchNode;
import com.obrilor.gamma.jmo.lang.ast.ConcatOpNode;
import com.obrilor.gamma.jmo.lang.ast.ContinueNode;
import com.obrilor.gamma.jmo.lang.ast.DivideOpNode;
import com.obrilor.gamma.jmo.lang.ast.EqualsOpNode;
import com.obrilor.gamma.jmo.lang.ast.ExitNode;
import com.obrilor.gamma.jmo.lang.ast.FalseNode;
import com.obrilor.gamma.jmo.lang.ast.ForEachNode;
import com.obrilor.gamma.jmo.lang.ast.FunctionCallNode;
import com.obrilor.gamma.jmo.lang.ast.FunctionNode;
import com.obrilor.gamma.jmo.lang.ast.GreaterEqualOpNode;
import com.obrilor.gamma.jmo.lang.ast.GreaterThenOpNode;
import com.obrilor.gamma.jmo.lang.ast.IfNode;
import com.obrilor.gamma.jmo.lang.ast.LessEqualOpNode;
import com.obrilor.gamma.jmo.lang.ast.LessThenOpNode;
import com.obrilor.gamma.jmo.lang.ast.ListNode;
import com.obrilor.gamma.jmo.lang.ast.ModOpNode;
import com.obrilor.gamma.jmo.lang.ast.MultiplyOpNode;
import com.obrilor.gamma.jmo.lang.ast.NegateOpNode;
import com.obrilor.gamma.jmo.lang.ast.Node;
import com.obrilor.gamma.jmo.lang.ast.NotEqualsOpNode;
import com.obrilor.gamma.jmo.lang.ast.NotOpNode;
import com.obrilor.gamma.jmo.lang.ast.NumberNode;
import com.obrilor.gamma.jmo.lang.ast.OrOpNode;
import com.obrilor.gamma.jmo.lang.ast.PowerOpNode;
import com.obrilor.gamma.jmo.lang.ast.RangeNode;
import com.obrilor.gamma.jmo.lang.ast.ReturnNode;
import com.obrilor.gamma.jmo.lang.ast.RootNode;
import com.obrilor.gamma.jmo.lang.ast.StringNode;
import com.obrilor.gamma.jmo.lang.ast.SubtractOpNode;
import com.obrilor.gamma.jmo.lang.ast.TrueNode;
import com.obrilor.gamma.jmo.lang.ast.VariableNode;
import com.obrilor.gamma.jmo.lang.ast.WhileNode;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Recursive descent parser: builds the tree of a whole program from the lexer's tokens. Comments
 * are skipped; ';' may end any statement.
 */
public class Parser {
    private Lexer lexer;
    /**
     * Tokens read but not yet taken, comments already removed; index 0 is the current token.
     */
    private List<Token> ahead = new ArrayList<Token>();
    /**
     * The most recently taken token, used to place end-of-input errors; null before the first
     * take.
     */
    private Token last;

    public Parser(Lexer lexer) {
        this.lexer = lexer;
    }

    /**
     * The k-th token ahead, or null past the end.
     */
    private Token peek(int k) throws IOException {
        // Reads until k+1 tokens are buffered. Once the input is used up the lexer keeps returning
        // null, so later peeks simply return null again.
        while (ahead.size() <= k) {
            Token t = lexer.next();
            if (t == null) {
                return null;
            }
            if (t.getType() != TokenType.COMMENT) {
                ahead.add(t);
            }
        }
        return ahead.get(k);
    }

    private boolean is(TokenType type) throws IOException {
        Token t = peek(0);
        return t != null && t.getType() == type;
    }

    private Token take() throws IOException {
        Token t = peek(0);
        if (t == null) {
            // With nothing taken yet there is no position to report, so the error carries null.
            throw new ParserException("Unexpected end of input", last == null ? null : last.getPosition());
        }
        // Removes the same token peek(0) returned; last changes only when a token is really taken.
        last = ahead.remove(0);
        return t;
    }

    private Token expect(TokenType type) throws IOException {
        Token t = take();
        if (t.getType() != type) {
            throw unexpected(t);
        }
        return t;
    }

    private ParserException unexpected(Token t) {
        return new ParserException("Unexpected token '" + t.getText() + "'", t.getPosition());
    }

    public RootNode program() throws IOException {
        // Position of the first token, or null for an empty input; the second peek(0) is served
        // from the buffer.
        SourcePosition pos = peek(0) == null ? null : peek(0).getPosition();
        List<Node> statements = new ArrayList<Node>();
        while (peek(0) != null) {
            if (is(TokenType.END_STATEMENT)) {
                take();
            } else {
                statements.add(statement());
            }
        }
        return new RootNode(pos, statements);
    }

    private BlockNode block() throws IOException {
        SourcePosition pos = expect(TokenType.LBRACE).getPosition();
        List<Node> statements = new ArrayList<Node>();
        // A missing '}' surfaces as take's end-of-input error, thrown from statement.
        while (!is(TokenType.RBRACE)) {
            if (is(TokenType.END_STATEMENT)) {
                take();
            } else {
                statements.add(statement());
            }
        }
        // Consumes the '}' that ended the loop.
        take();
        return new BlockNode(pos, statements);
    }

    private Node statement() throws IOException {
        // At the end of the input take throws.
        Token t = peek(0) == null ? take() : peek(0);
        SourcePosition pos = t.getPosition();
        switch (t.getType()) {
        case IF:
            take();
            Node test = expr();
            BlockNode then = block();
            Node otherwise = null;
            if (is(TokenType.ELSE)) {
                take();
                // 'else if' becomes a nested IfNode held as the else part; any other else needs a
                // block.
                otherwise = is(TokenType.IF) ? statement() : block();
            }
            return new IfNode(pos, test, then, otherwise);
        case WHILE:
            take();
            // Java evaluates arguments left to right, so the condition is parsed before the block,
            // matching token order; the same holds for every node built from parser calls.
            return new WhileNode(pos, expr(), block());
        case FOR_EACH:
            take();
            Node collection = expr();
            expect(TokenType.AS);
            return new ForEachNode(pos, collection, expect(TokenType.VARIABLE).getText(), block());
        case FUNCTION:
            take();
            String name = expect(TokenType.VARIABLE).getText();
            expect(TokenType.LPAREN);
            List<String> parameters = new ArrayList<String>();
            // Either no parameters or names separated by commas; repeated names are not checked.
            if (!is(TokenType.RPAREN)) {
                parameters.add(expect(TokenType.VARIABLE).getText());
                while (is(TokenType.COMMA)) {
                    take();
                    parameters.add(expect(TokenType.VARIABLE).getText());
                }
            }
            expect(TokenType.RPAREN);
            return new FunctionNode(pos, name, parameters, block());
        case RETURN:
            take();
            // return always needs an expression after it.
            return new ReturnNode(pos, expr());
        case EXIT:
            take();
            // The exit value is optional: it is left out at the end of input, before ';' or before
            // '}'.
            if (peek(0) == null || is(TokenType.END_STATEMENT) || is(TokenType.RBRACE)) {
                return new ExitNode(pos, null);
            }
            return new ExitNode(pos, expr());
        case BREAK:
            take();
            return new BreakNode(pos);
        case CONTINUE:
            take();
            return new ContinueNode(pos);
        case VARIABLE:
            // Two tokens of lookahead tell 'x = 1' from an expression starting with x; 'x == 1' is
            // not taken, since '==' lexes as EQUAL.
            Token next = peek(1);
            if (next != null && next.getType() == TokenType.ASSIGN) {
                take();
                take();
                return new AssignNode(pos, t.getText(), expr());
            }
            return expr();
        default:
            return expr();
        }
    }

    private Node expr() throws IOException {
        Node left = or();
        // Only one ':' is taken, both sides at or level; the node's position is that of the ':'.
        if (is(TokenType.COLON)) {
            return new RangeNode(take().getPosition(), left, or());
        }
        return left;
    }

    private Node or() throws IOException {
        Node left = and();
        // Left associative: 'a or b or c' builds ((a or b) or c).
        while (is(TokenType.OR)) {
            left = new OrOpNode(take().getPosition(), left, and());
        }
        return left;
    }

    private Node and() throws IOException {
        Node left = compare();
        while (is(TokenType.AND)) {
            left = new AndOpNode(take().getPosition(), left, compare());
        }
        return left;
    }

    private Node compare() throws IOException {
        Node left = concat();
        Token t = peek(0);
        // peek returns null past the end, so an expression may end the input.
        if (t == null) {
            return left;
        }
        // Only one comparison is parsed; in 'a < b < c' the second '<' is left to the caller.
        switch (t.getType()) {
        case EQUAL: take(); return new EqualsOpNode(t.getPosition(), left, concat());
        case NOT_EQUAL: take(); return new NotEqualsOpNode(t.getPosition(), left, concat());
        case LESS_THEN: take(); return new LessThenOpNode(t.getPosition(), left, concat());
        case LESS_EQUAL: take(); return new LessEqualOpNode(t.getPosition(), left, concat());
        case GREATER_THEN: take(); return new GreaterThenOpNode(t.getPosition(), left, concat());
        case GREATER_EQUAL: take(); return new GreaterEqualOpNode(t.getPosition(), left, concat());
        default: return left;
        }
    }

    private Node concat() throws IOException {
        Node left = sum();
        while (is(TokenType.CONCAT)) {
            left = new ConcatOpNode(take().getPosition(), left, sum());
        }
        return left;
    }

    private Node sum() throws IOException {
        Node left = term();
        // Left associative: '1 - 2 - 3' builds ((1 - 2) - 3).
        while (true) {
            if (is(TokenType.PLUS)) {
                left = new AddOpNode(take().getPosition(), left, term());
            } else if (is(TokenType.MINUS)) {
                left = new SubtractOpNode(take().getPosition(), left, term());
            } else {
                return left;
            }
        }
    }

    private Node term() throws IOException {
        Node left = unary();
        while (true) {
            // Left associative like sum: '8 / 2 * 2' builds ((8 / 2) * 2).
            if (is(TokenType.MULTIPLY)) {
                left = new MultiplyOpNode(take().getPosition(), left, unary());
            } else if (is(TokenType.DIVIDE)) {
                left = new DivideOpNode(take().getPosition(), left, unary());
            } else if (is(TokenType.MOD)) {
                left = new ModOpNode(take().getPosition(), left, unary());
            } else {
                return left;
            }
        }
    }

    private Node unary() throws IOException {
        // The operand is a whole unary, so '-2 ^ 2' is -(2 ^ 2): the '^' is taken by the inner
        // call before the negation is built.
        if (is(TokenType.MINUS)) {
            return new NegateOpNode(take().getPosition(), unary());
        }
        if (is(TokenType.NOT)) {
            return new NotOpNode(take().getPosition(), unary());
        }
        Node base = primary();
        if (is(TokenType.POWER)) {
            // The exponent is a unary, so 2 ^ 3 ^ 2 is 2 ^ (3 ^ 2).
            return new PowerOpNode(take().getPosition(), base, unary());
        }
        return base;
    }

    private Node primary() throws IOException {
        // The token is taken before its type is checked, so a token that can't start an expression
        // is consumed and reported at its own position.
        Token t = take();
        SourcePosition pos = t.getPosition();
        switch (t.getType()) {
        case NUMBER:
            return new NumberNode(pos, t.getText());
        case STRING_LITERAL:
            return new StringNode(pos, t.getText());
        case TRUE:
            return new TrueNode(pos);
        case FALSE:
            return new FalseNode(pos);
        case VARIABLE:
            // A name followed by '(' is a call; whitespace between them is allowed since the lexer
            // drops it.
            if (is(TokenType.LPAREN)) {
                take();
                return new FunctionCallNode(pos, t.getText(), list(TokenType.RPAREN));
            }
            return new VariableNode(pos, t.getText());
        case LPAREN:
            // Parentheses create no node; grouping shows only in the shape of the tree.
            Node inner = expr();
            expect(TokenType.RPAREN);
            return inner;
        case LBRACKET:
            return new ListNode(pos, list(TokenType.RBRACKET));
        case CATCH:
            return new CatchNode(pos, block());
        default:
            throw unexpected(t);
        }
    }

    /**
     * Comma separated expressions up to and including the closing token.
     */
    private List<Node> list(TokenType close) throws IOException {
        List<Node> items = new ArrayList<Node>();
        // An immediate closing token gives an empty list; after a comma another expression is
        // required, so a trailing comma fails.
        if (!is(close)) {
            items.add(expr());
            while (is(TokenType.COMMA)) {
                take();
                items.add(expr());
            }
        }
        expect(close);
        return items;
    }
}
