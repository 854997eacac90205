/*
 * Runs small scripts end to end and checks their results as strings, their printed output, or the
 * type and exact message of the exception they throw. The tests pin arithmetic, escapes,
 * precedence, short-circuit logic, loops, script functions and their scoping, exit and catch. They
 * also pin the line, column and source name that every error reports.
 */
package com.obrilor.gamma.jmo.lang;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class LanguageTest extends ScriptTestBase {

    /**
     * Runs the code and returns the exception when it has the given type. Any other exception is
     * rethrown, and finishing without an exception fails the test, since fail throws before the
     * null return.
     */
    private <T extends Exception> T thrown(Class<T> type, String code) throws Exception {
        try {
            run(code);
        } catch (Exception e) {
            if (type.isInstance(e)) {
                return type.cast(e);
            }
            throw e;
        }
        fail("expected " + type.getSimpleName());
        return null;
    }

    @Test
    public void numbers() throws Exception {
        assertEquals("5", value("1 + 2 * 3 - 4 / 2"));
        assertEquals("1", value("7 % 3"));
        assertEquals("1024", value("2 ^ 10"));
        assertEquals("-1.5", value("-(1.5)"));
        assertEquals("9", value("(1 + 2) * 3"));
        assertEquals("0.5", value("1 / 2"));
        // A third comes back with 34 threes, the precision these number results carry.
        assertEquals("0.3333333333333333333333333333333333", value("1 / 3"));
        // The values 2 and 2.0 must land in a Java HashSet as one element, so script numbers of
        // equal value must also be equal as Java objects.
        assertEquals("1", value("lsize(new(\"java.util.HashSet\", [2, 2.0]))"));
    }

    @Test
    public void text() throws Exception {
        // The script escapes for quote, backslash, newline and tab must each become that
        // character, and ~ turns the number 1 into text.
        assertEquals("a\"b\\c\nd\te1", value("\"a\\\"b\\\\c\\nd\\te\" ~ 1"));
        assertEquals("y", value("print(\"x\"); println(\"y\")"));
        assertEquals("xy\n", output());
        assertEquals("3", value("strLen(\"a\" ~ \"bc\")"));
    }

    @Test
    public void comparisonsAndLogic() throws Exception {
        assertEquals("true true false true true true", value(
                "(1 == 1) ~ \" \" ~ (1 != 2) ~ \" \" ~ (2 < 1) ~ \" \" ~ (1 <= 1) ~ \" \" ~ (2 > 1) ~ \" \" ~ (2.0 >= 2)"));
        assertEquals("false true false", value("(true and false) ~ \" \" ~ (false or true) ~ \" \" ~ not true"));
        assertEquals("false true true", value("(true & false) ~ \" \" ~ (false | true) ~ \" \" ~ !false"));
        // Output f proves the function ran exactly once, and its returned concatenation compares
        // equal to the literal by value.
        assertEquals("true", value("function f() { print(\"f\"); return \"a\" ~ \"b\" } f() == \"ab\""));
        assertEquals("f", output());
    }

    @Test
    public void andOrSkipTheRightSideOnceDecided() throws Exception {
        // The right side would throw UnsetVariableException if it ran.
        assertEquals(Boolean.FALSE, run("false and missing"));
        assertEquals(Boolean.TRUE, run("true or missing"));
        // Column 10 is where missing starts, so the right side runs, and fails, when the left side
        // does not decide the result.
        assertEquals("missing is not set on line 1 at column 10 in test.jmo",
                thrown(UnsetVariableException.class, "true and missing").getMessage());
    }

    @Test
    public void variables() throws Exception {
        assertEquals("7", value("a = 3; b = a + 4; b"));
        assertEquals("nope is not set on line 2 at column 3 in test.jmo",
                thrown(UnsetVariableException.class, "a = 1\na=nope").getMessage());
    }

    @Test
    public void ifElseIfElse() throws Exception {
        String code = "function sign(x) { if x < 0 { return \"neg\" } else if x == 0 { return \"zero\" } else { \"pos\" } }"
                + " sign(-2) ~ sign(0) ~ sign(5)";
        // sign(5) has no return, so the last value of its else block, "pos", becomes the result.
        assertEquals("negzeropos", value(code));
        assertEquals("null", value("if false { 1 }"));
    }

    @Test
    public void whileWithBreakAndContinue() throws Exception {
        // Trace: i counts from 1 to 6, even values skip the append, and 6 breaks the loop, leaving
        // 1, 3 and 5, each followed by a space.
        assertEquals("1 3 5 ", value("i = 0; s = \"\"; while true { i = i + 1; if i > 5 { break }"
                + " if i % 2 == 0 { continue } s = s ~ i ~ \" \" }; s"));
    }

    @Test
    public void foreachOverListArrayAndRange() throws Exception {
        assertEquals("a c ", value("s = \"\"; foreach [\"a\", \"b\", \"c\"] as x { if equals(x, \"b\") { continue } s = s ~ x ~ \" \" }; s"));
        // The range 0 : 10 would run to 9, but the break at 3 leaves 012.
        assertEquals("012", value("s = \"\"; foreach 0 : 10 as i { if i == 3 { break } s = s ~ i }; s"));
        File dir = tmp.newFolder("files");
        new File(dir, "one.txt").createNewFile();
        assertEquals("one.txt", value("foreach listFile(\"" + dir + "\") as f { n = fileName(f) }; n"));
        // An empty range never runs the body, so the value of the loop is null.
        assertEquals("null", value("foreach 3 : 3 as i { 1 }"));
    }

    @Test
    public void scriptFunctions() throws Exception {
        assertEquals("120", value("function fact(n) { if n <= 1 { return 1 } return n * fact(n - 1) } fact(5)"));
        assertEquals("5", value("function add(a, b) { a + b } add(2, 3)"));
        // Column 24 is the f of the call, not of the definition.
        assertEquals("f expects at least 2 arguments but got 1 on line 1 at column 24 in test.jmo",
                thrown(TooFewArgumentsException.class, "function f(a, b) { a } f(1)").getMessage());
        // A parameter name is dropped again when the call returns.
        thrown(UnsetVariableException.class, "function f(p) { p } f(1); p");
        // So is one bound for a call that fails, leaving the caller's variable of that name.
        assertEquals("5 5", value("n = 5; function g(n) { 1 / 0 } catch { g(1) }; m = n; catch { g() }; m ~ \" \" ~ n"));
    }

    @Test
    public void exitEndsTheScriptWithItsValue() throws Exception {
        // exit stops the script at once: 4 becomes the value and b is never printed.
        assertEquals("4", value("println(\"a\"); exit 2 + 2; println(\"b\")"));
        assertEquals("a\n", output());
        assertEquals("done", value("function stop() { exit \"done\" } stop(); \"not here\""));
        assertEquals("null", value("exit; 1"));
    }

    @Test
    public void catchGivesTheExceptionOrTheValue() throws Exception {
        Object caught = run("catch { call(\"text\", \"noSuchMethod\") }");
        assertTrue(caught instanceof Exception);
        // The caught value is the exception itself, wrapping the NoSuchMethodException from the
        // Java lookup.
        assertTrue(((Exception) caught).getCause() instanceof NoSuchMethodException);
        assertEquals("3", value("catch { 1 + 2 }"));
        assertEquals("after", value("e = catch { missing }; \"after\""));
        // Control flow is not caught.
        assertEquals("1", value("i = 0; while true { i = i + 1; catch { break } }; i"));
    }

    @Test
    public void errorsPointToTheScript() throws Exception {
        assertEquals("Unknown character '#' on line 2 at column 7 in test.jmo",
                thrown(LexerException.class, "a = 1\nb = 2 # 3").getMessage());
        assertEquals("Unexpected token 'c' on line 2 at column 1 in test.jmo",
                thrown(ParserException.class, "println(1 + 2\nc = 3").getMessage());
        thrown(LexerException.class, "\"open");
        thrown(LexerException.class, "/* open");
        thrown(ParserException.class, "if true { 1");
        File file = tmp.newFile("bad.jmo");
        Files.writeString(file.toPath(), "/* ok */\n  @");
        try {
            new Interpreter().eval(file);
            fail();
        } catch (LexerException e) {
            assertEquals("Unknown character '@' on line 2 at column 3 in " + file.getPath(), e.getMessage());
        }
    }

    @Test
    public void preludeIsReadBeforeTheScript() throws Exception {
        // The prelude is the first source: a lexer error there would name it, not test.jmo.
        LexerException e = thrown(LexerException.class, "$");
        assertEquals("Unknown character '$' on line 1 at column 1 in test.jmo", e.getMessage());
        assertTrue(getClass().getClassLoader().getResource("config/jmo/library.jmo") != null);
    }

    @Test
    public void precedenceAndAssociativity() throws Exception {
        // Power groups to the right: 3 ^ 2 is 9, and 2 ^ 9 is 512.
        assertEquals("512", value("2 ^ 3 ^ 2"));
        // Power binds tighter than unary minus, so the expression reads as -(2 ^ 2), which is -4.
        assertEquals("-4", value("-2 ^ 2"));
        assertEquals("5", value("10 - 3 - 2"));
        assertEquals("3", value("12 / 2 / 2"));
        // + binds tighter than ~, so 1 + 2 becomes 3 before it is joined with a.
        assertEquals("a3", value("\"a\" ~ 1 + 2"));
        assertEquals("true", value("1 + 1 == 2 and not (1 > 2)"));
        // and binds tighter than or; grouping from left to right would give false instead.
        assertEquals("true", value("true or false and false"));
    }

    @Test
    public void typeErrors() throws Exception {
        assertEquals("Expecting boolean on line 1 at column 4 in test.jmo",
                thrown(InvalidTypeException.class, "if 1 { 2 }").getMessage());
        assertEquals("Expecting number:x on line 1 at column 5 in test.jmo",
                thrown(InvalidTypeException.class, "1 + \"x\"").getMessage());
        // Logical not, a call and foreach each reject a number with InvalidTypeException.
        thrown(InvalidTypeException.class, "not 1");
        thrown(InvalidTypeException.class, "x = 1; x(2)");
        thrown(InvalidTypeException.class, "foreach 1 as i { }");
    }
}
