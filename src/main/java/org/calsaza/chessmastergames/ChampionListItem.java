/*
 * A row of the champions list: GamesActivity builds it with a sku as the name and
 * ChampionInfo.toString as the description. toString shows the name with its first letter
 * upper-cased above the description, so the name "abc" shows as "Abc".
 */
package org.calsaza.chessmastergames;

public class ChampionListItem {

	private String name; 
	private String description;

	public ChampionListItem() {
	}
	
	@Override
	public String toString() {
		
		String result = "";
		
		// Upper-cases the first letter of the name. A null or empty name throws here.
		result += name.substring(0, 1).toUpperCase();
		result += name.substring(1);
		result += "\n";
		result += description;

		
		
		return result;
	}

	
	public ChampionListItem(String name,String description) {
		this.name = name;
		this.description = description;
	}
	
	public String getName() {
		return name;
	}


	public void setDescription(String description) {
		this.description = description;
		
	}

}
