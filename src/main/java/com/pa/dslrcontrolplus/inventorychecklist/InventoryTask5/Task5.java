package com.pa.dslrcontrolplus.inventorychecklist.InventoryTask5;

/**
 * One checklist row: its table id, its name and its status (1 ticked, 0 not).
 */
public class Task5 {

	private int id;
	private String taskName;
	private int status;

	/**
	 * For rows that are filled through the setters.
	 */
	public Task5() {
	}

	/**
	 * A new task starts unticked. Its id stays 0 until set from the table.
	 */
	public Task5(String taskName) {
		this.taskName = taskName;
		this.status = 0;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
