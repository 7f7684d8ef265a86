package ui;

/**
 * Plain public fields with no logic here; callers set and read each value directly.
 */
public class EstimateTPHFromBTEX 
{
    public double dBenzene;
    public double dEthylBenzene;
    public double dToluene;
    public double dXylenes;
    public double dTotalBTEX;
    public double dHydrocarbonAromatic;  // TPH composed of aromatics
    public double dHydrocarbonAliphatic; // TPH composed of aliphatics
}
