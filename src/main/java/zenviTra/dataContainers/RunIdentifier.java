/*
 * Holds identifying details for a run: a set of named text fields such as analyst, site, date and
 * location, each starting as an empty string, plus a free-form list of name/value pairs. saveItem
 * appends pairs and getItem looks them up; the named fields are set and read separately from that
 * list.
 */
package zenviTra.dataContainers;

import java.util.ArrayList;

import util.Stripper;

public class RunIdentifier  extends VIDataAbstractClass 
{
		/**
		 * Pairs are kept in insertion order, and the same name may be saved more than once.
		 */
		ArrayList<TwoString>	  alItems = new ArrayList<TwoString>();
 		private String			sAnalyst     = "";
		private String			sAffiliation = "";
		private String			sSite        = "";
		private String			sDate        = "";
		private String			sLocation    = "";
		private String			sCity        = "";
		private String			sState       = "";

		


		
	public RunIdentifier()
	{
		
	}
	
	public void saveItem(String sName, String sValue)
	{
		alItems.add(new TwoString(sName, sValue));
	}

	public String getItem(String sName)
	{
		String          sReturn = "";
		Stripper        s       = new Stripper();
		
		for (TwoString ts : alItems)
		{
			// The loop keeps scanning after a match, so the last value saved under a name wins; a
			// name never saved returns an empty string.
			if (s.areTheyEqual(sName, ts.getName()))
				sReturn =  ts.getValue();
		}
			
		return sReturn;
	}

	public void setAnalyst(String s)
	{
		sAnalyst = s;
	}
	public void setAffiliation(String s)
	{
		sAffiliation = s;
	}
	public void setSite(String s)
	{
		sSite = s;
	}
	public void setDate(String s)
	{
		sDate = s;
	}

	public void setLocation(String s)
	{
		sLocation = s;
	}

	public void setCity(String s)
	{
		sCity = s;
	}

	public void setState(String s)
	{
		sState = s;
	}

	public String getAnalyst()
	{
		return sAnalyst;
	}

	public String getAffiliation()
	{
		return sAffiliation;
	}

	public String getSite()
	{
		return sSite;
	}

	public String getDate()
	{
		return sDate;
	}

	public String getLocation()
	{
		return sLocation;
	}

	public String getCity()
	{
		return sCity;
	}

	public String getState()
	{
		return sState;
	}

	
	class TwoString 
	{
		String sName;
		String sValue;
		
		TwoString (String sName, String sValue)
		{
			this.sName = sName;
			this.sValue = sValue;
		}
		
		String getValue()
		{
			return sValue;
		}
		
		String getName()
		{
			return sName;
		}
	}
}
