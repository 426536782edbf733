/*
 * Groups the rows of one section: a header row sets title, the last cycle-code row sets value, and
 * rows stays null until a non-header row is added.
 */
package app.myaccount.data;

import java.util.ArrayList;

public class SummarySection {
	private String title;
	private String value;
	
	private ArrayList rows;


	public String getTitle() {
		return title;
	}
	public String getValue() {
		return value;
	}
	
	public ArrayList getRows() {
		return rows;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setValue(String value) {
		this.value = value;
	}

	public void setRows(ArrayList rows) {
		this.rows = rows;
	}
}
