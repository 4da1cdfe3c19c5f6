/*
 * Simulates battery changes by feeding hand-built battery intents straight into the shared
 * BatteryChangedReceiver instance, driven by a switch and two buttons in a supplied layout.
 * setContentView must run first, because it looks up the views and attaches the listeners.
 * Checking the switch reports "connected" and enables the buttons, which then step the level up or
 * down by one. The only state is mLevel, which starts at 0 and is shared by every path.
 */
package com.obbetix.volcano.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.obbetix.base.BaseModuleContext;
import com.obbetix.base.receiver.spec.BatteryChangedReceiver;
import com.obbetix.volcano.R;

public class MockBatteryView {

	private View mIncreaseBatteryView;
	private View mDecreaseBatteryView;
	/**
	 * This field is never clamped, so repeated clicks can push it below 0 or past 100. It keeps
	 * its last value while the switch is off.
	 */
	private int mLevel;
	private Switch mConnectedSwitch;
	private BatteryChangedReceiver mBatteryChangedReceiver;

	public void setContentView(View contentView) {
		mBatteryChangedReceiver = BatteryChangedReceiver.getInstance();
		mIncreaseBatteryView = contentView.findViewById(R.id.increase_battery);
		mDecreaseBatteryView = contentView.findViewById(R.id.decrease_battery);
		mConnectedSwitch = contentView.findViewById(R.id.connected_switch);
		// The buttons start disabled, so the level can only change after the switch is checked.
		setChangeViewEnable(false);
		setIncreaseView();
		setDecreaseView();
		setConnectedView();
	}

	private void setChangeViewEnable(boolean enable) {
		mIncreaseBatteryView.setEnabled(enable);
		mDecreaseBatteryView.setEnabled(enable);
	}

	private void setIncreaseView() {
		mIncreaseBatteryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				increaseBattery();
			}
		});
	}

	private void setDecreaseView() {
		mDecreaseBatteryView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				decreaseBattery();
			}
		});
	}

	private void setConnectedView() {
		mConnectedSwitch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The button state follows the switch, so unchecking it also blocks
						// further level changes.
						if (isChecked) {
							setChangeViewEnable(true);
						} else {
							setChangeViewEnable(false);
						}
						setConnect(isChecked);
					}
				});
	}

	/**
	 * Re-sends the current level with the new connection state. Unchecking therefore yields status
	 * 4 at an unchanged level.
	 */
	private void setConnect(boolean isConnected) {
		setBattery(mLevel, isConnected);
	}

	private void increaseBattery() {
		// The pre-increment stores the new level before it is sent. For example, at 99 one click
		// sends 100 and, because mLevel is then 100, status 5.
		setBattery(++mLevel, true);
	}

	private void decreaseBattery() {
		setBattery(--mLevel, true);
	}

	/**
	 * Calls onReceive directly instead of broadcasting, so only this receiver instance sees the
	 * intent. The intent carries no action, only the extras. The full-charge check reads mLevel
	 * rather than level; every caller passes mLevel, so the two agree.
	 */
	private void setBattery(int level, boolean isCharging) {
		Context context = BaseModuleContext.getContext();
		Intent intent = new Intent();
		intent.putExtra("scale", 100);
		intent.putExtra("level", level);
		// status: 5 = full, 2 = charging, 4 = not charging
		intent.putExtra("status",
				isCharging ?
						(mLevel == 100
								? 5
								: 2)
						: 4);
		mBatteryChangedReceiver.onReceive(context, intent);
	}

}
