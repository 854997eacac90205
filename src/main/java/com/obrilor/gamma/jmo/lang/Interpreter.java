/*
 * Runs scripts of a small interpreted language against one flat symbol table that maps names to
 * variables, parameters and functions alike. The constructor seeds the table with NULL,
 * ClassClass, caller parameter defaults and the built-in Java-bridging functions, then adds
 * functions declared in a JSON classpath resource. eval prepends a library resource to the
 * caller's source, lexes and parses it, then evaluates the program against this interpreter. The
 * program reads and writes names through getVariable and setVariable, and invokes functions
 * through callFunction, which binds arguments as ordinary entries and restores the previous table
 * afterwards.
 */
package com.obrilor.gamma.jmo.lang;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obrilor.gamma.jmo.lang.runtime.ExitException;
import com.obrilor.gamma.jmo.lang.runtime.Function;
import com.obrilor.gamma.jmo.lang.runtime.Parameter;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.AsArrayFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.AsListFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.CallMethodFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.CallStaticMethodFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.CastFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.ClassNameFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.CloseFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.CopyFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.EqualsFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.ExecEchoOffFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.ExecEchoOnFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.FileNameFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.GetFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.GetStaticFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.InstanceOfFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.LGetFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.LPutFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.LSetFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.LSizeFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.ListFileFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.LoadClassFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.LongFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.MatchFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.NewObjectFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.PrintFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.PrintLineFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.SetFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.SetStaticFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.SoftLinkedFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.SoftLinkedFunctionParas;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.StrLenFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.UnzipFileFunction;
import com.obrilor.gamma.jmo.lang.runtime.javaEnv.ZipFileFunction;
import com.obrilor.gamma.jmo.lang.source.CombinReader;
import com.obrilor.gamma.jmo.lang.source.FileSourceReader;
import com.obrilor.gamma.jmo.lang.source.ResourceReader;
import com.obrilor.gamma.jmo.lang.source.SourceNamedReader;
import com.obrilor.gamma.jmo.lang.source.SourcePosition;
import com.obrilor.gamma.jmo.lang.source.StringSourceReader;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Interpreter {
    /**
     * Variables and functions share one key space, so setVariable can overwrite a function while
     * putFunction refuses any existing key.
     */
    private Map<String,Object> symbolsTable = new HashMap<>();
    
    /**
     * Parameters go in before any function, so a parameter named like a built-in makes putFunction
     * throw and construction fails. A null array or null entries are skipped.
     */
    public Interpreter(Parameter... parameters) {
        symbolsTable.put("NULL", "null");
        symbolsTable.put("ClassClass", Class.class);
        if(parameters != null) {
            for(Parameter parameter : parameters) {
                if(parameter != null) {
                    symbolsTable.put(parameter.getName(), parameter.getDefaultValue());
                }
            }
        }
        //default functions
        putFunction(new PrintFunction());
        putFunction(new PrintLineFunction());
        putFunction(new StrLenFunction());
        putFunction(new ClassNameFunction());
        putFunction(new NewObjectFunction());
        putFunction(new CallMethodFunction());
        putFunction(new CallStaticMethodFunction());
        putFunction(new GetFunction());
        putFunction(new SetFunction());
        putFunction(new GetStaticFunction());
        putFunction(new SetStaticFunction());
        putFunction(new CloseFunction());
        putFunction(new AsArrayFunction());
        putFunction(new AsListFunction());
        putFunction(new ExecEchoOnFunction());
        putFunction(new ExecEchoOffFunction());
        putFunction(new ListFileFunction());
        putFunction(new InstanceOfFunction());
        putFunction(new CastFunction());
        putFunction(new MatchFunction());
        putFunction(new ZipFileFunction());
        putFunction(new UnzipFileFunction());
        putFunction(new CopyFunction());
        putFunction(new LSizeFunction());
        putFunction(new LGetFunction());
        putFunction(new LSetFunction());
        putFunction(new LPutFunction());
        putFunction(new LoadClassFunction());
        putFunction(new FileNameFunction());
        putFunction(new LongFunction());
        putFunction(new EqualsFunction());
        // Runs last, so a JSON-defined name that clashes with an earlier entry throws inside
        // bindFunctions; the remaining defines are skipped and construction still succeeds.
        bindFunctions();
    }
    
    /**
     * Rejects a name already bound to anything, not just another function.
     */
    public void putFunction(Function function) {
        if(symbolsTable.containsKey(function.functionName())) {
            throw new RuntimeException("symbolsTable already contains function name " + " " +
                    function.functionName() + " with value " + symbolsTable.get(function.functionName()));
        }
        symbolsTable.put(function.functionName(), function);        
    }
    
    /**
     * Tests for the key rather than for a null value, so a name bound to null returns null instead
     * of throwing.
     */
    public Object getVariable(String token, SourcePosition pos) {
        if(!symbolsTable.containsKey(token)) {
            throw new UnsetVariableException(token, pos);
        }
        return symbolsTable.get(token);
    }
    
    public void setVariable(String token, Object result) {
        symbolsTable.put(token, result);
    }

    /**
     * Fails with UnsetVariableException for an unknown name and with InvalidTypeException for a
     * name bound to something other than a Function.
     */
    public void checkFunctionExists(String token, SourcePosition pos) {
        if(!(getVariable(token, pos) instanceof Function)) {
            throw new InvalidTypeException(token + " is not a function", pos);
        }
    }
    
    /**
     * Expects functionName to be bound to a Function, as checkFunctionExists verifies; the cast is
     * unchecked here.
     */
    public Object callFunction(String functionName, List<Object> args, SourcePosition pos) throws Exception {
        Function f = (Function)symbolsTable.get(functionName);
        Object result;
        // Shallow snapshot taken before parameters are bound; restoring it when the call ends,
        // normally or not, drops parameter names and variables set by the body. Objects mutated
        // in place stay changed.
        Map<String,Object> backSymbolsTable = new HashMap<>(symbolsTable);
        int missingArguments = 0;
        int minArguments = 0;
        // A parameter with a null default is required. Example: parameters (a, b=5) with args [1]
        // bind a=1, b=5; with args [] a stays null, so minArguments=1 and missingArguments=1. An
        // explicit null argument also counts as missing, and args beyond the parameter count are
        // ignored.
        for(int i=0;i<f.getParameterCount();++i) {
            String argName = f.getParameterName(i);
            Object argValue = f.getDefaultValue(i);
            if(argValue == null)
                minArguments++;
            if(i < args.size())
                argValue = args.get(i);
            if(argValue == null)
                missingArguments++;
            setVariable(argName, argValue);
        }
        if(missingArguments > 0) {
            // Restores the table before throwing so the partial bindings don't outlive the failed
            // call.
            symbolsTable = backSymbolsTable;
            throw new TooFewArgumentsException(functionName, minArguments, args.size(), pos);
        }
        try {
            result = f.eval(this, pos);
        } catch(ExitException e) {
            // exit ends the whole script, so it passes through with its value.
            throw e;
        } catch(Throwable t) {
            // Any other Throwable from the body, Errors included, is rethrown as a checked
            // Exception that carries the call position.
            throw new Exception("Error at " + pos + ", msg = " + t.getMessage(), t);
        } finally {
            symbolsTable = backSymbolsTable;
        }
        return result;
    }

    
    public Object eval(String sourceName, String code) throws Exception {
        return eval(new StringSourceReader(sourceName, code));
    }
    
    public Object eval(File file) throws Exception {
        return eval(new FileSourceReader(file));
    }

    /**
     * The caller's reader is not closed here; only the exit value or the program's own result is
     * returned.
     */
    public Object eval(SourceNamedReader reader) throws Exception {
        try {
            CombinReader combin = new CombinReader();
            // Added before the caller's source, so its definitions are evaluated first and the
            // script can use them.
            combin.addSource(new ResourceReader("config/jmo/library.jmo"));
            combin.addSource(reader);
            
            final Lexer lexer = new Lexer(combin);
            return new Parser(lexer).program().eval(this);
        } catch (ExitException exception) {
            return exception.getExit();
        }   
    }
    
    /**
     * Per-instance counter used only by getBreakToPos; it is never reset.
     */
    private int breakIdx = 0;
    
    /**
     * Reads functionDefines.json from the classpath, maps it with Jackson to FuncDefines and
     * registers a SoftLinkedFunction per entry. Any exception, whether reading, mapping or a name
     * clash, is printed and swallowed, leaving the functions registered so far.
     */
    public void bindFunctions() {
        try {
            InputStream resourceStream = getClass().getClassLoader().getResourceAsStream("config/jmo/functionDefines.json");
            ObjectMapper objectMapper = new ObjectMapper();
            SoftLinkedFunctionParas.FuncDefines defines = objectMapper.readValue(resourceStream, SoftLinkedFunctionParas.FuncDefines.class);

            for(SoftLinkedFunctionParas f : defines.getFunctions()) {
                putFunction(new SoftLinkedFunction(f));
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pre-increment means the first call returns 1, the next 2, and 0 is never handed out; the int
     * is boxed to an Integer.
     */
    public Object getBreakToPos() {
        return ++breakIdx;
    }
}
