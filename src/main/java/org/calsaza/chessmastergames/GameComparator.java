/*
 * Orders list entries of the form "name, count" so that larger counts come first, and entries with
 * equal counts fall back to alphabetical order of the name text.
 */
package org.calsaza.chessmastergames;

import java.util.Comparator;

import org.calsaza.chessmastergames.GamesActivity.SectionFragment;

class GameComparator implements Comparator {
	final SectionFragment sectionFragment;

	GameComparator (SectionFragment sectionFragment)
	{
		this.sectionFragment = sectionFragment;
	}
	@Override 
	public int compare(Object first, Object second) {
		return compareEntries((String) first, (String) second);
	}

	//gets two items of the form "name, number of games"; more games sort first
	public int compareEntries(String o1, String o2) {

		int result;
		
		String name1;
		int number1;
		String name2;
		int number2;
		
		String array1[] =  o1.split(",");
		String array2[] =  o2.split(",");

		// Only the first two comma-separated parts are used: "Kasparov, 12" yields name "Kasparov"
		// and count 12, and a count that is not a number throws NumberFormatException.
		number1 =  Integer.valueOf(array1[1].trim());
		name1 = array1[0];
		
		number2 =  Integer.valueOf(array2[1].trim());
		name2 = array2[0];
		
		// Comparing a count of 12 with a count of 5 returns -1, which puts the 12-game entry
		// first.
		if (number1 > number2)
			result = -1;
		else if (number1>= number2) //if they play an equal number of games then sort them alphabetically
			result = name1.compareTo(name2);//same number so sort by name
		else //if (number1 < number2)
			result = 1;
		
		return result;
	}
}
