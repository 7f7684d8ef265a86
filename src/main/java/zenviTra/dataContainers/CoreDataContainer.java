/*
 * Holds one named sample point: a depth, an elevation, a concentration and a datum depth, each set
 * through plain accessors. The datum depth can be set but has no getter.
 */
package zenviTra.dataContainers;

public class CoreDataContainer {
		double dDepth,dElevation;
		double dConcentration;
		double dDepthDatum;
		String sName;
		public void setName(String sName){this.sName = sName;}
		public void setDepth(double dDepth){this.dDepth = dDepth;}
		public  void setElevation(double	dElevation)	{this.dElevation 	= dElevation;}
		public void setConcentration( double dConcentration){this.dConcentration = dConcentration;}
		public void setDepthToDatum(double dDepthDatum){this.dDepthDatum = dDepthDatum;}

		public String getName( ){return sName;}
		public double getDepth(){	return dDepth; }
		public double getElevation(){return dElevation; }
		public double getConcentration( ){return dConcentration;	}

}
