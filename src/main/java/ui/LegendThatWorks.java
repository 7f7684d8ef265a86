package ui;

public class LegendThatWorks {
	public void setName(String sName) { }
	public void addLegendItem(boolean bDrawLine, String sText, String sColor, int iLevel) { }
	public void addTextAnnotation(String sText, int iLevel) { }
	public int getCount() { return 0; }
	public int getLevelMax() { return 0; }
	public int getLevel(int i) { return 0; }
	public String getColor(int i) { return ""; }
	public boolean getDrawLine(int i) { return false; }
	public String getText(int i) { return ""; }
	public String getTextAnnotation(int iLevel) { return ""; }
}
