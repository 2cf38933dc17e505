/*
 * Carries one row of the selection tool's level table: IDs, title, optional detail message,
 * picture, data table name and minimum solution count, plus a selection flag.
 * DataBaseHelper.cursorToItem fills it.
 */
package epr.selectiontool.repository;

public class rangeItem {
	private int levelId;
	private int toolId;
	private String tableDataName;
	public String getTableDataName() {
		return tableDataName;
	}
	public void setTableDataName(String tableDataName) {
		this.tableDataName = tableDataName;
	}

	private String imageFileName;
	private String mainTitle;
	private String message;
	private boolean selected;
	private int minSol;
	public int getLevelId() {
		return levelId;
	}
	public void setLevelId(int levelId) {
		this.levelId = levelId;
	}
	public int getToolId() {
		return toolId;
	}
	
	/**
	 * Packs level and tool into one number, so level 3 with tool 2 gives 32. getAppID turns it
	 * into the string "32", which is passed as appID to DataBaseHelper queries such as
	 * getToolFields. The number stays distinct only while toolId stays within 0–9.
	 */
	public int getSubLevelId() {
		return this.levelId*10+this.toolId;
	}
	
	public String getAppID() {
		return String.valueOf(getSubLevelId());
	}
	
	public void setToolId(int toolId) {
		this.toolId = toolId;
	}
	
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	
	
	public int getMinSol() {
		return minSol;
	}
	public void setMinSol(int minSol) {
		this.minSol = minSol;
	}
	public void setImageFileName(String imageFileName) {
		this.imageFileName = imageFileName;
	}
	public void setMainTitle(String mainTitle) {
		this.mainTitle = mainTitle;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getImageFileName() {
		return imageFileName;
	}
	public String getMainTitle() {
		return mainTitle;
	}
	public String getMessage() {
		return message;
	}
	
}
