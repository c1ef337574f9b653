package org.calsaza.chessmastergames;

public class ChampionInfo2 {

	private String name; 
	private String description;

	public ChampionInfo2() {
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

	
	public ChampionInfo2(String name,String description) {
		this.name = name;
		this.description = description;
	}
	
	public String getName() {
		return name;
	}


	public void setDescription(String description2) {
		description = description2;
		
	}

}
