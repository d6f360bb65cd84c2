/*
 * Immutable holder for one category row as DBHelper reads it; the timestamp is kept as the stored
 * text and never parsed.
 */
package com.telrirex.database;

/** One row of the bundled database's category table. */
public class Category {
	private int id;
	private String name;
	private String detail;
	private String lastUpdateTimeStamp;

	public Category(int id, String name, String detail, String lastUpdateTimeStamp) {
		this.id = id;
		this.name = name;
		this.detail = detail;
		this.lastUpdateTimeStamp = lastUpdateTimeStamp;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * May return null for a row without a detail, since Cursor.getString gives null for SQL NULL.
	 */
	public String getdetail() {
		return detail;
	}

	public String getLastUpdateTimeStamp() {
		return lastUpdateTimeStamp;
	}
}
