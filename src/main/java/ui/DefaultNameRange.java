/*
 * Holds a name, a building type and a minimum and maximum value. They are set through the
 * four-argument constructor or the setters and read back through the getters, and nothing checks
 * that the minimum is at most the maximum.
 */
package ui;

public class DefaultNameRange
{
    private String sName;
    private String sBuildingType;
    private double dMin;
    private double dMax;
    
    public DefaultNameRange() 
    {
    }
    
    public DefaultNameRange (String sName, String sBuildingType, double dMin,
            double dMax)
    {
        setName (sName);
        setBuildingType (sBuildingType);
        setMinimum (dMin);
        setMaximum (dMax);
    }


    public void setName (String sName)
    {
        this.sName = sName;
    }
    
    public void setBuildingType (String sBuildingType)
    {
        this.sBuildingType = sBuildingType;
    }
    
    public void setMinimum (double dMin)
    {
        this.dMin = dMin;
    }
    
    public void setMaximum (double dMax)
    {
        this.dMax = dMax;
    }
    
    public String getName()
    {
        return sName;
    }
    
    public String getBuildingType()
    {
        return sBuildingType;
    }
    
    public double getMinimum()
    {
        return dMin;
    }
    
    public double getMaximum()
    {
        return dMax;
    }
}
