/*
 * A PGN tag name and value; toString writes the pair back as one bracketed line of the name, a
 * space and the quoted value, ending in a newline, using the characters from PgnSymbols.
 */
package org.calsaza.chessmastergames.pgn;

/**
 * One PGN tag pair, such as [Event "Olympiad"].
 */
public class Tag {

	private String name;
	private String value;

	public Tag(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String toString() {
		return PgnSymbols.openBracket + name + " " + PgnSymbols.quote + value + PgnSymbols.quote
				+ PgnSymbols.closeBracket + "\n";
	}
}
