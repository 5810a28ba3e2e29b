/*
 * Shows a checklist of tasks stored through TaskerDbHelper5. The user can add a task from the text
 * field, tick a task's check box, delete one task by long press, or clear them all. Deletions
 * first show a DiagFragDelete dialog, whose result comes back to onActivityResult keyed by request
 * code; itemPostion carries the pressed row between the press and that result. Each change is
 * written to the database and applied to the adapter as well, so the ListView updates without
 * rebuilding the adapter.
 */
package com.pa.dslrcontrolplus.inventorychecklist.InventoryTask5;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.pa.dslrcontrolplus.R;
import com.pa.dslrcontrolplus.inventorychecklist.DiagFragDelete;
import com.pa.dslrcontrolplus.inventorychecklist.inventoryChecklistHelp;

import java.util.ArrayList;
import java.util.List;

public class InventoryTask5 extends Fragment {

	MyAdapter adapt;
	protected TaskerDbHelper5 db;
	/**
	 * Rows read from the database, reloaded after each change; onActivityResult reads a task id
	 * from it by position.
	 */
	List<Task5> list;
	EditText t;
	/**
	 * Row position of the last long press, read when the delete dialog returns; each new long
	 * press overwrites it.
	 */
	int itemPostion;

	/**
	 * Request codes handed to setTargetFragment so onActivityResult can tell a single delete from
	 * a delete-all.
	 */
	private static final int REQ_CODE = 1;
	private static final int REQ_DELETE_ALL = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		final View v = inflater.inflate(R.layout.activity_view_task, container, false);

		// Button
		Button addTaskNow;
		Button deleteAllTasks;

		addTaskNow = (Button) v.findViewById(R.id.button1);
		deleteAllTasks = (Button) v.findViewById(R.id.deleteAllButton);

		db = new TaskerDbHelper5(getActivity());

		list = db.getAllTasks();

		adapt = new MyAdapter(getActivity(), list);

		ListView listTask = (ListView) v.findViewById(R.id.listView1);

		t = (EditText) v.findViewById(R.id.editText1);

		listTask.setAdapter(adapt);

		listTask.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parentView, View itemView,
										   int position, long id) {

				// ask for confirmation before deleting the selected item

				DiagFragDelete dialog = new DiagFragDelete();
				// Setting this fragment as the target lets the dialog's result reach
				// onActivityResult here with REQ_CODE.
				dialog.setTargetFragment(InventoryTask5.this, REQ_CODE);
				dialog.show(getFragmentManager(), "dialog");


				// The dialog answers later, so the position is kept here for onActivityResult to
				// use.
				itemPostion = position;

				// Returning true consumes the long press, so lifting the finger does not also tick
				// the row.
				return true;
			}
		});

		addTaskNow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				String s = t.getText().toString();

				// Only an empty string is rejected; text of spaces is not trimmed and is saved as
				// a task.
				if (s.isEmpty()) {
					Toast.makeText(getActivity(),
							"Enter the task description first!!",
							Toast.LENGTH_LONG).show();
				} else {

					Task5 task5 = new Task5(s);

					db.addTask(task5);

					Log.d("tasker", "data added");

					t.setText("");

					// The adapter wraps the list loaded in onCreateView, so adding here changes
					// that list; addTask has set the new Task5's id to its row id.
					adapt.add(task5);
					adapt.notifyDataSetChanged();

					list = db.getAllTasks();

				}
			}
		});

		deleteAllTasks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				DiagFragDelete dialog = new DiagFragDelete();
				dialog.setTargetFragment(InventoryTask5.this, REQ_DELETE_ALL);
				dialog.show(getFragmentManager(), "dialog");
			}
		});

		Button inventoryHelp = (Button) v.findViewById(R.id.inventoryHelp);
		inventoryHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent inventoryIntent = new Intent(getActivity(), inventoryChecklistHelp.class);
				startActivity(inventoryIntent);
			}
		});

		return v;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code leaves the database and the list unchanged.
		if (resultCode == android.app.Activity.RESULT_OK) {
			if (requestCode == REQ_CODE) {
				// The id comes from the freshly loaded list at the saved position, which assumes
				// getAllTasks returns rows in the order the adapter shows them.
				int taskId = list.get(itemPostion).getId();
				db.deleteTask(String.valueOf(taskId));
				list = db.getAllTasks();

				// The same position is then removed from the adapter so the row vanishes at once.
				adapt.remove(adapt.getItem(itemPostion));
				adapt.notifyDataSetChanged();
			}

			if (requestCode == REQ_DELETE_ALL){
				db.deleteAllTasks();
				list = db.getAllTasks();
				adapt.clear();
				adapt.notifyDataSetChanged();
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}




	/**
	 * Draws each Task5 as one check box: the task name is its text and status 1 means ticked.
	 */
	private class MyAdapter extends ArrayAdapter<Task5> {
		List<Task5> task5List = new ArrayList<Task5>();
		int layoutResourceId = R.layout.inventory_list_inner_view;
		Context context;

		public MyAdapter(Context context,
						 List<Task5> objects) {
			super(context, R.layout.inventory_list_inner_view, objects);

			this.task5List = objects;
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			CheckBox chk;
			// A row is inflated only when there is no recycled view; the check box is stored as
			// the row's tag so reuse skips findViewById, and its listener is attached once.
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.inventory_list_inner_view,
						parent, false);
				chk = (CheckBox) convertView.findViewById(R.id.chkStatus);

				convertView.setTag(chk);

				chk.setOnClickListener(new View.OnClickListener() {

					@SuppressWarnings("deprecation")
					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						// The check box's own tag holds the Task5 last bound in getView, so a
						// recycled box updates whichever task it shows now.
						Task5 changeTask5 = (Task5) cb.getTag();
						changeTask5.setStatus(cb.isChecked() == true ? 1 : 0);
						db.updateTask(changeTask5);
					}
				});

			} else {
				chk = (CheckBox) convertView.getTag();
			}
			Task5 current = task5List.get(position);
			chk.setText(current.getTaskName());
			chk.setChecked(current.getStatus() == 1 ? true : false);
			// Rebinding the tag on every call keeps the click listener pointed at the current
			// row's task.
			chk.setTag(current);

			Log.d("listener", String.valueOf(current.getId()));

			return convertView;
		}

	}
}
