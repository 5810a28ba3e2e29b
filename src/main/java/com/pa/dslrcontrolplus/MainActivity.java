/*
 * Home screen whose buttons all call openScreen, which either starts another activity with an
 * explicit Intent or swaps a fragment into main_container. Startup also hands the activity to
 * ApplicationsList.checkOtherApps, which MainActivityTest shows putting up a More apps dialog at
 * launch.
 */
package com.pa.dslrcontrolplus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.pa.dslrcontrolplus.calculators.CalcMainFrag;
import com.pa.dslrcontrolplus.draganddrop.DragAndDrop;
import com.pa.dslrcontrolplus.inventorychecklist.InventoryTask5.InventoryTask5;
import com.pa.dslrcontrolplus.lightMeter.LightMeterMain;
import com.pa.dslrcontrolplus.other.apps.ApplicationsList;

/**
 * Launcher: one button per screen. Activities are started by Intent, the fragments are shown in
 * main_container.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ApplicationsList.checkOtherApps(this);
	}

	// android:onClick of every button in activity_main
	public void openScreen(View v) {
		// Any other id falls through and does nothing; only the inventory and more-apps buttons
		// keep the user on this screen.
		switch (v.getId()) {
		case R.id.calculators_button:
			startActivity(new Intent(this, CalcMainFrag.class));
			break;
		case R.id.light_meter_button:
			startActivity(new Intent(this, LightMeterMain.class));
			break;
		case R.id.lighting_diagram_button:
			startActivity(new Intent(this, DragAndDrop.class));
			break;
		case R.id.inventory_button:
			showFragment(new InventoryTask5());
			break;
		case R.id.more_apps_button:
			showFragment(new MoreAppsFragment());
			break;
		case R.id.upgrade_button:
			startActivity(new Intent(this, UpgradeActivity.class));
			break;
		case R.id.tutorial_button:
			startActivity(new Intent(this, TutorialActivity.class));
			break;
		}
	}

	private void showFragment(Fragment fragment) {
		// replace drops any fragment already in main_container, and no back-stack entry is added,
		// so Back leaves the activity. commit runs later on the main thread, which is why the
		// tests idle the looper before looking.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
	}
}
