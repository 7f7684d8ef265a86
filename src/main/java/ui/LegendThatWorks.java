package ui;

import java.util.ArrayList;

/**
 * The ordered legend of one results chart: items (an optional line in a "#RRGGBB" colour and a
 * text) and heading annotations, each at a level. HandlerStatisticsPlot.getLegendCanvas draws the
 * levels in ascending order, each level's annotation first, then its items in insertion order.
 */
public class LegendThatWorks {
	private String sName = "";
	private ArrayList<Boolean> alDrawLine = new ArrayList<Boolean>();
	private ArrayList<String> alText = new ArrayList<String>();
	private ArrayList<String> alColor = new ArrayList<String>();
	private ArrayList<Integer> alLevel = new ArrayList<Integer>();
	private ArrayList<String> alAnnotationText = new ArrayList<String>();
	private ArrayList<Integer> alAnnotationLevel = new ArrayList<Integer>();

	public void setName(String sName) {
		this.sName = sName;
	}

	public void addLegendItem(boolean bDrawLine, String sText, String sColor, int iLevel) {
		alDrawLine.add(bDrawLine);
		alText.add(sText);
		alColor.add(sColor);
		alLevel.add(iLevel);
	}

	public void addTextAnnotation(String sText, int iLevel) {
		alAnnotationText.add(sText);
		alAnnotationLevel.add(iLevel);
	}

	public int getCount() {
		return alText.size();
	}

	/**
	 * The highest level of any item or annotation, 0 when there are none.
	 */
	public int getLevelMax() {
		int iMax = 0;
		for (int iLevel : alLevel) {
			iMax = Math.max(iMax, iLevel);
		}
		for (int iLevel : alAnnotationLevel) {
			iMax = Math.max(iMax, iLevel);
		}
		return iMax;
	}

	public int getLevel(int i) {
		return alLevel.get(i);
	}

	public String getColor(int i) {
		return alColor.get(i);
	}

	public boolean getDrawLine(int i) {
		return alDrawLine.get(i);
	}

	public String getText(int i) {
		return alText.get(i);
	}

	/**
	 * The first annotation at this level, or "" where the level has none.
	 */
	public String getTextAnnotation(int iLevel) {
		for (int i = 0; i < alAnnotationLevel.size(); i++) {
			if (alAnnotationLevel.get(i) == iLevel) {
				return alAnnotationText.get(i);
			}
		}
		return "";
	}
}
