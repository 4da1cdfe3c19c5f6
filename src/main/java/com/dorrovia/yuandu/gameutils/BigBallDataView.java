/*
 * An activity that shows call details passed in its intent: the call kind, a duration in seconds
 * and a start time in milliseconds. It labels the call, formats its time, and offers buttons that
 * open the dialer, the SMS composer and the insert-contact screen. A menu item turns the feature's
 * switch off. On creation it records a timestamp and raises a show count through BostonUtils under
 * the WORK_CEND keys; the close button stays hidden for the first three seconds.
 */
package com.dorrovia.yuandu.gameutils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrovia.adlibs.R;
import com.dorrovia.yuandu.YdAppApplication;
import com.obbetix.base.incident.CSENDEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BigBallDataView extends FootballView {

	/**
	 * Intent extra keys: CT holds the call type, CTM the duration in seconds, CTS the start time
	 * in milliseconds.
	 */
	public static String CT = "ct";
	public static String CTM = "ctm";
	public static String CTS = "cts";

	private TextView mCallTimeView;
	private TextView mCallTypeView;
	private View mCallBtn;
	private ImageView mCallIconView;
	private View mMsgBtn;
	private View mAddBtn;
	private int mCallType;
	private long mCallTime;
	private long mCallStart;
	private RelativeLayout mMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_ji);
		init();
		initView();

		// Stores the time of this display, then reads the count under ACTION.WORK_CEND and saves
		// it plus one.
		BostonUtils.save(WorkConstants.TSWITCH.WORK_CEND,
				System.currentTimeMillis());
        BostonUtils.save(WorkConstants.ACTION.WORK_CEND,
                (BostonUtils.getShows(WorkConstants.ACTION.WORK_CEND) + 1));
	}

	private void init() {
		// Close handler, attached before initView hides the same button.
		findViewById(R.id.button_fitness_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FootballView.disableSoundEffect(BigBallDataView.this, true);
			}
		});
	}

	private void initView() {
		// Missing extras default to an incoming call and to -1 for duration and start; a start of
		// -1 makes the time line invisible.
		mCallType = getIntent().getIntExtra(CT, CSENDEvent.CALL_IN);
		mCallTime = getIntent().getLongExtra(CTM, -1);
		mCallStart = getIntent().getLongExtra(CTS, -1);
		// Hidden now and shown by a runnable posted to run three seconds later.
		findViewById(R.id.button_fitness_close).setVisibility(View.GONE);
		YdAppApplication.postRunOnUiThread(new Runnable() {
			@Override
			public void run() {
				findViewById(R.id.button_fitness_close).setVisibility(View.VISIBLE);
			}
		}, 3000);

		// for close menu
		findViewById(R.id.layout_root_view).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (findViewById(R.id.layout_menu).getVisibility() == View.VISIBLE) {
							findViewById(R.id.layout_menu).setVisibility(View.GONE);
						}
					}
				});

		mCallIconView = (ImageView) findViewById(R.id.call_icon);
		mCallTypeView = (TextView) findViewById(R.id.call_type);
		mCallTimeView = (TextView) findViewById(R.id.call_time);
		mCallBtn = findViewById(R.id.call_action_btn);
		mMsgBtn = findViewById(R.id.sms_action_btn);
		mAddBtn = findViewById(R.id.add_action_btn);
		// Any other call type leaves the label with the layout's own text.
		if (mCallType == CSENDEvent.CALL_IN) {
			mCallTypeView.setText("Incoming Call");
		} else if (mCallType == CSENDEvent.CALL_OUT) {
			mCallTypeView.setText("Outgoing Call");
		} else if (mCallType == CSENDEvent.CALL_MISS) {
			mCallTypeView.setText("Missed Call");
		}

		if (mCallStart > -1) {
			Date date = new Date(mCallStart);
			// Pattern gives month abbreviation, day, 12-hour time with seconds and an AM/PM
			// marker, with names taken from the default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, hh:mm:ss a");
			String time = sdf.format(date);
			if (mCallTime > -1) {
				// Under a minute shows seconds, e.g. 45 gives "45 sec"; otherwise
				// hours:minutes:seconds, e.g. 3725 gives 3725/3600 = 1, (3725%3600)/60 = 2,
				// 3725%60 = 5, so "1:02:05".
				if (mCallTime < 60) {
					time += "   " + mCallTime + " sec";
				} else if (mCallTime >= 60) {
					time += "   " + String.format("%d:%02d:%02d", mCallTime
							/ 3600, (mCallTime % 3600) / 60, (mCallTime % 60));
				}
			}
			mCallTimeView.setVisibility(View.VISIBLE);
			mCallTimeView.setText(time);
		} else {
			mCallTimeView.setVisibility(View.INVISIBLE);
		}
		mCallBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					// The dialer, SMS and contact-insert intents carry empty number, body, name,
					// phone and email, so each target screen opens blank; a failure to start it is
					// ignored.
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:"));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

				} catch (Exception ignore) {
				}
			}
		});
		mMsgBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("smsto:"));
					intent.putExtra("sms_body", "");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

				} catch (Exception ignore) {
				}
			}
		});
		mAddBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					Intent intent = new Intent(Intent.ACTION_INSERT);
					intent.setType("vnd.android.cursor.dir/person");
					intent.putExtra(ContactsContract.Intents.Insert.NAME,"");
					intent.putExtra(ContactsContract.Intents.Insert.PHONE,"");
					intent.putExtra(ContactsContract.Intents.Insert.EMAIL,"");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} catch (Exception ignore) {
				}
			}
		});

		mMenu = (RelativeLayout) findViewById(R.id.btn_more);
		mMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the menu and hides it three seconds later if it is still visible; a tap on
				// the root view also hides it.
				findViewById(R.id.layout_menu).setVisibility(View.VISIBLE);
				YdAppApplication.postDelay(new Runnable() {
					@Override
					public void run() {
						try {
							if (findViewById(R.id.layout_menu).getVisibility() == View.VISIBLE) {
								findViewById(R.id.layout_menu).setVisibility(View.GONE);
							}
						} catch (Exception ignore) {
						}
					}
				}, 3000);
			}
		});
		findViewById(R.id.button_fitness_close_feature).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turning the feature off stores false under SWITCH.WORK_CEND and the current time
				// under SWITCHT.WORK_CEND before closing the menu.
				BostonUtils.save(WorkConstants.SWITCH.WORK_CEND, false);
				BostonUtils.save(WorkConstants.SWITCHT.WORK_CEND,
						System.currentTimeMillis());
				findViewById(R.id.layout_menu).setVisibility(View.GONE);
				FootballView.disableSoundEffect(BigBallDataView.this, true);
			}
		});
	}

}
