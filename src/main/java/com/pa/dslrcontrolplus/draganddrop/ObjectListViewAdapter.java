/*
 * Supplies a fixed five-row list of placeable object types, each row an inflated layout with a
 * label and an icon picked by position. The order is subject, camera, strobe, softbox, umbrella.
 * getItem and getItemId both return the position itself.
 */
package com.pa.dslrcontrolplus.draganddrop;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pa.dslrcontrolplus.R;

public class ObjectListViewAdapter extends BaseAdapter {
	
	private Activity context;
	
	public ObjectListViewAdapter(Activity context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		// Must match the five position branches in getView. A larger count would show rows with
		// the layout's default label and image.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call, and convertView is not reused. With a null root,
		// the layout attributes of the XML root are not applied.
		View objectsViewLayout = context.getLayoutInflater().inflate(R.layout.activity_objectlistve, null, false);
		
		TextView objectLabelTextView = (TextView) objectsViewLayout.findViewById(R.id.object_label_textview);
		ImageView objectImageView = (ImageView) objectsViewLayout.findViewById(R.id.object_imageview);
		
		
		if (position == 0) {
			objectLabelTextView.setText("Subject");
			objectImageView.setImageResource(R.drawable.subject1);
		} else if (position == 1) {
			objectLabelTextView.setText("Camera");
			objectImageView.setImageResource(R.drawable.camera1);
		} else if (position == 2) {
			objectLabelTextView.setText("Strobe");
			objectImageView.setImageResource(R.drawable.strobe1);
		} else if (position == 3) {
			objectLabelTextView.setText("Softbox");
			objectImageView.setImageResource(R.drawable.softbox1);
		} else if (position == 4) {
			objectLabelTextView.setText("Umbrella");
			objectImageView.setImageResource(R.drawable.umbrella1);
		}
		
		return objectsViewLayout;
	}

}
