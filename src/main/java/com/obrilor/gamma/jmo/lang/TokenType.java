/*
 * Lists the token kinds, each paired with a display symbol that toString appends after the
 * constant name.
 */
package com.obrilor.gamma.jmo.lang;

public enum TokenType {
	COMMENT("@/*...*/"),
	ASSIGN("@="), PLUS("@+"), MINUS("@-"), MULTIPLY("@*"), DIVIDE("@/"), MOD(
			"@%"), POWER("@pow"), LPAREN("@("), RPAREN("@)"), LBRACE("@{"), RBRACE(
			"@}"), LBRACKET("@["), RBRACKET("@]"), COMMA("@,"), COLON("@:"), END_STATEMENT(
			"@end"), CONCAT("@~"),

	NOT("@!"), AND("@&"), OR("@|"), LESS_THEN("@<"), LESS_EQUAL("@<="), EQUAL(
			"@=="), GREATER_EQUAL("@>="), GREATER_THEN("@>"), NOT_EQUAL("@!="),

	NUMBER("@num"), STRING_LITERAL("@str"),

	TRUE("@true"), FALSE("@false"),

	IF("@if"), ELSE("@else"), WHILE("@while"), FOR_EACH("@foreach"), AS("@as"),

	VARIABLE("@variable"), FUNCTION("@function"), RETURN("@return"), EXIT(
			"@exit"),

	BREAK("@break"), CONTINUE("@continue"),

	CATCH("catch");

	// 用于显示的符号
	String str;

	private TokenType(String str) {
		this.str = str;
	}

	@Override
	public String toString() {
		return name() + "(" + str + ")";
	}

}
