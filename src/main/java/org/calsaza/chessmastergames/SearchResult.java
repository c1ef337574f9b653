/*
 * Holds one game entry from a champion index, together with the games resource id and champion
 * code needed to open that game. It can pass between Android components as a Parcelable and be
 * flattened to and from a single '@'-separated line. It also renders itself as list text through
 * toString and getListLabel.
 */
package org.calsaza.chessmastergames;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchResult implements Parcelable {


	 int result; //0 = remis, 1 = black wins, 2 = white wins
	  String white;
	  String black;
	  int year;
	  float round;//float because could be 9.1
	  int offset;
	  String event;
	  String location;
	  String date;
	  int resourceId = 0;
	  String code;
	  
	  
	/**
	 * The parameter order puts location, date and event after offset; resourceId stays 0 and code
	 * stays null until the search sets them.
	 */
	public SearchResult(int result, String white, String black, int year, float round, int offset, String location, String date, String event)
	{
		this.result = result;
		this.white = white;
		this.black = black;
		this.year = year;
		this.round = round;
		this.offset = offset;
		this.location = location;
		this.date =date;
		this.event = event;
	}
	
	public SearchResult(String lineOfText)
	{
		parse(lineOfText);
	}
	
    /** Constructor to use when re-constructing object from a parcel
    * @param parcel a parcel from which to read this object
    */
   public SearchResult(Parcel parcel) {
       // Reads the fields in exactly the order writeToParcel writes them, so adding or reordering
       // a field means changing both methods.
       result = parcel.readInt();
       white = parcel.readString();
       black = parcel.readString();
       location = parcel.readString();
       date = parcel.readString();
       event = parcel.readString();
       year = parcel.readInt();
       round = parcel.readFloat();
       offset = parcel.readInt();
       resourceId = parcel.readInt();
       code = parcel.readString();
   }

   @Override
   public int describeContents() {
       return 0;
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
       out.writeInt(result);
       out.writeString(white);
       out.writeString(black);
       out.writeString(location);
       out.writeString(date);
       out.writeString(event);
       out.writeInt(year);
       out.writeFloat(round);
       out.writeInt(offset);
       out.writeInt(resourceId);
       out.writeString(code);
   }

   public void setCode(String code) {
	   this.code = code;
   }

   public String getCode() {
	   return code;
   }
	
	/**
	 * Android looks up this public static CREATOR field to rebuild instances from a parcel.
	 */
	public static final Parcelable.Creator<SearchResult> CREATOR = new GameParcelCreator();
		


	
	/**
	 * Writes eleven fields, each followed by '@', in the order parse reads them back. A null
	 * location, date or event becomes a single space, and '@' inside location or event is replaced
	 * by a space so that it cannot split a field.
	 */
	public String serialize()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(result + "@");
		sb.append(white +"@");
		sb.append(black +"@");
		if (location!= null)
		{
			String location1 = location.replace("@", " ");
			sb.append(location1 + "@");
		}
		else
			sb.append(" @");
		
		if (date!= null)
		{
			sb.append(date +"@");
		}
		else
			sb.append(" @");
		
		if (event!= null)
		{
		String event1 =  event.replace("@", " ");
		   sb.append(event1 +"@");
		}
		else
			sb.append(" @");
		
		sb.append(year + "@");
		sb.append(round + "@");
		sb.append(offset + "@");
		sb.append(resourceId + "@");
		
		sb.append(code + "@");
		
		return sb.toString();
	}
	
	public void parse(String string)
	{
		// split drops the empty string after the final '@', which leaves indices 0 to 10; a field
		// written as a space reads back as a space, not as null.
		String[] stringArray = string.split("@");
		result = Integer.valueOf(stringArray[0]);
		white = stringArray[1];
		black = stringArray[2];
		location = stringArray[3];
		date = stringArray[4];
		event = stringArray[5];
		year = Integer.valueOf(stringArray[6]);
		round = Float.valueOf(stringArray[7]);
		offset = Integer.valueOf(stringArray[8]);
		resourceId = Integer.valueOf(stringArray[9]);
		
		code = stringArray[10];
	}

	public void setResourceId(int id) {
		this.resourceId = id;
		
	}
	
	public String getLocation()
	{
		return location;
	}
	public String getDate()
	{
		return date;
	}
	/**
	 * Maps a result code to score text: 0 gives ½-½, 1 gives 0-1, 2 gives 1-0, and any other code
	 * gives an empty string.
	 */
	public String resultText(int resultid)
	{
		String resultText;
		switch(resultid)
		{
		case 0:
			resultText = "\u00BD-\u00BD";
			break;
		case 1:
			resultText = "0-1";
			break;
		case 2:
			resultText = "1-0";
			break;
		default:
				resultText = "";
				break;
				
		}
		return resultText;
	}
	
	@Override
	/**
	 * takes the result attribute and creates a String based on it.
	 */
	public String toString()
	{
		String test;
		// A fractional round such as 9.1 prints as "9.1. ", a whole round of 9.0 is cast so that
		// it prints as "9. ", and round 0 leaves out the prefix.
		if (round != 0)
		{
			if(round % 1 != 0)
				test =  round + ". " + white + " - " + black + "  " + resultText(result);
			else
				test = ((int)round) + ". " + white + " - " + black + "  " + resultText(result);
		}
		else
		{
			test = white + " - " + black + "  " + resultText(result);
		}
		return test;
	}
	
	public String getListLabel()
	{
		// Math.round rounds to the nearest integer, so round 9.1 shows as 9 and 9.5 as 10; round 0
		// uses the " : " form with no number.
		int roundInt =  Math.round(round);
		String suffix;
		if (roundInt != 0)
		{
			suffix = event + ": " + roundInt + ". " + white + " - " + black + "  " + resultText(result) + ", " + year;
		}
		else
		{
			suffix = event + " : " + white + " - " + black + "  " + resultText(result) + ", " + year;
		}
		
		return suffix;
	}
	
	public int getResult()
	{
		return result;
	}
	public String getWhite(){
		return white;
	}
	public String getBlack(){
		return black;
	}
	public int getYear(){
		return year;
	}
	public float getRound(){
		return round;
	}
	
	public int getOffset()
	{
		return offset;
	}
	
	public String getEvent(){
		return event;
	}
	
}
